package me.mz.lanrorix.activity;

import android.content.DialogInterface;

/**
 * "Cancel" of the update dialog: only closes it.
 */
class UpdateCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UpdateCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
