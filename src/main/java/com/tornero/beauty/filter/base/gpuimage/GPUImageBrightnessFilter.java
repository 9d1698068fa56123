/*
 * Brightness pass: once the base has linked the program, onInit looks up the brightness uniform,
 * and onInitialized queues 0.1 so it is applied on the first draw.
 */
package com.tornero.beauty.filter.base.gpuimage;

import android.opengl.GLES20;

import com.tornero.beauty.R;
import com.tornero.beauty.utils.GlUtils;

/**
 * Adds uniform float brightness (-1 to 1) to every colour channel.
 */
public class GPUImageBrightnessFilter extends GPUImageFilter {

    private int brightnessLocation;

    public GPUImageBrightnessFilter() {
        super(GlUtils.readShaderFromRawResource(R.raw.default_vertex),
                GlUtils.readShaderFromRawResource(R.raw.brightness_fragment));
    }

    @Override
    protected void onInit() {
        super.onInit();
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
    }

    @Override
    protected void onInitialized() {
        // 0.1 is a tenth of full scale added to each channel.
        setFloat(brightnessLocation, 0.1f);
    }
}
