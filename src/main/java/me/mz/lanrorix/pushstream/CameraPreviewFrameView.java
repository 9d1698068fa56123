/*
 * Shows the camera preview on a GL surface and turns touches into tap and pinch callbacks. Each
 * touch event goes first to a GestureDetector driven by SingleTapListener, and only if that
 * detector does not handle it, to a ScaleGestureDetector driven by ZoomGestureListener. Both
 * helpers read the package-visible listener field directly. Until setListener is called, taps and
 * zooms are detected but go nowhere.
 */
package me.mz.lanrorix.pushstream;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 继承自GLSurfaceView，将单击和缩放手势回调给监听器
 */
public class CameraPreviewFrameView extends GLSurfaceView {
    /*
    * 单点触碰事件
    * */
    private  GestureDetector.SimpleOnGestureListener tapListener=new SingleTapListener(this);
    /*
    * 缩放事件
    * */
    private ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener=new ZoomGestureListener(this);
    /**
     * Read directly by SingleTapListener and ZoomGestureListener; while it is null both of them
     * skip the callback.
     */
    CameraEventListener listener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /*
    * 相机回调事件
    * */
    public static interface CameraEventListener
    {
        /**
         * 处理用户单击事件
         */
        boolean onTouch(MotionEvent event);
        /**
         * 处理缩放事件
         */
        boolean onZoom(float scale);
    }
    /**
     * 设置相机回调设置
     */
    public void setListener(CameraEventListener listener)
    {
        this.listener=listener;
    }

    public CameraPreviewFrameView(Context context) {
        super(context);
        initialize(context);
    }

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An event the tap detector handles returns false and never reaches the scale detector.
        // Otherwise the scale detector's result decides whether the view keeps receiving the
        // gesture.
        return gestureDetector.onTouchEvent(event)?false:this.scaleDetector.onTouchEvent(event);
    }

    /**
     * Called from both constructors. The two gesture listeners are field initializers, so they
     * already exist when the detectors are built here.
     */
    private void initialize(Context context) {
        Log.i("CameraPreviewFrameView","initialize");
        this.scaleDetector = new ScaleGestureDetector(context, scaleListener);
        this.gestureDetector = new GestureDetector(context, tapListener);
    }
}
