package com.tornero.beauty.camera.utils;

/**
 * 摄像CameraInfo信息
 */
public class CameraInfo {
    /*是否是前置摄像头**/
    public boolean  isFront;
    /*旋转角度**/
    public int      orientation;
    /*Preview预览区的宽**/
    public int      previewWidth;
    /*Preview预览区的高**/
    public int      previewHeight;
    /*输出图片区的宽**/
    public int      pictureWidth;
    /*输出图片区的高**/
    public int      pictureHeight;
}
