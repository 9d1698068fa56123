package me.mz.lanrorix.utils;

import android.content.DialogInterface;

import me.mz.lanrorix.application.AppHelper;

/**
 * Confirm of the remote-login dialog: closes it and ends the session, back to login.
 */
final class RemoteLoginConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppHelper.reset();
    }
}
