/*
 * Saturation pass: onInit finds the saturation uniform after the base links the program, and
 * onInitialized queues the starting value for the first draw.
 */
package com.tornero.beauty.filter.base.gpuimage;

import android.opengl.GLES20;

import com.tornero.beauty.R;
import com.tornero.beauty.utils.GlUtils;

/**
 * Mixes each pixel with its luminance by uniform float saturation (0 = grey, 1 = unchanged).
 */
public class GPUImageSaturationFilter extends GPUImageFilter {

    private int saturationLocation;

    public GPUImageSaturationFilter() {
        super(GlUtils.readShaderFromRawResource(R.raw.default_vertex),
                GlUtils.readShaderFromRawResource(R.raw.saturation_fragment));
    }

    @Override
    protected void onInit() {
        super.onInit();
        saturationLocation = GLES20.glGetUniformLocation(getProgram(), "saturation");
    }

    @Override
    protected void onInitialized() {
        // 1.3 is past 1, moving colours 30% further from their luminance than the input.
        setFloat(saturationLocation, 1.3f);
    }
}
