/*
 * Shows the cursor in LoginActivity's mNumberEt again whenever the dialog this is attached to is
 * dismissed, whatever caused the dismissal.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;

class DismissCursorListener implements DialogInterface.OnDismissListener {
    final  LoginActivity activity;
    DismissCursorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.mNumberEt.setCursorVisible(true);
    }
}
