/*
 * Exposure pass: onInit finds the exposure uniform after the base links the program, and
 * onInitialized queues the starting value for the first draw.
 */
package com.tornero.beauty.filter.base.gpuimage;

import android.opengl.GLES20;

import com.tornero.beauty.R;
import com.tornero.beauty.utils.GlUtils;

/**
 * Multiplies colours by 2^exposure (uniform float exposure, -10 to 10).
 */
public class GPUImageExposureFilter extends GPUImageFilter {

    private int exposureLocation;

    public GPUImageExposureFilter() {
        super(GlUtils.readShaderFromRawResource(R.raw.default_vertex),
                GlUtils.readShaderFromRawResource(R.raw.exposure_fragment));
    }

    @Override
    protected void onInit() {
        super.onInit();
        exposureLocation = GLES20.glGetUniformLocation(getProgram(), "exposure");
    }

    @Override
    protected void onInitialized() {
        // 0.3 multiplies colours by 2^0.3, about 1.23.
        setFloat(exposureLocation, 0.3f);
    }
}
