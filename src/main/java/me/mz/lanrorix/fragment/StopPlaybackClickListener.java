/*
 * Discards the clip being previewed. It hides the playback views, shows the camera again, stops
 * the player, deletes the file and clears videoPath and isPlayReady.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

import me.mz.lanrorix.utils.FileUtils;

class StopPlaybackClickListener implements View.OnClickListener {
    final ActivateWaitingFragment fragment;

    StopPlaybackClickListener(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectVideoView.setVisibility(View.GONE);
        fragment.selectVideoView.getCircleVideoView().setVisibility(View.GONE);
        fragment.recordVideoView.setVisibility(View.VISIBLE);
        fragment.cameraSurfaceView.setVisibility(View.VISIBLE);
        // The completion listener is removed before stopping, so VideoCompletionListener cannot
        // restart a finishing clip.
        fragment.selectVideoView.getCircleVideoView().setOnCompletionListener(null);
        fragment.selectVideoView.getCircleVideoView().pause();
        fragment.selectVideoView.getCircleVideoView().stopPlayback();
        FileUtils.deleteFile(fragment.videoPath);
        fragment.videoPath = "";
        fragment.isPlayReady = false;
    }
}
