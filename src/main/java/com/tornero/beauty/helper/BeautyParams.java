package com.tornero.beauty.helper;

import android.content.Context;

import com.tornero.beauty.widget.base.BeautyBaseView;

/**
 * Settings shared by the engine, the view and the filters.
 */
public class BeautyParams {
    public static Context context;
    public static BeautyBaseView magicBaseView;
    /** Folder and file name the engine writes to (snapshots go into videoPath). */
    public static String videoPath;
    public static String videoName;
}
