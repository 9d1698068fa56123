/*
 * Retry choice in a dialog of ActivateWaitingFragment. It dismisses and clears the fragment's
 * stored dialog, then shows the recording view and camera surface again and hides the swipe cards
 * so the user can record anew.
 */
package me.mz.lanrorix.fragment;

import android.content.DialogInterface;
import android.view.View;

class RetryDialogClickListener implements DialogInterface.OnClickListener {
    final ActivateWaitingFragment fragment;

    RetryDialogClickListener(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
            fragment.dialog = null;
        }
        fragment.recordVideoView.setVisibility(View.VISIBLE);
        fragment.cameraSurfaceView.setVisibility(View.VISIBLE);
        fragment.swipeView.setVisibility(View.GONE);
    }
}
