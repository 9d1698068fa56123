/*
 * Skin smoothing pass: onInit finds the step and parameter uniforms, onInitialized queues a fixed
 * params vector, and each input size change queues a two-texel step so the blur samples scale with
 * the image.
 */
package com.tornero.beauty.filter.beauty;

import android.opengl.GLES20;

import com.tornero.beauty.R;
import com.tornero.beauty.filter.base.gpuimage.GPUImageFilter;
import com.tornero.beauty.utils.GlUtils;

/**
 * Skin smoothing: an edge-preserving blur over the neighbours two texels apart (uniform vec2
 * singleStepOffset) with brightening and blend amounts in uniform vec4 params.
 */
public class BeautifyFilter extends GPUImageFilter {

    private int singleStepOffsetLocation;
    private int paramsLocation;

    public BeautifyFilter() {
        super(GlUtils.readShaderFromRawResource(R.raw.default_vertex),
                GlUtils.readShaderFromRawResource(R.raw.beautify_fragment));
    }

    @Override
    protected void onInit() {
        super.onInit();
        singleStepOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
        paramsLocation = GLES20.glGetUniformLocation(getProgram(), "params");
    }

    @Override
    protected void onInitialized() {
        // Sent as one vec4 uniform, read as four floats.
        setFloatVec4(paramsLocation, new float[]{0.6f, 0.8f, 0.25f, 0.25f});
    }

    @Override
    public void onInputSizeChanged(int width, int height) {
        super.onInputSizeChanged(width, height);
        // For 720 x 1280 the step is about (0.00278, 0.00156) in texture coordinates, two pixels
        // on each axis.
        setFloatVec2(singleStepOffsetLocation, new float[]{2.0f / width, 2.0f / height});
    }
}
