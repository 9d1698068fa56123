/*
 * Base GLSurfaceView that acts as its own renderer on a GLES 2.0 context and redraws only on
 * request. setFilter can be called from any thread. The swap itself runs on the GL thread: the old
 * filter is destroyed, then FilterFactory builds a new one, which is initialised and given a group
 * level and any known image size. onSurfaceChanged records the surface size and sets the viewport.
 * onDrawFrame only clears the screen, so subclasses extend it to draw using the shared size fields
 * and vertex buffers.
 */
package com.tornero.beauty.widget.base;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.tornero.beauty.filter.base.MultiFilterGroup;
import com.tornero.beauty.filter.base.gpuimage.GPUImageFilter;
import com.tornero.beauty.filter.factory.FilterFactory;
import com.tornero.beauty.filter.factory.FilterType;
import com.tornero.beauty.utils.GlUtils;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL view that draws its image through the current filter (FilterFactory); subclasses supply the
 * image in onDrawFrame.
 */
public abstract class BeautyBaseView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /** The current filter, null for FilterType.NONE. Used on the GL thread only. */
    protected GPUImageFilter filter;
    /**
     * Set in onSurfaceChanged on the GL thread.
     */
    protected int surfaceWidth;
    protected int surfaceHeight;
    /** Size of the image the filter works on. */
    protected int imageWidth;
    /**
     * Zero until set; setFilter hands the size to a new filter only when imageWidth is above zero.
     */
    protected int imageHeight;
    /**
     * Vertex and texture-coordinate buffers built once from GPUImageFilter's static arrays, for
     * subclasses to use when drawing.
     */
    protected final FloatBuffer cubeBuffer = GlUtils.floatBuffer(GPUImageFilter.CUBE);
    protected final FloatBuffer textureBuffer = GlUtils.floatBuffer(GPUImageFilter.TEXTURE);

    public BeautyBaseView(Context context) {
        this(context, null);
    }

    public BeautyBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before setRenderer, since the context version has to be known when the
        // renderer's GL thread starts.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only after requestRender, as setFilter calls it, not continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setFilter(FilterType type) {
        // -1 skips the level branch in the other overload.
        setFilter(type, -1);
    }

    /** Replaces the filter on the GL thread; level (0-4) applies to filter groups such as BLUR. */
    public void setFilter(final FilterType type, final int level) {
        // Creating and destroying a filter makes GL calls, so the work is queued onto the GL
        // thread where the context is current.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (filter != null) {
                    // Frees the old filter's GL resources before its reference is replaced.
                    filter.destroy();
                }
                filter = FilterFactory.initFilters(type);
                if (filter != null) {
                    filter.init();
                    if (level >= 0 && filter instanceof MultiFilterGroup) {
                        ((MultiFilterGroup) filter).setLevel(level);
                    }
                    if (imageWidth > 0) {
                        filter.onInputSizeChanged(imageWidth, imageHeight);
                    }
                }
            }
        });
        // Asks for a frame so the new filter shows even when nothing else changes.
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GLES20.GL_DITHER);
        GLES20.glClearColor(0, 0, 0, 0);
        // When the surface and its context are created again, the existing filter is initialised
        // again.
        if (filter != null) {
            filter.init();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }
}
