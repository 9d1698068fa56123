/* Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming): a plain camera streaming device, no encoder or network. */
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

/**
 * Reports states in the order a real device does: resume gives PREPARING then READY, startStreaming
 * CONNECTING then STREAMING (INVALID_STREAMING_URL without a publish URL), stop and pause SHUTDOWN.
 * Callbacks run on the calling thread. captureFrame hands back a blank frame of the asked size.
 */
public class MediaStreamingManager {
    private static final int MAX_ZOOM = 30;

    private final AspectFrameLayout previewLayout;
    private final GLSurfaceView previewView;
    private AVCodecType codecType;
    private CameraStreamingSetting cameraSetting;
    private MicrophoneStreamingSetting microphoneSetting;
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private SurfaceTextureCallback surfaceCallback;
    private StreamingSessionListener sessionListener;
    private StreamStatusCallback statusCallback;
    private boolean cameraOpen, streaming, muted;
    private int zoom;

    public MediaStreamingManager(Context context, AspectFrameLayout previewLayout, GLSurfaceView previewView, AVCodecType codecType) {
        this.previewLayout = previewLayout;
        this.previewView = previewView;
        this.codecType = codecType;
    }

    /** The third argument (a watermark setting) is not used by the stand-in. */
    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone, Object watermark, StreamingProfile profile) {
        this.cameraSetting = camera;
        this.microphoneSetting = microphone;
        this.profile = profile;
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        surfaceCallback = callback;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        statusCallback = callback;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    public void updateEncodingType(AVCodecType type) {
        codecType = type;
    }

    /** Opens the camera. */
    public boolean resume() {
        if (cameraOpen) {
            return true;
        }
        report(StreamingState.PREPARING, null);
        cameraOpen = true;
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceCreated();
            surfaceCallback.onSurfaceChanged(previewView.getWidth(), previewView.getHeight());
        }
        report(StreamingState.READY, null);
        return true;
    }

    /** Stops streaming and closes the camera. */
    public void pause() {
        stopStreaming();
        if (cameraOpen) {
            cameraOpen = false;
            if (surfaceCallback != null) {
                surfaceCallback.onSurfaceDestroyed();
            }
        }
    }

    public void destroy() {
        pause();
        stateListener = null;
        surfaceCallback = null;
        sessionListener = null;
        statusCallback = null;
    }

    /**
     * Only a flag is set and CONNECTING and STREAMING are reported at once; the real manager
     * connects to the publish URL and reports its states asynchronously.
     */
    public synchronized boolean startStreaming() {
        if (!cameraOpen || profile == null) {
            return false;
        }
        if (streaming) {
            return true;
        }
        String url = profile.targetUrl();
        if (url == null || url.isEmpty()) {
            report(StreamingState.INVALID_STREAMING_URL, url);
            return false;
        }
        report(StreamingState.CONNECTING, null);
        streaming = true;
        report(StreamingState.STREAMING, null);
        if (statusCallback != null) {
            StreamingProfile.StreamStatus status = new StreamingProfile.StreamStatus();
            status.totalAVBitrate = profile.totalBitrate();
            // The status carries only the profile's total bitrate and is sent once, while the real
            // manager reports measured stream statistics as streaming goes on.
            statusCallback.notifyStreamStatusChanged(status);
        }
        return true;
    }

    public synchronized boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        report(StreamingState.SHUTDOWN, null);
        return true;
    }

    public void switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        if (cameraSetting != null) {
            cameraSetting.setCameraFacingId(facingId);
        }
        if (cameraOpen) {
            report(StreamingState.CAMERA_SWITCHED, facingId.ordinal());
        }
    }

    public void notifyActivityOrientationChanged() {
        previewLayout.requestLayout();
    }

    /** Touch focus; the stand-in camera has a fixed focus. */
    public void doSingleTapUp(int x, int y) {
    }

    public boolean isZoomSupported() {
        return cameraOpen;
    }

    public int getMaxZoom() {
        return MAX_ZOOM;
    }

    /**
     * The value is only stored; no camera is zoomed, unlike the real manager.
     */
    public void setZoomValue(int value) {
        zoom = Math.max(0, Math.min(value, MAX_ZOOM));
    }

    /**
     * Only recorded; the real manager silences the streamed audio.
     */
    public void mute(boolean mute) {
        muted = mute;
    }

    public void captureFrame(int width, int height, FrameCapturedCallback callback) {
        Bitmap frame = null;
        if (cameraOpen) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
        }
        callback.onFrameCaptured(frame);
    }

    private void report(StreamingState state, Object extra) {
        if (stateListener != null) {
            stateListener.onStateChanged(state, extra);
        }
    }
}
