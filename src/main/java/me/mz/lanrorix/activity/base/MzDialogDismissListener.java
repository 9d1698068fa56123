/*
 * Clears the activity's dialog reference on any dismissal, so the two-button showDialog can create
 * a fresh dialog later.
 */
package me.mz.lanrorix.activity.base;

import android.content.DialogInterface;

class MzDialogDismissListener implements DialogInterface.OnDismissListener {
    final MZActivity activity;

    MzDialogDismissListener(MZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.mMzDialog = null;
    }
}
