/*
 * Plays a video from a uri onto the surface of a TextureView and exposes the MediaPlayerControl
 * calls. setVideoURI stores the uri and calls openVideo, which builds a new MediaPlayer only once
 * both uri and surface are set, hooks this view's listener objects to it and prepares it
 * asynchronously. currentState follows the player, while targetState records what callers last
 * asked for, so a start, pause or seek issued before the player is ready is kept rather than lost.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.widget.MediaController;

/**
 * A VideoView drawn on a TextureView, so it can be stacked and clipped like any other view.
 * States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
 */
public class FixedTextureVideoView extends android.view.TextureView implements MediaController.MediaPlayerControl {

    String tag = "FixedTextureVideoView";
    /**
     * currentState tracks the player; targetState keeps the caller's last request and can run
     * ahead of it.
     */
    int currentState = 0;
    int targetState = 0;
    MediaPlayer mediaPlayer;
    Surface surface;
    MediaController mediaController;
    int videoWidth;
    int videoHeight;
    /**
     * Position in ms to seek to once the player is prepared; zero when no seek is pending.
     */
    int seekWhenPrepared;
    int bufferPercentage;
    boolean canPause, canSeekBack, canSeekForward;
    MediaPlayer.OnCompletionListener onCompletionListener;
    MediaPlayer.OnPreparedListener onPreparedListener;
    MediaPlayer.OnErrorListener errorListener;
    MediaPlayer.OnInfoListener infoListener;
    private Uri uri;

    public FixedTextureVideoView(Context context) {
        this(context, null);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(new VideoSurfaceListener(this));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new uri starts from the beginning, dropping any seek queued for the previous one.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    /** Opens the player once both the uri and the surface are there. */
    void openVideo() {
        // Returns quietly until both are present, so whichever of uri and surface is set second
        // must call this again.
        if (uri == null || surface == null) {
            return;
        }
        // Frees any earlier player but keeps targetState, so a start asked for before the reopen
        // still stands.
        release(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new FixedTextureVideoPreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new FixedTextureVideoSizeListener(this));
            mediaPlayer.setOnCompletionListener(new FixedTextureVideoCompletionListener(this));
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
            bufferPercentage = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // prepareAsync returns at once, so the player is not usable yet and state 1 keeps the
            // playback calls off it.
            currentState = 1;
        } catch (Exception e) {
            // Any failure (bad uri, I/O, illegal state) marks both states as error; the player
            // object stays assigned, but isInPlaybackState rejects it because the state is -1.
            Log.w(tag, "Unable to open content: " + uri, e);
            currentState = -1;
            targetState = -1;
        }
    }

    /** Frees the player; clearTarget also forgets a pending start. */
    void release(boolean clearTarget) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            // The state is only reset when a player existed; with no player both states are left
            // as they are.
            currentState = 0;
            if (clearTarget) {
                targetState = 0;
            }
        }
    }

    /** Scales the texture so the video fills the view keeping its aspect ratio (centre crop). */
    void adjustSize(int width, int height) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Skips when the view has not been laid out or the video size is unknown, which also keeps
        // the divisions below from dividing by zero.
        if (viewWidth == 0 || viewHeight == 0 || width == 0 || height == 0) {
            return;
        }
        // Example: view 1080x1920 and video 640x480 give scale max(1.69, 4) = 4, so x is scaled by
        // 640*4/1080 ≈ 2.37 and y by 480*4/1920 = 1 about the centre; the height fits and the
        // sides are cropped.
        float scale = Math.max((float) viewWidth / width, (float) viewHeight / height);
        Matrix matrix = new Matrix();
        matrix.setScale(width * scale / viewWidth, height * scale / viewHeight, viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }

    private boolean isInPlaybackState() {
        // True only for states 2 to 5 (prepared, playing, paused, completed) with a player
        // present.
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return canPause;
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBack;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForward;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }
}
