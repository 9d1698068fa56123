/*
 * Hue pass: onInit finds hueAdjustment after the base links the program, and onInitialized queues
 * the starting rotation for the first draw.
 */
package com.tornero.beauty.filter.base.gpuimage;

import android.opengl.GLES20;

import com.tornero.beauty.R;
import com.tornero.beauty.utils.GlUtils;

/**
 * Rotates the hue by uniform float hueAdjustment (radians).
 */
public class GPUImageHueFilter extends GPUImageFilter {

    private int hueAdjustmentLocation;

    public GPUImageHueFilter() {
        super(GlUtils.readShaderFromRawResource(R.raw.default_vertex),
                GlUtils.readShaderFromRawResource(R.raw.hue_fragment));
    }

    @Override
    protected void onInit() {
        super.onInit();
        hueAdjustmentLocation = GLES20.glGetUniformLocation(getProgram(), "hueAdjustment");
    }

    @Override
    protected void onInitialized() {
        // 90 degrees becomes about 1.5708 radians, the unit the uniform takes.
        setFloat(hueAdjustmentLocation, (float) Math.toRadians(90));
    }
}
