/*
 * Creates FrameLayout parameters for fixed overlay positions: full size, a bottom-centred square,
 * a top-right box and a centred square.
 */
package me.mz.lanrorix.utils;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dev.tools.util.DensityUtils;

public class LayoutParamsFactory {
    public static FrameLayout.LayoutParams matchParentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static FrameLayout.LayoutParams bottomCenterLayoutParams() {
        // Sizes are converted from dp, but the margins below are raw pixels, so a 19 px bottom
        // margin looks smaller on denser screens.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px
                (68.0F), DensityUtils.dp2px(68.0F));
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.bottomMargin = 19;
        return params;
    }

    public static FrameLayout.LayoutParams topRightLayoutParams() {
        // A 90 by 160 dp box, a 9:16 portrait shape, pinned to the top-right corner with 10 px top
        // and right margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px
                (90.0F), DensityUtils.dp2px(160.0F));
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.topMargin = 10;
        params.rightMargin = 10;
        return params;
    }

    public static FrameLayout.LayoutParams centerLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px
                (68.0F), DensityUtils.dp2px(68.0F));
        params.gravity = Gravity.CENTER;
        return params;
    }
}
