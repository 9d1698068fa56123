/*
 * When the canvas video is prepared, logs the event and updates the living canvas. It shows
 * loading, schedules the view reset, reveals the user-name container, and sets city and distance
 * from the stored url and key.
 */
package me.mz.lanrorix.fragment;

import android.media.MediaPlayer;

import com.dev.tools.log.LogUtils;

import me.lanrorix.view.LivingCanvasOpt;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final ActivateRunningFragment fragment;
    final LivingCanvasOpt canvasOpt;
    final String url;
    final String key;

    PlayerPreparedListener(ActivateRunningFragment fragment, LivingCanvasOpt canvasOpt, String url, String key) {
        this.fragment = fragment;
        this.canvasOpt = canvasOpt;
        this.url = url;
        this.key = key;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.e("ActivateRunningFragment", "videoView = setOnPreparedListener");
        canvasOpt.showLoading();
        // The prepared video plays muted on both channels.
        mp.setVolume(0.0f, 0.0f);
        canvasOpt.resetViewsDelayed();
        canvasOpt.showUserNameContainer();
        canvasOpt.setCityAndDistance(url, key);
    }
}
