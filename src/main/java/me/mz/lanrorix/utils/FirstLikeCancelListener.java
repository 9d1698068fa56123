package me.mz.lanrorix.utils;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Cancel of the first-like dialog: closes it and leaves FRIST_FOCUS unset, so it shows again.
 */
final class FirstLikeCancelListener implements DialogInterface.OnClickListener {
    FirstLikeCancelListener(Context context) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
