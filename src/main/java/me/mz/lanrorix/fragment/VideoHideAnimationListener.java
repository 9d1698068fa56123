package me.mz.lanrorix.fragment;

import android.view.View;
import android.view.animation.Animation;

import me.mz.lanrorix.utils.FileUtils;

/**
 * All teardown waits for the hide animation to end; onAnimationStart does nothing.
 */
class VideoHideAnimationListener implements Animation.AnimationListener {
    final ActivateWaitingFragment fragment;

    VideoHideAnimationListener(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.videoPreviewView.stopPreview();
        fragment.videoPreviewView.setVisibility(View.GONE);
        fragment.videoPreviewView.getCircleVideoView().setVisibility(View.GONE);
        fragment.cameraLayout.setVisibility(View.GONE);
        fragment.cameraLayout.getCameraSurfaceView().setVisibility(View.GONE);
        fragment.cardContainer.setVisibility(View.VISIBLE);
        // The completion listener replays videoPath while isPlaying, so it is detached before
        // playback stops and the file is deleted.
        fragment.videoPreviewView.getCircleVideoView().setOnCompletionListener(null);
        fragment.videoPreviewView.getCircleVideoView().stopPlayback();
        fragment.isPlaying = false;
        FileUtils.deleteFile(fragment.videoPath);
        fragment.videoPath = "";
        fragment.videoPreviewView.getUndoSelectImg().setVisibility(View.GONE);
        fragment.videoPreviewView.getSelectImg().setVisibility(View.GONE);
        fragment.videoPreviewView.getDescriptTxt().setVisibility(View.GONE);
        // Unlike ResetWaitingRunnable, this shows the cards again and resets the card controller.
        fragment.cardController.reset();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
