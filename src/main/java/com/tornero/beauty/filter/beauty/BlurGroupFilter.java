/*
 * Chains a vertical and a horizontal blur pass through MultiFilterGroup and drives both from a
 * single blur level.
 */
package com.tornero.beauty.filter.beauty;

import com.tornero.beauty.filter.base.MultiFilterGroup;
import com.tornero.beauty.filter.base.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组式的滤镜
 */

public class BlurGroupFilter extends MultiFilterGroup {

    public BlurGroupFilter() {
        super(initFilters());
    }

    /**
     * The order matters: setLevel casts index 0 to the vertical pass and index 1 to the horizontal
     * one.
     */
    private static List<GPUImageFilter> initFilters() {
        List<GPUImageFilter> filterList = new ArrayList<>();
        filterList.add(new VerticalBlurFilter());
        filterList.add(new HorizontalBlurFilter());
        return filterList;
    }

    @Override
    public int setLevel(int level) {
        // Clamps to 0-4, so 7 becomes 4 and -2 becomes 0, before both passes get the same level;
        // always returns 0.
        if (level < 0) {
            level = 0;
        }
        if (level > 4) {
            level = 4;
        }
        ((VerticalBlurFilter) filters.get(0)).setBlurLevel(level);
        ((HorizontalBlurFilter) filters.get(1)).setBlurLevel(level);
        return 0;
    }

}
