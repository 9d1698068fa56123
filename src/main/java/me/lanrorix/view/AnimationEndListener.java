/*
 * When an ActivityView animation ends, hides the video selection and recording views, shows the
 * swipe cards again, stops playback, deletes the recorded file and clears videoPath, then tells
 * smartVideoMode it closed; start and repeat do nothing.
 */
package me.lanrorix.view;

import android.view.View;
import android.view.animation.Animation;

import me.mz.lanrorix.utils.FileUtils;

class AnimationEndListener implements Animation.AnimationListener {
    final ActivityView activityView;

    AnimationEndListener(ActivityView view) {
        activityView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activityView.selectView.reset();
        activityView.selectView.setVisibility(View.GONE);
        activityView.selectView.getCircleVideoView().setVisibility(View.GONE);
        activityView.recordView.setVisibility(View.GONE);
        activityView.recordView.getCameraSurfaceView().setVisibility(View.GONE);
        activityView.swipeCards.setVisibility(View.VISIBLE);
        // Dropping the completion listener before stopping means no replay callback reaches
        // MediaCompletionListener afterwards.
        activityView.selectView.getCircleVideoView().setOnCompletionListener(null);
        activityView.selectView.getCircleVideoView().stopPlayback();
        activityView.hasSelectVideo = false;
        // The file is deleted before videoPath is blanked, since deleteFile needs the old path.
        FileUtils.deleteFile(activityView.videoPath);
        activityView.videoPath = "";
        activityView.smartVideoMode.onClosed();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
