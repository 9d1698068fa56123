/*
 * Factory for camera filters. Its one method builds a CameraFilterBeauty, whose constructor
 * compiles shaders, so it must be called where a GL context is current.
 */
package me.mz.lanrorix.videorecord.filter;

import android.content.Context;

/**
 * 滤镜管理类
 */
public class FilterManager {

    public enum FilterType {
        Normal, Beauty
    }

    /**
     * 创建滤镜，所有类型都使用美颜滤镜
     */
    public static Filter createFilter(FilterType type, Context context) {
        switch (type) {
            case Normal:
            case Beauty:
            default:
                return new CameraFilterBeauty(context);
        }
    }
}
