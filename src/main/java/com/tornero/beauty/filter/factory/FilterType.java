package com.tornero.beauty.filter.factory;

/**
 * The filters FilterFactory can build; NONE draws the camera image unchanged.
 */
public enum FilterType {
    NONE, BLUR, BEAUTIFY, BRIGHTNESS, CONTRAST, EXPOSURE, HUE, SATURATION, SHARPEN
}
