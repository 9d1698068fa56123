/*
 * Returns ActivateWaitingFragment to its idle state. It dismisses any waiting dialog, resets and
 * hides the select, record and swipe views, pauses the camera surface and deletes the recorded
 * file. It then reports false through waitingCallback.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

import me.mz.lanrorix.utils.FileUtils;

/**
 * 重置状态
 */
class ResetWaitingRunnable implements Runnable {
    final ActivateWaitingFragment fragment;

    ResetWaitingRunnable(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }

    @Override
    public void run() {
        if (fragment.waitingDialog != null) {
            fragment.waitingDialog.dismiss();
            fragment.waitingDialog = null;
        }
        fragment.selectVideoView.reset();
        fragment.selectVideoView.setVisibility(View.GONE);
        fragment.selectVideoView.getCircleVideoView().setVisibility(View.GONE);
        fragment.recordVideoView.setVisibility(View.GONE);
        fragment.recordVideoView.getCameraSurfaceView().setVisibility(View.GONE);
        fragment.recordVideoView.getCameraSurfaceView().onPause();
        fragment.swipeView.setVisibility(View.GONE);
        FileUtils.deleteFile(fragment.videoPath);
        // videoPath is cleared after deletion so later handlers do not act on a removed file.
        fragment.videoPath = "";
        fragment.waitingCallback.callback(false);
    }
}
