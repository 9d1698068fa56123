/*
 * Resizes and centers the surface view when the video size changes, using the surface size stored
 * in playState and bufferState.
 */
package me.mz.lanrorix.fragment;

import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dev.tools.utils.LogUtils;
import com.pili.pldroid.player.PLMediaPlayer;

class VideoSizeChangeListener implements PLMediaPlayer.OnVideoSizeChangedListener {
    private final VideoPlayerFragment fragment;

    VideoSizeChangeListener(VideoPlayerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
        Log.i("VideoPlayerFragment", "onVideoSizeChanged, width = " + width + ",height = " + height);
        Log.i("VideoPlayerFragment", "onVideoSizeChanged, mSurfaceWidth = " + fragment.playState + ",mSurfaceHeight = " + fragment.bufferState);
        // A zero video dimension is ignored, so the ratio below is never zero.
        if (width == 0 || height == 0) {
            return;
        }

        float wRatio = (float) width / (float) fragment.playState;
        float hRatio = (float) height / (float) fragment.bufferState;
        // Both sizes are divided by the width ratio, so the video keeps its aspect and its width
        // matches playState. For a 1080 by 1920 surface and a 540 by 960 video, the ratio is 0.5
        // and the view is 1080 by 1920. If playState is still 0, the ratio is infinite and both
        // sizes come out 0.
        int displayWidth = (int) Math.ceil((float) width / wRatio);
        int displayHeight = (int) Math.ceil((float) height / wRatio);
        LogUtils.debug("VideoPlayerFragment", "displayWidth:" + displayWidth + " displayHeight:" + displayHeight);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(displayWidth, displayHeight);
        layoutParams.gravity = Gravity.CENTER;
        fragment.surfaceView.setLayoutParams(layoutParams);
    }
}
