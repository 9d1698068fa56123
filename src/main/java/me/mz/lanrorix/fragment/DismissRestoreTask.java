/*
 * A delayed step after a dialog closes that shows the activity's list and makes the bottom layout
 * visible again.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

import me.mz.lanrorix.activity.PushLivingStreamActivity;

/**
 * Skips the restore when the fragment is no longer attached to an activity.
 */
class DismissRestoreTask implements Runnable {
    private final DialogDismissListener dismissListener;

    DismissRestoreTask(DialogDismissListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    @Override
    public void run() {
        // The cast requires the host to be a PushLivingStreamActivity.
        PushLivingStreamActivity activity = (PushLivingStreamActivity) dismissListener.fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.showList();
        dismissListener.fragment.bottomLayout.setVisibility(View.VISIBLE);
    }
}
