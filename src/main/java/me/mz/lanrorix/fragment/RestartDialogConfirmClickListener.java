/*
 * Confirm button of the restart dialog. It dismisses the dialog first, then calls onRestart on the
 * listener if one is set.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

class RestartDialogConfirmClickListener implements View.OnClickListener {
    final LivingOptRestartDialogFragment fragment;

    RestartDialogConfirmClickListener(LivingOptRestartDialogFragment restartDialogFragment) {
        fragment = restartDialogFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getDialog().dismiss();
        if (fragment.listener != null) {
            fragment.listener.onRestart();
        }
    }
}
