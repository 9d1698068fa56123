/*
 * Sharpen pass with its own vertex shader: onInit finds the strength and texel-size uniforms,
 * onInitialized queues strength 1.0, and each size change queues the reciprocal width and height
 * so the neighbour samples land one pixel apart.
 */
package com.tornero.beauty.filter.base.gpuimage;

import android.opengl.GLES20;

import com.tornero.beauty.R;
import com.tornero.beauty.utils.GlUtils;

/**
 * Sharpens with the four neighbours: uniform float sharpness (-4 to 4) and the texel size in
 * uniform float imageWidthFactor / imageHeightFactor.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {

    private int sharpnessLocation;
    private int imageWidthFactorLocation;
    private int imageHeightFactorLocation;

    public GPUImageSharpenFilter() {
        super(GlUtils.readShaderFromRawResource(R.raw.sharpen_vertex),
                GlUtils.readShaderFromRawResource(R.raw.sharpen_fragment));
    }

    @Override
    protected void onInit() {
        super.onInit();
        sharpnessLocation = GLES20.glGetUniformLocation(getProgram(), "sharpness");
        imageWidthFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageWidthFactor");
        imageHeightFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageHeightFactor");
    }

    @Override
    protected void onInitialized() {
        setFloat(sharpnessLocation, 1.0f);
    }

    @Override
    public void onInputSizeChanged(int width, int height) {
        super.onInputSizeChanged(width, height);
        // Needs init first, since the locations come from onInit. For a 720 x 1280 input the
        // factors are about 0.00139 and 0.00078, one texel in texture coordinates.
        setFloat(imageWidthFactorLocation, 1.0f / width);
        setFloat(imageHeightFactorLocation, 1.0f / height);
    }
}
