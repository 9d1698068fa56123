/*
 * Wraps the video-recording screen's views: a camera preview, a record button, a completion
 * description text and a circular progress wheel. Each constructor inflates the layout, makes the
 * preview square and sets up the progress wheel. The getters hand the preview, button and wheel to
 * the code that runs the recording.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.videorecord.CameraSurfaceView;

public class RecordVideoView extends RelativeLayout{
    CameraSurfaceView cameraSurfaceView;
    ImageView recordBtn;
    TextView descriptionText;
    WheelProgress wheelProgress;
    public RecordVideoView(Context context) {
        super(context);
        initView(context);
    }

    public RecordVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.view_record_video,this,true);
        cameraSurfaceView = (CameraSurfaceView) view.findViewById(R.id.surfaceview_video_record);
        // A 1:1 ratio keeps the preview square.
        cameraSurfaceView.setAspectRatio(1,1);
        recordBtn = (ImageView) view.findViewById(R.id.img_record_video);
        descriptionText = (TextView) view.findViewById(R.id.txt_record_complete_descript);
        wheelProgress = (WheelProgress) view.findViewById(R.id.record_video_wheel_progress);
        // Progress values are measured against a maximum of 100. The empty text leaves no label on
        // the wheel.
        wheelProgress.setMaxProgress(100);
        wheelProgress.setText("");
        // An alpha of 127 out of 255 makes the fill about half transparent.
        wheelProgress.setFillColor(Color.argb(127,21,17,40));
    }

    public CameraSurfaceView getCameraSurfaceView(){
        return cameraSurfaceView;
    }

    public ImageView getRecordBtn(){
        return recordBtn;
    }

    public WheelProgress getWheelProgress(){
        return wheelProgress;
    }

}
