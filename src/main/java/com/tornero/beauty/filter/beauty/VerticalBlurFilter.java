/*
 * Mirrors the horizontal pass with the same shaders, but steps one texel along y. Uniform
 * locations are read in onInit. Each size change re-sends both the step and the stored level.
 */
package com.tornero.beauty.filter.beauty;

import android.opengl.GLES20;

import com.tornero.beauty.R;
import com.tornero.beauty.filter.base.gpuimage.GPUImageFilter;
import com.tornero.beauty.utils.GlUtils;

public class VerticalBlurFilter extends GPUImageFilter {

	private int mSingleStepOffsetLocation;
	private int mLevelLocation;

	/**
	 * Holds the last requested level so setTexelSize can upload it again after a resize.
	 */
	private int mLevel = 0;

	public VerticalBlurFilter() {
		super(GlUtils.readShaderFromRawResource(R.raw.blur_vertex), GlUtils
				.readShaderFromRawResource(R.raw.blur_fragment));
	}

	@Override
	protected void onInit() {
		super.onInit();
		mSingleStepOffsetLocation = GLES20.glGetUniformLocation(getProgram(),
				"singleStepOffset");
		mLevelLocation = GLES20.glGetUniformLocation(getProgram(), "level");
	}

	private void setTexelSize(final float w, final float h) {
		// For a 1280-pixel-tall frame the step is (0, 1/1280), so samples move vertically only.
		float[] v = { 0.0f / w, 1.0f / h };
		setFloatVec2(mSingleStepOffsetLocation, v);
		// The level is uploaded here and again by setBlurLevel. Values outside 0-4 are sent as 0.
		if (mLevel == 0) {
			this.setInteger(mLevelLocation, 0);
		} else if (mLevel == 1) {
			this.setInteger(mLevelLocation, 1);
		} else if (mLevel == 2) {
			this.setInteger(mLevelLocation, 2);
		} else if (mLevel == 3) {
			this.setInteger(mLevelLocation, 3);
		} else if (mLevel == 4) {
			this.setInteger(mLevelLocation, 4);
		} else {
			this.setInteger(mLevelLocation, 0);
		}
	}

	@Override
	public void onInputSizeChanged(final int width, final int height) {
		super.onInputSizeChanged(width, height);
		setTexelSize(width, height);
	}

	public void onBeautyLevelChanged() {

	}

	/**
	 * 0-4的范围
	 */
	public int setBlurLevel(int level) {
		// Stores the value and uploads it. Values outside 0-4 are sent as 0, as in setTexelSize.
		this.mLevel = level;
		// An out-of-range value such as -1 is stored as given but sent to the shader as 0.
		this.setInteger(mLevelLocation, (level >= 0 && level <= 4) ? level : 0);
		return 0;
	}

}
