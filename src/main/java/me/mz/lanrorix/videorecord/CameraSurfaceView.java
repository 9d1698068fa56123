/*
 * Shows the front camera through a beauty filter on a GL surface and, while recording, draws each
 * frame a second time into a MediaRecorder input surface. Camera frames reach an external OES
 * texture through a SurfaceTexture. Each new frame requests a render, and onDrawFrame latches it
 * and draws it to the screen, then to the record surface if one exists. The renderer's camera,
 * recorder and EGL surface are only touched on the GL thread, so the view's lifecycle methods and
 * callers reach them through queueEvent. onMeasure trims the view to an optional aspect ratio.
 */
package me.mz.lanrorix.videorecord;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import de.greenrobot.event.EventBus;
import me.mz.lanrorix.event.NameHolder;
import me.mz.lanrorix.videorecord.encoder.EncoderConfig;
import me.mz.lanrorix.videorecord.filter.Filter;
import me.mz.lanrorix.videorecord.filter.FilterManager;

/**
 * Front-camera preview through the beauty filter that can record what it shows to an MP4 file.
 * The camera runs between onResume and onPause; recording calls go through queueEvent.
 */
public class CameraSurfaceView extends GLSurfaceView {

    private final CameraRenderer renderer;
    private int ratioWidth;
    private int ratioHeight;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An ES 2 context matches the ES2-renderable config chosen for the record surface, so both
        // surfaces can share it in onDrawFrame.
        setEGLContextClientVersion(2);
        renderer = new CameraRenderer();
        setRenderer(renderer);
        // Draws happen only when requestRender is called, which onFrameAvailable does once per
        // camera frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public CameraRenderer getRenderer() {
        return renderer;
    }

    /** Keeps the view at width:height inside the space it is given. */
    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (ratioWidth > 0 && ratioHeight > 0 && width > 0 && height > 0) {
            // Example with ratio 3:4: at 1080x1920, 1080 < 1440, so the view becomes 1080x1440; at
            // 1080x1200, 1080 < 900 fails, so it becomes 900x1200.
            if (width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            } else {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Does nothing until onSurfaceCreated has made the SurfaceTexture; in that case
                // onSurfaceCreated opens the camera itself.
                renderer.openCamera();
            }
        });
    }

    @Override
    public void onPause() {
        // Stops the recording, posting its path, before releasing the camera, both on the GL
        // thread where the recorder and record surface live.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.setRecordingEnabled(false);
                renderer.releaseCamera();
            }
        });
        super.onPause();
    }

    public class CameraRenderer implements Renderer, SurfaceTexture.OnFrameAvailableListener {

        /**
         * Full clip-space quad in triangle-strip order, two floats per vertex.
         */
        private final FloatBuffer position = buffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
        /**
         * Texture corners matching the quad's vertices one for one.
         */
        private final FloatBuffer texCoord = buffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
        /**
         * mvp is reset to identity on each draw; texMatrix is refilled each frame from the
         * SurfaceTexture.
         */
        private final float[] mvp = new float[16];
        private final float[] texMatrix = new float[16];
        private Filter filter;
        private int texture;
        private SurfaceTexture surfaceTexture;
        private Camera camera;
        /**
         * Screen size from onSurfaceChanged; the record pass uses the EncoderConfig's size
         * instead.
         */
        private int width;
        private int height;
        /**
         * recorder, recordConfig, eglDisplay, recordSurface and recordStart are set by
         * startRecording and cleared by setRecordingEnabled(false); a non-null recordSurface is
         * what turns on the second draw.
         */
        private MediaRecorder recorder;
        private EncoderConfig recordConfig;
        private EGLDisplay eglDisplay;
        private EGLSurface recordSurface;
        private long recordStart;

        @Override
        public void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            texture = ids[0];
            // The camera writes into an external OES texture, not a plain 2D one, so it is bound
            // to that target.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // A new surface gets a new texture, so any camera still feeding the old SurfaceTexture
            // is released and reopened below against the new one.
            releaseCamera();
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            surfaceTexture = new SurfaceTexture(texture);
            surfaceTexture.setOnFrameAvailableListener(this);
            filter = FilterManager.createFilter(FilterManager.FilterType.Beauty, getContext());
            openCamera();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            this.width = width;
            this.height = height;
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            requestRender();
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            if (surfaceTexture == null) {
                return;
            }
            // Latches the newest camera frame into the texture; the matrix maps the quad's texture
            // coordinates onto that frame.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(texMatrix);
            draw(width, height);
            if (recordSurface != null) {
                // The screen surfaces and context are saved so they can be made current again
                // after the record pass; the same context is reused, so the texture and filter
                // work on both surfaces.
                EGLSurface screenDraw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
                EGLSurface screenRead = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
                EGLContext context = EGL14.eglGetCurrentContext();
                EGL14.eglMakeCurrent(eglDisplay, recordSurface, recordSurface, context);
                // Drawn at the recording size, since draw resets the viewport and filter size on
                // each call.
                draw(recordConfig.getWidth(), recordConfig.getHeight());
                // Timestamps are nanoseconds since recordStart, so the clip starts near zero.
                EGLExt.eglPresentationTimeANDROID(eglDisplay, recordSurface, (System.nanoTime() - recordStart));
                // Swapping hands the frame to the recorder's input surface.
                EGL14.eglSwapBuffers(eglDisplay, recordSurface);
                // Restoring lets GLSurfaceView swap the screen surface after this method returns.
                EGL14.eglMakeCurrent(eglDisplay, screenDraw, screenRead, context);
            }
        }

        /**
         * Sets the viewport and filter size before each pass, because the screen and record passes
         * of one frame can differ in size.
         */
        private void draw(int w, int h) {
            GLES20.glViewport(0, 0, w, h);
            filter.setSize(w, h);
            Matrix.setIdentityM(mvp, 0);
            filter.draw(mvp, position, 0, 4, 2, 8, texMatrix, texCoord, texture, 8);
        }

        void openCamera() {
            // The guard makes the calls from both onResume and onSurfaceCreated harmless.
            if (camera != null || surfaceTexture == null) {
                return;
            }
            try {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                camera.setDisplayOrientation(90);
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
            } catch (RuntimeException | IOException e) {
                Log.e("CameraSurfaceView", "camera failed", e);
                // A half-opened camera is released so a later openCamera can try again.
                releaseCamera();
            }
        }

        void releaseCamera() {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                // Nulling lets openCamera open it again.
                camera = null;
            }
        }

        /** Starts writing the shown frames to config's file. Runs on the GL thread. */
        public void startRecording(EncoderConfig config) {
            // Stops any running recording first, which also posts that clip's path.
            setRecordingEnabled(false);
            try {
                recorder = new MediaRecorder();
                // MediaRecorder wants source, then format, then encoder and its settings, and
                // prepare() before getSurface(); the surface source means frames come only from
                // the EGL surface built below.
                recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                recorder.setVideoSize(config.getWidth(), config.getHeight());
                recorder.setVideoEncodingBitRate(config.getBitRate());
                // The frame rate is fixed at 30 whatever the config holds.
                recorder.setVideoFrameRate(30);
                recorder.setOutputFile(config.getOutputFile().getAbsolutePath());
                recorder.prepare();
                // Uses the GLSurfaceView's own display, so this must run on the GL thread where it
                // is current.
                eglDisplay = EGL14.eglGetCurrentDisplay();
                int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, 0x3142 /* EGL_RECORDABLE_ANDROID */, 1, EGL14.EGL_NONE};
                EGLConfig[] configs = new EGLConfig[1];
                int[] count = new int[1];
                // Takes the first matching config; the recordable flag lets the window surface
                // feed the encoder.
                EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, count, 0);
                recordSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], recorder.getSurface(),
                        new int[]{EGL14.EGL_NONE}, 0);
                // recordStart is taken just before start() and is the zero point for presentation
                // times in onDrawFrame.
                recordStart = System.nanoTime();
                recorder.start();
                // recordConfig is set last, so a start that throws leaves it null and no path is
                // posted for it.
                recordConfig = config;
            } catch (IOException | RuntimeException e) {
                // Tears down whatever was built: the record surface if it exists, and the
                // recorder.
                Log.e("CameraSurfaceView", "recording failed", e);
                setRecordingEnabled(false);
            }
        }

        /** false stops and closes a running recording. Runs on the GL thread. */
        public void setRecordingEnabled(boolean enabled) {
            // Only false does anything, and only while a recorder exists.
            if (enabled || recorder == null) {
                return;
            }
            if (recordSurface != null) {
                // The record surface goes first, so onDrawFrame stops drawing into the recorder
                // before it is stopped.
                EGL14.eglDestroySurface(eglDisplay, recordSurface);
                recordSurface = null;
            }
            try {
                // stop() throws when the clip cannot be finished, for instance when no frame
                // arrived; then recordConfig is cleared so no path is posted.
                recorder.stop();
            } catch (RuntimeException e) {
                Log.e("CameraSurfaceView", "stop failed", e);
                recordConfig = null;
            }
            // The recorder is released even when stop failed.
            recorder.release();
            recorder = null;
            if (recordConfig != null) {
                // The clip is written: the screen hears its path (LivingOptionsActivity passes it on).
                EventBus.getDefault().post(new NameHolder(recordConfig.getOutputFile().getAbsolutePath()));
                recordConfig = null;
            }
        }
    }

    private static FloatBuffer buffer(float[] values) {
        // A direct, native-order buffer of 4 bytes per float; position(0) rewinds it so reads
        // start at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
