package me.mz.lanrorix.utils;

import android.content.DialogInterface;

/**
 * Confirm of the remote-login dialog: closes it and ends the session, back to Welcome.
 */
final class RemoteLoginConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtil.logout();
    }
}
