/*
 * Camera preview that routes each frame through GL. onSurfaceCreated makes an external texture and
 * its SurfaceTexture, openCameraExport starts the camera into it, and each onFrameAvailable asks
 * for a render. onDrawFrame draws the frame upright into an image-sized framebuffer, runs the
 * chosen filter into a temporary buffer when pixels must be read back for I420 or a JPEG snapshot,
 * and then draws to the screen. getYuv hands frames to other threads under the view's lock, and
 * non-empty face callbacks restart a main-thread time-out that reports a lost face.
 */
package com.tornero.beauty.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.tornero.beauty.R;
import com.tornero.beauty.camera.CameraManager;
import com.tornero.beauty.filter.base.gpuimage.GPUImageFilter;
import com.tornero.beauty.helper.BeautyParams;
import com.tornero.beauty.picture.PictureSaver;
import com.tornero.beauty.utils.GlUtils;
import com.tornero.beauty.widget.base.BeautyBaseView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Camera preview through the beauty filters. The filtered frame (upright, preview height x width)
 * is shown and, while recording is on, handed out as I420 by getYuv; face detection reports to the
 * Listener.
 */
public class BeautyCameraView extends BeautyBaseView implements SurfaceTexture.OnFrameAvailableListener {

    public interface Listener {
        void onFaceDetected();

        void onFaceTimedOut();

        void onFaceDetectionNonRecoverableError();

        void onFaceStopped();
    }

    /** No face for this long counts as a time-out. */
    private static final long FACE_TIMEOUT_MS = 3000;

    /**
     * Face time-outs run on the main looper, whatever thread the camera callbacks arrive on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraInputFilter inputFilter;
    private SurfaceTexture surfaceTexture;
    private int oesTexture;
    /**
     * {framebuffer, texture} at image size holding the upright camera frame; rebuilt when the
     * preview size changes.
     */
    private int[] frameBuffer;
    private final float[] transform = new float[16];
    /**
     * Rotated or mirrored texture coordinates for the camera pass; starts as the plain TEXTURE
     * quad.
     */
    private FloatBuffer inputTextureBuffer;
    /**
     * Set on the GL thread and read by callers on other threads, hence volatile.
     */
    private volatile boolean glReady;
    private volatile boolean recording;
    /**
     * Latest I420 frame, written on the GL thread and taken by getYuv; guarded by this view's
     * monitor.
     */
    private byte[] yuv;
    /**
     * Non-null means the next readFrame saves a snapshot under this name.
     */
    private String snapName;
    private Listener listener;
    /**
     * True while camera face detection runs.
     */
    private boolean faceActive;
    /**
     * True once onFaceDetected has fired since the last start or time-out.
     */
    private boolean faceSeen;

    /**
     * Used when opening the camera unless setCameraParams runs first.
     */
    private int cameraWidth = 640;
    private int cameraHeight = 480;
    private int cameraFps = 15;
    private boolean autoFocus;
    private boolean flash;

    /**
     * Fires FACE_TIMEOUT_MS after the last non-empty face callback; clearing faceSeen lets the
     * next face report onFaceDetected again.
     */
    private final Runnable faceTimeout = new Runnable() {
        @Override
        public void run() {
            faceSeen = false;
            if (listener != null) {
                listener.onFaceTimedOut();
            }
        }
    };

    public BeautyCameraView(Context context) {
        this(context, null);
    }

    public BeautyCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GlUtils reads shaders through this static context, so it must be set before any filter
        // is built.
        BeautyParams.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Preview size and rate asked of the camera, continuous auto focus and the torch. */
    public void setCameraParams(int width, int height, int fps, boolean autoFocus, boolean flash) {
        cameraWidth = width;
        cameraHeight = height;
        cameraFps = fps;
        this.autoFocus = autoFocus;
        this.flash = flash;
    }

    public boolean isGlReady() {
        return glReady;
    }

    public int startCamera() {
        return openCameraExport();
    }

    /** Opens the camera and starts the preview into the GL texture; -1 when that fails. */
    public int openCameraExport() {
        // By operator precedence this fails when GL is not ready, or when openCamera fails and no
        // camera is already held; a failed open with a camera already held goes on with that
        // camera.
        if (!glReady || !CameraManager.openCamera(CameraManager.getCameraID(), cameraWidth, cameraHeight, cameraFps)
                && CameraManager.getCamera() == null) {
            return -1;
        }
        Camera.Parameters params = CameraManager.getCamera().getParameters();
        // Continuous video focus is set only when asked for and the camera lists it.
        if (autoFocus && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            CameraManager.getCamera().setParameters(params);
        }
        if (flash) {
            CameraManager.turnLightOn();
        }
        // Queued to the GL thread because it may recreate the framebuffer and resize the filter.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                updateInputCoordinates();
            }
        });
        try {
            // The preview goes into the SurfaceTexture from onSurfaceCreated, whose frames wake
            // the renderer.
            CameraManager.startPreview(surfaceTexture);
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    public int resumeCameraExport() {
        return openCameraExport();
    }

    public int stopCameraExport() {
        // Face detection stops first, while the camera still exists to stop it on.
        stopFaceDetection();
        CameraManager.releaseCamera();
        return 0;
    }

    public void changeRecordingState(boolean recording) {
        this.recording = recording;
        // Dropping the held frame keeps getYuv from returning one captured before recording
        // stopped.
        if (!recording) {
            synchronized (this) {
                yuv = null;
            }
        }
    }

    /** The latest filtered frame as I420, or null when none arrived since the last call. */
    public synchronized byte[] getYuv() {
        // Each frame is handed out once; a second call before the next read-back returns null.
        byte[] frame = yuv;
        yuv = null;
        return frame;
    }

    /** Saves the next frame as name (.jpg) in BeautyParams.videoPath; -1 when GL is not ready. */
    public int snapToBmp(String name) {
        if (!glReady) {
            return -1;
        }
        // readFrame saves on the next draw that has a camera frame and then clears the name.
        snapName = name;
        requestRender();
        return 0;
    }

    public void startFaceDetection() {
        Camera camera = CameraManager.getCamera();
        if (camera == null || faceActive) {
            return;
        }
        // A camera that detects no faces gets the non-recoverable error instead of a start.
        if (camera.getParameters().getMaxNumDetectedFaces() <= 0) {
            if (listener != null) {
                listener.onFaceDetectionNonRecoverableError();
            }
            return;
        }
        camera.setFaceDetectionListener(new Camera.FaceDetectionListener() {
            @Override
            public void onFaceDetection(Camera.Face[] faces, Camera camera) {
                // Empty callbacks are ignored, so only the time-out reports a lost face.
                if (faces == null || faces.length == 0) {
                    return;
                }
                // Each sighting pushes the time-out back by 3 s.
                mainHandler.removeCallbacks(faceTimeout);
                mainHandler.postDelayed(faceTimeout, FACE_TIMEOUT_MS);
                // onFaceDetected fires once per run of sightings, not on every callback.
                if (!faceSeen) {
                    faceSeen = true;
                    if (listener != null) {
                        listener.onFaceDetected();
                    }
                }
            }
        });
        try {
            camera.startFaceDetection();
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onFaceDetectionNonRecoverableError();
            }
            return;
        }
        faceActive = true;
        faceSeen = false;
        // Armed at start, so no face within 3 s also reports onFaceTimedOut.
        mainHandler.postDelayed(faceTimeout, FACE_TIMEOUT_MS);
    }

    public void stopFaceDetection() {
        if (!faceActive) {
            return;
        }
        // Cleared first so a second call returns at once.
        faceActive = false;
        mainHandler.removeCallbacks(faceTimeout);
        Camera camera = CameraManager.getCamera();
        if (camera != null) {
            try {
                // Errors from stopping are ignored; the listener is still removed and
                // onFaceStopped still sent.
                camera.stopFaceDetection();
            } catch (RuntimeException ignored) {
            }
            camera.setFaceDetectionListener(null);
        }
        if (listener != null) {
            listener.onFaceStopped();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        int[] textures = new int[1];
        // External OES texture that the camera fills through the SurfaceTexture.
        GLES20.glGenTextures(1, textures, 0);
        oesTexture = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        surfaceTexture = new SurfaceTexture(oesTexture);
        surfaceTexture.setOnFrameAvailableListener(this);
        inputFilter = new CameraInputFilter();
        inputFilter.init();
        inputTextureBuffer = GlUtils.floatBuffer(GPUImageFilter.TEXTURE);
        // Set last, so openCameraExport goes ahead only once the texture, SurfaceTexture and input
        // filter exist.
        glReady = true;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // May come from any thread; requestRender only schedules onDrawFrame on the GL thread.
        requestRender();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        // imageWidth stays 0 until updateInputCoordinates sizes the image, so earlier frames are
        // skipped.
        if (surfaceTexture == null || CameraManager.getCamera() == null || imageWidth == 0) {
            return;
        }
        // Latches the newest camera frame into oesTexture; this must run on the GL thread that
        // owns the texture.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transform);
        // Uploaded in onDrawArraysPre during the camera pass.
        inputFilter.transform = transform;
        // The camera image, upright, into the frame buffer; then through the filter.
        GLES20.glViewport(0, 0, imageWidth, imageHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        inputFilter.onDrawFrame(oesTexture, cubeBuffer, inputTextureBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Upright camera frame texture: the filter's input, or drawn directly when there is no
        // filter.
        int input = frameBuffer[1];
        // The temporary buffer is created and deleted on each frame that needs a read-back, and
        // the filter then draws a second time for the screen.
        if (filter != null && (recording || snapName != null)) {
            // Filtered frame at image size for the YUV copy / snapshot, drawn back into a second buffer.
            int[] out = GlUtils.createFrameBuffer(imageWidth, imageHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, out[0]);
            filter.onDrawFrame(input, cubeBuffer, textureBuffer);
            readFrame();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GlUtils.deleteFrameBuffer(out);
        } else if (recording || snapName != null) {
            // Without a filter the unfiltered upright frame is read straight from frameBuffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
            readFrame();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
        // The screen pass uses the surface size; with no filter the plain copy pass draws the
        // frame.
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        (filter != null ? filter : inputFilter.copy).onDrawFrame(input, cubeBuffer, textureBuffer);
    }

    /** Reads the bound frame buffer (image size) for getYuv and a pending snapshot. */
    private void readFrame() {
        // 4 bytes per pixel: a 480 x 640 image needs 1,228,800 bytes.
        ByteBuffer rgba = ByteBuffer.allocateDirect(imageWidth * imageHeight * 4);
        // Reads whichever framebuffer is bound, at image size; rows arrive bottom-up.
        GLES20.glReadPixels(0, 0, imageWidth, imageHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
        byte[] pixels = new byte[rgba.capacity()];
        rgba.get(pixels);
        // Conversion happens outside the lock; only the swap of the reference is guarded.
        if (recording) {
            byte[] frame = toI420(pixels, imageWidth, imageHeight);
            synchronized (this) {
                yuv = frame;
            }
        }
        if (snapName != null) {
            int[] argb = new int[imageWidth * imageHeight];
            for (int y = 0; y < imageHeight; y++) {
                for (int x = 0; x < imageWidth; x++) {
                    int i = (y * imageWidth + x) * 4;
                    // GL row y goes to bitmap row height-1-y so the bitmap is top-down, and RGBA
                    // bytes become ARGB with alpha forced to 0xff.
                    argb[(imageHeight - 1 - y) * imageWidth + x] = 0xff000000 | (pixels[i] & 0xff) << 16
                            | (pixels[i + 1] & 0xff) << 8 | (pixels[i + 2] & 0xff);
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(argb, imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            // No listener, so nothing reports when the file is written.
            new PictureSaver(getContext(), null).save(bitmap, new File(BeautyParams.videoPath, snapName + ".jpg"));
            // Cleared on the GL thread after one save, so each request gives one snapshot.
            snapName = null;
        }
    }

    /** RGBA rows bottom-up (GL order) to I420 top-down. */
    private static byte[] toI420(byte[] rgba, int width, int height) {
        // Full-size Y plane, then quarter-size U and V: 640 x 480 gives 307,200 + 76,800 + 76,800
        // = 460,800 bytes.
        byte[] out = new byte[width * height * 3 / 2];
        int uIndex = width * height;
        int vIndex = uIndex + uIndex / 4;
        for (int y = 0; y < height; y++) {
            // Reads GL row height-1-y so output row 0 is the top of the image.
            int row = (height - 1 - y) * width;
            for (int x = 0; x < width; x++) {
                int i = (row + x) * 4;
                int r = rgba[i] & 0xff, g = rgba[i + 1] & 0xff, b = rgba[i + 2] & 0xff;
                // Integer BT.601 limited-range luma: white (255,255,255) gives
                // ((220*255+128)>>8)+16 = 235, black gives 16.
                out[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Chroma comes from the top-left pixel of each 2 x 2 block, with no averaging;
                // even sizes give exactly width*height/4 samples per plane.
                if ((y & 1) == 0 && (x & 1) == 0) {
                    // Grey (r = g = b) gives U = V = 128, since each chroma row's weights sum to
                    // 0.
                    out[uIndex++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    out[vIndex++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return out;
    }

    /** Sizes the working image to the upright preview and rotates/mirrors the input to match. */
    private void updateInputCoordinates() {
        com.tornero.beauty.camera.utils.CameraInfo info = CameraManager.getCameraInfo();
        if (info == null) {
            return;
        }
        // At 90 or 270 degrees the sensor image is sideways, so the sizes swap: a 640 x 480
        // preview becomes a 480 x 640 image.
        boolean portrait = info.orientation == 90 || info.orientation == 270;
        int width = portrait ? info.previewHeight : info.previewWidth;
        int height = portrait ? info.previewWidth : info.previewHeight;
        // Buffers and the filter are resized only when the size really changes.
        if (width != imageWidth || height != imageHeight) {
            imageWidth = width;
            imageHeight = height;
            if (frameBuffer != null) {
                GlUtils.deleteFrameBuffer(frameBuffer);
            }
            frameBuffer = GlUtils.createFrameBuffer(width, height);
            if (filter != null) {
                // The filter's texel-based uniforms follow the image size, not the screen size.
                filter.onInputSizeChanged(width, height);
            }
        }
        float[] coords = new float[8];
        // Front cameras turn the other way: orientation 270 on a front camera gives 90 degrees.
        double angle = Math.toRadians(info.isFront ? 360 - info.orientation : info.orientation);
        for (int i = 0; i < 4; i++) {
            // Each corner is shifted to centre on (0.5, 0.5), mirrored in x for the front camera,
            // rotated, then shifted back. Back camera at 90: corner (0,0) becomes (-0.5,-0.5),
            // rotates to (0.5,-0.5) and ends at (1,0).
            float x = GPUImageFilter.TEXTURE[i * 2] - 0.5f, y = GPUImageFilter.TEXTURE[i * 2 + 1] - 0.5f;
            if (info.isFront) {
                x = -x;
            }
            coords[i * 2] = (float) (x * Math.cos(angle) - y * Math.sin(angle)) + 0.5f;
            coords[i * 2 + 1] = (float) (x * Math.sin(angle) + y * Math.cos(angle)) + 0.5f;
        }
        // A new buffer replaces the old one, and the next camera pass draws with it.
        inputTextureBuffer = GlUtils.floatBuffer(coords);
    }

    /** Draws the external camera texture with the SurfaceTexture's transform (uniform mat4 textureTransform). */
    private static class CameraInputFilter extends GPUImageFilter {
        /**
         * Filled by onDrawFrame from getTransformMatrix before each camera pass.
         */
        float[] transform;
        private int transformLocation;
        /**
         * Plain pass that draws the upright frame to the screen when no filter is set.
         */
        final GPUImageFilter copy = new GPUImageFilter();

        CameraInputFilter() {
            super(GlUtils.readShaderFromRawResource(R.raw.camera_input_vertex),
                    GlUtils.readShaderFromRawResource(R.raw.camera_input_fragment));
        }

        @Override
        protected void onInit() {
            super.onInit();
            transformLocation = GLES20.glGetUniformLocation(getProgram(), "textureTransform");
            // Initialised alongside this filter, so it is ready whenever the camera pass is.
            copy.init();
        }

        @Override
        protected int getTextureTarget() {
            // Camera frames arrive as an external texture, so binding uses the OES target.
            return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        }

        @Override
        protected void onDrawArraysPre() {
            // Uploaded as given, without transposing, right before the draw.
            GLES20.glUniformMatrix4fv(transformLocation, 1, false, transform, 0);
        }
    }
}
