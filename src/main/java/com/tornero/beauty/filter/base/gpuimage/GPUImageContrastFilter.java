/*
 * Contrast pass: onInit finds the contrast uniform after the base has linked the program, and
 * onInitialized queues the starting value for the first draw.
 */
package com.tornero.beauty.filter.base.gpuimage;

import android.opengl.GLES20;

import com.tornero.beauty.R;
import com.tornero.beauty.utils.GlUtils;

/**
 * Scales colours away from mid grey by uniform float contrast (0 to 4, 1 = unchanged).
 */
public class GPUImageContrastFilter extends GPUImageFilter {

    private int contrastLocation;

    public GPUImageContrastFilter() {
        super(GlUtils.readShaderFromRawResource(R.raw.default_vertex),
                GlUtils.readShaderFromRawResource(R.raw.contrast_fragment));
    }

    @Override
    protected void onInit() {
        super.onInit();
        contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
    }

    @Override
    protected void onInitialized() {
        // 1.2 pushes colours 20% further from mid grey than the input.
        setFloat(contrastLocation, 1.2f);
    }
}
