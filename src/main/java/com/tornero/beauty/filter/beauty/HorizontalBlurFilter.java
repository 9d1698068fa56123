/*
 * Runs the shared blur shaders with a sampling step of one texel along x. onInit looks up the
 * singleStepOffset and level uniforms. onInputSizeChanged derives the step from the frame width
 * and uploads it together with the stored level. setBlurLevel can change the level at any time.
 */
package com.tornero.beauty.filter.beauty;

import android.opengl.GLES20;

import com.tornero.beauty.R;
import com.tornero.beauty.filter.base.gpuimage.GPUImageFilter;
import com.tornero.beauty.utils.GlUtils;

public class HorizontalBlurFilter extends GPUImageFilter {

	private int mSingleStepOffsetLocation;
	private int mLevelLocation;

	/**
	 * Last level passed to setBlurLevel, kept so a later size change re-sends it.
	 */
	private int mLevel = 0;

	public HorizontalBlurFilter() {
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
		// For a 720-pixel-wide frame the step is (1/720, 0), so the shader offsets samples
		// horizontally only.
		float[] v = { 1.0f / w, 0.0f / h };
		setFloatVec2(mSingleStepOffsetLocation, v);
		// The level is uploaded here and again whenever setBlurLevel is called. Values outside 0-4
		// are sent as 0.
		if (mLevel == 0) {
			// 0 - 0
			this.setInteger(mLevelLocation, 0);
		} else if (mLevel == 1) {
			// 1 - 1
			this.setInteger(mLevelLocation, 1);
		} else if (mLevel == 2) {
			// 2 - 2
			this.setInteger(mLevelLocation, 2);
		} else if (mLevel == 3) {
			// 3 - 3
			this.setInteger(mLevelLocation, 3);
		} else if (mLevel == 4) {
			// 4 - 4
			this.setInteger(mLevelLocation, 4);
		} else {
			// 默认是 0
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
		// Stores and uploads the value without a range check. Anything outside 0-4 is sent as 0.
		this.mLevel = level;
		// Unlike BlurGroupFilter.setLevel, this does not clamp: 7 is stored as 7 but uploaded as
		// 0.
		this.setInteger(mLevelLocation, (level >= 0 && level <= 4) ? level : 0);
		return 0;
	}

}
