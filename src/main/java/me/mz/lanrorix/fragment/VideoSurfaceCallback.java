/*
 * Ties the player to the surface lifecycle. It prepares the player when the surface is created,
 * records the surface size on each change, and detaches the display when the surface is destroyed.
 */
package me.mz.lanrorix.fragment;

import android.view.SurfaceHolder;

import com.dev.tools.utils.LogUtils;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
    private final VideoPlayerFragment fragment;

    VideoSurfaceCallback(VideoPlayerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtils.debug("VideoPlayerFragment", "surfaceCreated");
        fragment.preparePlayer();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // These fields hold the surface width and height, which VideoSizeChangeListener divides by
        // to size the view.
        fragment.playState = width;
        fragment.bufferState = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        fragment.detachDisplay();
    }
}
