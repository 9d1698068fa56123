package me.mz.lanrorix.utils;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Button of one page of the heart-like tips: closes it and shows the next page; after the last one
 * SHOW_VIDEO_HEART_LIKE_FIRST_DIALOG is stored so the tips are not shown again.
 */
final class HeartLikeButtonListener implements DialogInterface.OnClickListener {
    private final int index;
    private final Context context;

    HeartLikeButtonListener(int index, Context context) {
        this.index = index;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (index + 1 < DialogUtils.likeDialogTitles.length) {
            DialogUtils.showVideoHeartLikeFirstDialog(context, index + 1);
        } else {
            PrefsUtils.putPref(context, "SHOW_VIDEO_HEART_LIKE_FIRST_DIALOG", true);
        }
    }
}
