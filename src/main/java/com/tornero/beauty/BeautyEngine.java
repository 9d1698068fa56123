/*
 * Exposes a facade for a beauty camera. A Builder records the video path, the video name and the
 * target view into the static BeautyParams. Constructing an engine stores it as the singleton that
 * getInstance returns. Filter and camera calls are forwarded to the view held in
 * BeautyParams.magicBaseView. Camera, capture and YUV calls only act when that view is a
 * BeautyCameraView, and otherwise return -1, false or null. Camera switching and the torch go
 * straight to the static CameraManager. A view must be supplied through build(view) or setView
 * before any filter method is called.
 */
package com.tornero.beauty;

import com.tornero.beauty.camera.CameraManager;
import com.tornero.beauty.filter.factory.FilterType;
import com.tornero.beauty.helper.BeautyParams;
import com.tornero.beauty.widget.BeautyCameraView;
import com.tornero.beauty.widget.base.BeautyBaseView;

import java.io.IOException;

public class BeautyEngine {

    /**
     * Set by the constructor, so the most recently built engine replaces any earlier one.
     */
    private static BeautyEngine magicEngine = null;

    /**
     * Returns null until some Builder has built an engine.
     */
    public static BeautyEngine getInstance() {
        if (magicEngine == null) {
            return null;
        } else
            return magicEngine;
    }

    public static class Builder {

        public BeautyEngine build() {
            return new BeautyEngine(this);
        }

        /**
         * Stores the view and its context in BeautyParams before constructing, so the new engine's
         * methods can reach the view at once.
         */
        public BeautyEngine build(BeautyBaseView view) {
            BeautyParams.context = view.getContext();
            BeautyParams.magicBaseView = view;
            return new BeautyEngine(this);

        }

        public BeautyEngine getCur() {
            return magicEngine;
        }

        /**
         * Stored statically in BeautyParams, so the value is shared by every later builder and
         * engine.
         */
        public Builder setVideoPath(String dstPath) {
            BeautyParams.videoPath = dstPath;
            return this;
        }

        public Builder setVideoName(String videoName) {
            BeautyParams.videoName = videoName;
            return this;
        }
    }

    private BeautyEngine(Builder builder) {
        magicEngine = this;
    }

    public void setFilter(FilterType type) {
        BeautyParams.magicBaseView.setFilter(type);
    }


    /**
     * setBlur0 through setBlur4 pass levels 0 to 4 with the BLUR filter type, and each always
     * returns 0.
     */
    public int setBlur0() {
        BeautyParams.magicBaseView.setFilter(FilterType.BLUR,0);
        return 0;
    }
    public int setBlur1() {
        BeautyParams.magicBaseView.setFilter(FilterType.BLUR,1);
        return 0;
    }
    public int setBlur2() {
        BeautyParams.magicBaseView.setFilter(FilterType.BLUR,2);
        return 0;
    }

    public int setBlur3() {
        BeautyParams.magicBaseView.setFilter(FilterType.BLUR,3);
        return 0;
    }
    public int setBlur4() {
        BeautyParams.magicBaseView.setFilter(FilterType.BLUR,4);
        return 0;
    }

    public int setBeauty(){
        BeautyParams.magicBaseView.setFilter(FilterType.BEAUTIFY);
        return 0;
    }

    public int setNornal(){
        BeautyParams.magicBaseView.setFilter(FilterType.NONE);
        return 0;
    }


    /**
     * Turns recording on in the camera view; for any other view type this does nothing.
     */
    public void startYuv(){
        if (BeautyParams.magicBaseView instanceof BeautyCameraView ){
            ((BeautyCameraView) BeautyParams.magicBaseView).changeRecordingState(true);
        }
    }

    public void stopYuv(){
        if (BeautyParams.magicBaseView instanceof BeautyCameraView ){
            ((BeautyCameraView) BeautyParams.magicBaseView).changeRecordingState(false);
        }
    }

    /**
     * Returns null when the view is not a camera view.
     */
    public byte[] getYuv(){
        if (BeautyParams.magicBaseView instanceof BeautyCameraView ){
              return   ((BeautyCameraView) BeautyParams.magicBaseView).getYuv();
        }
        return null;
    }


    public int startCamera() {
        if (BeautyParams.magicBaseView instanceof BeautyCameraView ){
            int ret = ((BeautyCameraView) BeautyParams.magicBaseView).openCameraExport();
            return ret;
        }
        return -1;
    }

    public int resumeCamera() {
        if (BeautyParams.magicBaseView instanceof BeautyCameraView ){
            return ((BeautyCameraView) BeautyParams.magicBaseView).resumeCameraExport();
        }
        return -1;
    }

    public int stopCamera() {
        if (BeautyParams.magicBaseView instanceof BeautyCameraView ){
            return ((BeautyCameraView) BeautyParams.magicBaseView).stopCameraExport();
        }
        return -1;
    }



    /**
     * False both when GL is not ready and when the view is not a camera view.
     */
    public boolean isGlReady() {
        if (BeautyParams.magicBaseView instanceof BeautyCameraView ){
            return ((BeautyCameraView) BeautyParams.magicBaseView).isGlReady();
        }
        return false;
    }

    public int snapToBmp(String name) {
        if (BeautyParams.magicBaseView instanceof BeautyCameraView ){
            return ((BeautyCameraView) BeautyParams.magicBaseView).snapToBmp(name);
        }
        return -1;
    }

    /**
     * An IOException from restarting the preview is printed and not passed on to the caller.
     */
    public void switchCamera() {
        try {
            CameraManager.switchCamera();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void turnLightOn(){
        CameraManager.turnLightOn();
    }

    public void turnLightOff(){
        CameraManager.turnLightOff();
    }


    /**
     * Does the same as build(view) without creating a new engine, and always returns 0.
     */
    public int setView(BeautyBaseView view) {
        BeautyParams.context = view.getContext();
        BeautyParams.magicBaseView = view;
        return 0;
    }

    public BeautyBaseView getView() {
        return BeautyParams.magicBaseView;
    }






}
