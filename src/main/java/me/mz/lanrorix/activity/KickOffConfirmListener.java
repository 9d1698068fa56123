package me.mz.lanrorix.activity;

import android.content.DialogInterface;

/**
 * "Sure" of the remote-login dialog: closes it and restarts the app with a cleared session.
 */
class KickOffConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    KickOffConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.restartApp();
    }
}
