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

    /**
     * Returns the waiting screen to idle. The recording file is deleted before resetListener hears
     * onReset, which always comes last.
     */
    @Override
    public void run() {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
        fragment.videoPreviewView.stopPreview();
        fragment.videoPreviewView.setVisibility(View.GONE);
        fragment.videoPreviewView.getCircleVideoView().setVisibility(View.GONE);
        fragment.cameraLayout.setVisibility(View.GONE);
        fragment.cameraLayout.getCameraSurfaceView().setVisibility(View.GONE);
        // The camera surface is paused as well as hidden.
        fragment.cameraLayout.getCameraSurfaceView().onPause();
        fragment.cardContainer.setVisibility(View.GONE);
        FileUtils.deleteFile(fragment.videoPath);
        // An empty videoPath means no recording is held.
        fragment.videoPath = "";
        fragment.resetListener.onReset();
    }
}
