package me.mz.lanrorix.utils;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Button of the first heart-like dialog: stores that it has been shown, then closes it.
 */
final class OptHeartLikeFirstListener implements DialogInterface.OnClickListener {
    private final Context context;

    OptHeartLikeFirstListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefsUtils.putPref(context, "SHOW_LIVING_OPT_HEART_LIKE_FIRST_DIALOG", true);
        dialog.dismiss();
    }
}
