/*
 * Maps a FilterType to a newly built filter and remembers the last type requested in a static
 * field. initFilters records the type before building, so getCurrentFilterType reports it even
 * when no case matches. In that case null is returned, as for NONE. Each call creates a fresh
 * instance; nothing is cached or reused.
 */
package com.tornero.beauty.filter.factory;

import com.tornero.beauty.filter.beauty.BeautifyFilter;
import com.tornero.beauty.filter.beauty.BlurGroupFilter;
import com.tornero.beauty.filter.base.gpuimage.GPUImageBrightnessFilter;
import com.tornero.beauty.filter.base.gpuimage.GPUImageContrastFilter;
import com.tornero.beauty.filter.base.gpuimage.GPUImageExposureFilter;
import com.tornero.beauty.filter.base.gpuimage.GPUImageFilter;
import com.tornero.beauty.filter.base.gpuimage.GPUImageHueFilter;
import com.tornero.beauty.filter.base.gpuimage.GPUImageSaturationFilter;
import com.tornero.beauty.filter.base.gpuimage.GPUImageSharpenFilter;

/**
 * 工厂类
 */

public class FilterFactory {

    /**
     * Static, so the value is shared by every FilterFactory instance even though its getter is an
     * instance method.
     */
    private static FilterType filterType = FilterType.NONE;

    public static GPUImageFilter initFilters(FilterType type) {
        filterType = type;
        GPUImageFilter filter = null;
        switch (type) {
            case BRIGHTNESS:
                filter = new GPUImageBrightnessFilter();
                break;
            case CONTRAST:
                filter = new GPUImageContrastFilter();
                break;
            case EXPOSURE:
                filter = new GPUImageExposureFilter();
                break;
            case HUE:
                filter = new GPUImageHueFilter();
                break;
            case SATURATION:
                filter = new GPUImageSaturationFilter();
                break;
            case SHARPEN:
                filter = new GPUImageSharpenFilter();
                break;

            // BEAUTIFY and BLUR build the project's own filters; BLUR gives the two-pass group
            // whose strength is set through setLevel.
            case BEAUTIFY:
                filter = new BeautifyFilter();
                break;
            case BLUR:
                filter = new BlurGroupFilter();
                break;

        }
        return filter;
    }

    public FilterType getCurrentFilterType() {
        return filterType;
    }
}
