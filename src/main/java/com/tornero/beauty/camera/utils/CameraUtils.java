/*
 * Picks sizes from an open Camera's parameters: the widest supported preview size, and the widest
 * picture size whose height-to-width ratio lies strictly between 0.5 and 0.6; a null camera gives
 * null.
 */
package com.tornero.beauty.camera.utils;

import android.hardware.Camera;

import java.util.List;

/**
 * 摄像工具类
 */
public class CameraUtils {

    /**
     * 得到最宽的预览尺寸
     */
    public static Camera.Size getLargePreviewSize(Camera camera) {
        Camera.Size result = null;
        if (camera != null) {
            Camera.Parameters p = camera.getParameters();
            List<Camera.Size> sizeList = p.getSupportedPreviewSizes();
            // The first entry seeds the search, so an empty list would throw here; the strict
            // comparison keeps the earlier of two equal widths.
            result = sizeList.get(0);
            for (int i = 1; i < sizeList.size(); i++) {
                if (result.width < sizeList.get(i).width) {
                    result = sizeList.get(i);
                }
            }
        }
        return result;
    }

    /**
     * 得到合适的最大的图片的尺寸
     */
    public static Camera.Size getLargePictureSize(Camera camera) {
        Camera.Size result = null;
        if (camera != null) {
            Camera.Parameters p = camera.getParameters();
            List<Camera.Size> sizes = p.getSupportedPictureSizes();
            result = sizes.get(0);
            //筛选最宽，而且高宽比在50%-60%之间的尺寸
            for (int i = 1; i < sizes.size(); i++) {
                float scale = (float) sizes.get(i).height / sizes.get(i).width;
                // For example 1920x1080 gives 0.5625 and qualifies, while 1600x1200 gives 0.75 and
                // is skipped; the seed from index 0 is never ratio-checked.
                if (result.width < sizes.get(i).width && scale < 0.6f && scale > 0.5f) {
                    result = sizes.get(i);
                }
            }
        }
        return result;
    }
}
