package me.mz.lanrorix.utils;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm of the first-like dialog: stores FRIST_FOCUS so taps on the screen are sent from now on.
 */
final class FirstLikeConfirmListener implements DialogInterface.OnClickListener {
    private final Context context;

    FirstLikeConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefsUtils.putPref(context, "FRIST_FOCUS", true);
        dialog.dismiss();
    }
}
