/*
 * Chains several GPU filters into one pass. onInputSizeChanged allocates one offscreen framebuffer
 * for each filter but the last, and onDrawFrame then renders each filter into the texture the next
 * one reads, with the last drawing into whatever framebuffer was bound on entry. Nothing draws
 * until a size has been set, and destroy frees the buffers before destroying each member filter.
 */
package com.tornero.beauty.filter.base;

import android.opengl.GLES20;

import com.tornero.beauty.filter.base.gpuimage.GPUImageFilter;
import com.tornero.beauty.utils.GlUtils;

import java.nio.FloatBuffer;
import java.util.List;

/**
 * Runs its filters one after another: each one draws into a framebuffer that the next one reads,
 * the last one draws into the target bound by the caller.
 */
public abstract class MultiFilterGroup extends GPUImageFilter {

    protected final List<GPUImageFilter> filters;
    private int[][] frameBuffers;

    public MultiFilterGroup(List<GPUImageFilter> filters) {
        // The group has no program of its own; init is overridden, so the base never compiles
        // these null sources.
        super(null, null);
        this.filters = filters;
    }

    /** Sets the strength of the group's effect. */
    public abstract int setLevel(int level);

    @Override
    public void init() {
        for (GPUImageFilter filter : filters) {
            filter.init();
        }
    }

    @Override
    public void destroy() {
        releaseFrameBuffers();
        for (GPUImageFilter filter : filters) {
            filter.destroy();
        }
    }

    @Override
    public void onInputSizeChanged(int width, int height) {
        super.onInputSizeChanged(width, height);
        for (GPUImageFilter filter : filters) {
            filter.onInputSizeChanged(width, height);
        }
        releaseFrameBuffers();
        // n filters need n-1 intermediate buffers: three filters give two, and the third draws to
        // the caller's target. The list must not be empty, or the array size here is -1.
        frameBuffers = new int[filters.size() - 1][];
        for (int i = 0; i < frameBuffers.length; i++) {
            frameBuffers[i] = GlUtils.createFrameBuffer(width, height);
        }
    }

    @Override
    public void onDrawFrame(int textureId, FloatBuffer cube, FloatBuffer texture) {
        if (frameBuffers == null) {
            return;
        }
        int[] target = new int[1];
        // Saved so the final pass returns to the caller's framebuffer instead of the default one.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, target, 0);
        int input = textureId;
        for (int i = 0; i < filters.size(); i++) {
            boolean last = i == filters.size() - 1;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, last ? target[0] : frameBuffers[i][0]);
            filters.get(i).onDrawFrame(input, cube, texture);
            if (!last) {
                // Index 1 is the colour texture attached to the buffer just drawn.
                input = frameBuffers[i][1];
            }
        }
    }

    private void releaseFrameBuffers() {
        if (frameBuffers != null) {
            for (int[] ids : frameBuffers) {
                GlUtils.deleteFrameBuffer(ids);
            }
            frameBuffers = null;
        }
    }
}
