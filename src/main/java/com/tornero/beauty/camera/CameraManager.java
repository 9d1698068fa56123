/*
 * Wraps the android.hardware.Camera API as static state: one open camera, its ID, the last preview
 * texture, and the requested preview width, height and frame rate. openCamera opens a camera only
 * when none is held, and applies the stored or given size and frame rate. startPreview attaches a
 * texture and remembers it. switchCamera uses that texture to release the camera, flip the ID
 * between 0 and 1, reopen, and restart the preview. releaseCamera must run before another open can
 * succeed. The flash methods toggle torch mode, and getCameraInfo gathers sizes and orientation
 * for the open camera.
 */
package com.tornero.beauty.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceView;

import com.tornero.beauty.camera.utils.CameraInfo;
import com.tornero.beauty.camera.utils.CameraUtils;

import java.io.IOException;
import java.util.List;

public class CameraManager {

    private static Camera camera = null;
    /**
     * Starts at the front-facing ID. switchCamera flips it between 0 and 1, and getCameraInfo
     * treats 1 as front.
     */
    private static int cameraID = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private static SurfaceTexture surfaceTexture;
    private static SurfaceView surfaceView;

    /**
     * Defaults are 640x480 at 15 fps. The four-argument openCamera overwrites them, so
     * resumeCamera and switchCamera reopen with the same settings.
     */
    private static int mWidth = 640;
    private static int mHeight= 480;
    private static int mFps= 15;

    public static Camera getCamera() {
        return camera;
    }

    /**
     * Returns false when a camera is already held. It also returns false when opening or applying
     * parameters throws a RuntimeException, which is caught here.
     */
    public static boolean openCamera(int id) {
        boolean ret = false;
        if (camera == null) {
            try {
                camera = Camera.open(id);
                cameraID = id;
                setDesiredParameters(mWidth,mHeight,mFps);
                ret = true;
            } catch (RuntimeException e) {

            }
        }
        return ret;
    }

    /**
     * Stores the requested values only after Camera.open succeeds. For example, openCamera(1,
     * 1280, 720, 30) makes a later switchCamera open camera 0 at 1280x720 and 30 fps.
     */
    public static boolean openCamera(int id,int width,int height,int fps) {
        boolean ret = false;
        if (camera == null) {
            try {
                camera = Camera.open(id);
                cameraID = id;
                mWidth = width;
                mHeight = height;
                mFps = fps;
                setDesiredParameters(width,height,fps);
                ret = true;
            } catch (RuntimeException e) {

            }
        }
        return ret;
    }

    /**
     * Stops the preview and detaches the texture before releasing. Setting camera back to null is
     * what lets openCamera open again.
     */
    public static void releaseCamera() {
        if (camera != null) {
            Log.d("corelib", ">>>> re 1.");
            camera.stopPreview();
            Log.d("corelib", ">>>> re 2.");
            try {
                camera.setPreviewTexture(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("corelib", ">>>> re 3.");
            Log.d("corelib", ">>>> re 4.");
            camera.release();
            Log.d("corelib", ">>>> re 5.");
            camera = null;
        }
    }

    /**
     * Reopens the last used ID with the stored size and frame rate; this does nothing while a
     * camera is still held.
     */
    public void resumeCamera(){
        openCamera(cameraID);
    }

    /**
     * Requires an open camera.
     */
    public void setParameters(Camera.Parameters param) {
        camera.setParameters(param);
    }

    public Camera.Parameters getParameters() {
        if (camera != null) {
            return camera.getParameters();
        }
        return null;
    }

    /**
     * The result of openCamera is ignored here. If reopening fails, startPreview finds no camera
     * and does nothing. Before any call to startPreview(texture), the remembered texture is null.
     */
    public static void switchCamera() throws IOException {
        releaseCamera();
        cameraID = cameraID == 0 ? 1 : 0;
        openCamera(cameraID);
        startPreview(surfaceTexture);
    }

    public static int getCameraID() {
        return cameraID;
    }

    /**
     * Does nothing without an open camera, or when the parameters report no supported flash modes.
     * If torch mode is already on, the parameters are not rewritten.
     */
    public static void turnLightOn(){
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return;
        }

        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null) {
            return;
        }

        String flashMode = parameters.getFlashMode();
        if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
            // Turn on the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            } else {
                Log.d("corelib", "FLASH_MODE_TORCH not supported.");
            }
        }
        Log.d("corelib",">>>> 4");
    }

    /**
     * Mirrors turnLightOn using FLASH_MODE_OFF; a device without an off mode only gets a log line.
     */
    public static void turnLightOff(){
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return;
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        String flashMode = parameters.getFlashMode();
        // Check if camera flash exists
        if (flashModes == null) {
            return;
        }
        if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            // Turn off the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);

            } else {
                Log.d("corelib", "FLASH_MODE_OFF not supported");
            }
        }
    }

    private static void setDefaultParameters() {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        Camera.Size previewSize = CameraUtils.getLargePreviewSize(camera);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        Camera.Size pictureSize = CameraUtils.getLargePictureSize(camera);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        parameters.setRotation(90);
        camera.setParameters(parameters);
    }

    /**
     * Applies the preview size, the preview frame rate and a JPEG rotation of 90 degrees.
     * Camera.setParameters throws a RuntimeException when the device rejects a value, and
     * openCamera catches it.
     */
    private static void setDesiredParameters(int width,int height,int fps) {
        if (camera!=null) {
            Camera.Parameters mParams = camera.getParameters();
            mParams.setPreviewSize(width, height);
            mParams.setPreviewFrameRate(fps);
            mParams.setRotation(90);
            camera.setParameters(mParams);
        }
    }

    private static Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    private static Camera.Size getPictureSize() {
        return camera == null ? null : camera.getParameters().getPictureSize();
    }

    /**
     * Remembers the texture so switchCamera can restart the preview on it. With no open camera,
     * the texture is not stored.
     */
    public static void startPreview(SurfaceTexture surfaceTexture) throws IOException {
            if (camera != null) {
                camera.setPreviewTexture(surfaceTexture);
                CameraManager.surfaceTexture = surfaceTexture;
                camera.startPreview();
            }

    }

    /**
     * Restarts the preview on whatever texture is already attached.
     */
    public static void startPreview() {
            if (camera != null) {
                camera.startPreview();
            }
    }

    public static void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public static void setRotation(int rotation) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(rotation);
            camera.setParameters(parameters);
        }
    }

    /**
     * Requires an open camera.
     */
    public static void takePicture(Camera.ShutterCallback shutter,
                            Camera.PictureCallback raw,
                            Camera.PictureCallback jpeg) {
        camera.takePicture(shutter, raw, jpeg);
    }

    /**
     * Returns null without an open camera. isFront is true only for ID 1, matching the 0/1 toggle
     * in switchCamera.
     */
    public static CameraInfo getCameraInfo() {
        if (camera != null) {
            CameraInfo cameraInfo = new CameraInfo();
            Camera.Size previewSize = getPreviewSize();
            Camera.CameraInfo info =
                    new Camera.CameraInfo();
            Camera.getCameraInfo(cameraID, info);

            cameraInfo.previewWidth = previewSize.width;
            cameraInfo.previewHeight = previewSize.height;
            cameraInfo.orientation = info.orientation;
            cameraInfo.isFront = (cameraID == 1);

            Camera.Size pictureSize = getPictureSize();
            cameraInfo.pictureWidth = pictureSize.width;
            cameraInfo.pictureHeight = pictureSize.height;


            return cameraInfo;
        }
        return null;
    }




}
