/*
 * Ties the video view's playback to its TextureView surface. A new surface texture opens the
 * video, a size change can resume playback, and destruction releases the surface and the player.
 */
package me.lanrorix.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    final FixedTextureVideoView view;

    VideoSurfaceListener(FixedTextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // 3 is the playing state
        boolean isValidState = (view.targetState == 3);
        boolean hasValidSize = (width > 0 && height > 0);
        // Playback starts only when a player exists, the target state is playing and both new
        // dimensions are positive. A pending seek position is applied before start when it is
        // non-zero.
        if (view.mediaPlayer != null && isValidState && hasValidSize) {
            if (view.seekWhenPrepared != 0) {
                view.seekTo(view.seekWhenPrepared);
            }
            view.start();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface wraps the texture so the player can render into it; it is stored before
        // openVideo is called.
        view.surface = new Surface(surface);
        view.openVideo();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The Surface is released and cleared before release(true) is called. Returning true tells
        // the TextureView that the texture may be freed.
        if (view.surface != null) {
            view.surface.release();
            view.surface = null;
        }

        if (view.mediaController != null) view.mediaController.hide();
        view.release(true);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
