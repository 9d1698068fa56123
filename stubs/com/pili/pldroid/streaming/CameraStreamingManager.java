/* Stand-in for the old PLDroidCameraStreaming (com.pili.pldroid.streaming), under the short names its callers use: a plain camera streaming device, no encoder or network. */
package com.pili.pldroid.streaming;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.pili.pldroid.streaming.widget.AspectFrameLayout;

import java.util.List;

/**
 * a() resume (opens the camera: surface created and changed, then state READY), b() pause, c() destroy,
 * d() start streaming, f() stop streaming, g() max zoom, h() zoom supported, a(zoom), a(type) encoding.
 * Callbacks run on the calling thread.
 */
public class CameraStreamingManager {
    public enum EncodingType { HW_VIDEO_WITH_HW_AUDIO_CODEC, SW_VIDEO_CODEC }

    /** State listener: a(state, extra) reports, b(state, extra) asks whether the owner handled it. */
    public interface a {
        void a(int state, Object extra);

        boolean b(int state, Object extra);
    }

    /** Session listener: a(sizes) picks a preview size, a(code) audio failure, b(code) restart. */
    public interface b {
        Camera.Size a(List<Camera.Size> sizes);

        boolean a(int code);

        boolean b(int code);
    }

    /** State reported when the camera is open. */
    public static final int STATE_READY = 1;
    private static final int MAX_ZOOM = 30;

    private final AspectFrameLayout previewLayout;
    private final GLSurfaceView previewView;
    private EncodingType encodingType;
    private CameraStreamingSetting cameraSetting;
    private d microphoneSetting;
    private StreamingProfile profile;
    private a stateListener;
    private b sessionListener;
    private f statusCallback;
    private h previewCallback;
    private i surfaceCallback;
    private View focusIndicator;
    private boolean nativeLogging, cameraOpen, streaming;
    private int zoom;

    public CameraStreamingManager(Context context, AspectFrameLayout previewLayout, GLSurfaceView previewView, EncodingType type) {
        this.previewLayout = previewLayout;
        this.previewView = previewView;
        this.encodingType = type;
    }

    /** Prepares with the camera, microphone and profile settings. */
    public boolean a(CameraStreamingSetting camera, d microphone, StreamingProfile profile) {
        cameraSetting = camera;
        microphoneSetting = microphone;
        this.profile = profile;
        return true;
    }

    public void a(a listener) {
        stateListener = listener;
    }

    public void a(b listener) {
        sessionListener = listener;
    }

    public void a(f callback) {
        statusCallback = callback;
    }

    public void a(h callback) {
        previewCallback = callback;
    }

    public void a(i callback) {
        surfaceCallback = callback;
    }

    public void a(boolean enabled) {
        nativeLogging = enabled;
    }

    /** The view shown where a touch focuses; the stand-in camera has a fixed focus. */
    public void a(ViewGroup layout, View indicator) {
        focusIndicator = indicator;
    }

    public boolean a() {
        if (!cameraOpen) {
            cameraOpen = true;
            if (surfaceCallback != null) {
                surfaceCallback.d_();
                surfaceCallback.a(previewView.getWidth(), previewView.getHeight());
            }
            if (stateListener != null) {
                stateListener.a(STATE_READY, null);
            }
        }
        return true;
    }

    public void b() {
        f();
        if (cameraOpen) {
            cameraOpen = false;
            if (surfaceCallback != null) {
                surfaceCallback.b();
            }
        }
    }

    public void c() {
        b();
        stateListener = null;
        sessionListener = null;
        statusCallback = null;
        previewCallback = null;
        surfaceCallback = null;
    }

    /** Starts streaming; false without an open camera or a publish address. */
    public synchronized boolean d() {
        if (!cameraOpen || profile == null || profile.stream == null || profile.stream.publishUrl() == null) {
            return false;
        }
        streaming = true;
        return true;
    }

    public synchronized boolean f() {
        boolean was = streaming;
        streaming = false;
        return was;
    }

    public int g() {
        return MAX_ZOOM;
    }

    public boolean h() {
        return cameraOpen;
    }

    public void a(int value) {
        zoom = Math.max(0, Math.min(value, MAX_ZOOM));
    }

    public void a(EncodingType type) {
        encodingType = type;
    }
}
