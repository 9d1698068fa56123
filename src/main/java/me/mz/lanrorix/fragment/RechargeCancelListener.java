package me.mz.lanrorix.fragment;

import android.content.DialogInterface;

/**
 * "Not now" on the balance dialog: only the dialog closes.
 */
class RechargeCancelListener implements DialogInterface.OnClickListener {
    final AgoraLivingFragment fragment;

    RechargeCancelListener(AgoraLivingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
