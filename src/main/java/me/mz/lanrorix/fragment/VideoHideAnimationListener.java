/*
 * Runs when the video hide animation ends. It resets and hides the select and record views, shows
 * the swipe cards, stops playback, deletes the recorded file, hides the select controls and asks
 * the uploader to fetch the user's own video.
 */
package me.mz.lanrorix.fragment;

import android.view.View;
import android.view.animation.Animation;

import me.mz.lanrorix.utils.FileUtils;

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
        fragment.selectVideoView.reset();
        fragment.selectVideoView.setVisibility(View.GONE);
        fragment.selectVideoView.getCircleVideoView().setVisibility(View.GONE);
        fragment.recordVideoView.setVisibility(View.GONE);
        fragment.recordVideoView.getCameraSurfaceView().setVisibility(View.GONE);
        fragment.swipeView.setVisibility(View.VISIBLE);
        // The completion listener is removed before stopPlayback, and isPlayReady is cleared, so
        // the clip cannot restart.
        fragment.selectVideoView.getCircleVideoView().setOnCompletionListener(null);
        fragment.selectVideoView.getCircleVideoView().stopPlayback();
        fragment.isPlayReady = false;
        FileUtils.deleteFile(fragment.videoPath);
        fragment.videoPath = "";
        fragment.selectVideoView.getUndoSelectImg().setVisibility(View.GONE);
        fragment.selectVideoView.getSelectImg().setVisibility(View.GONE);
        fragment.selectVideoView.getDescriptTxt().setVisibility(View.GONE);
        fragment.uploader.fetchSelfieVideo();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
