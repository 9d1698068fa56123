/*
 * Builds a video preview screen in code: a VideoView filling the frame, a bottom column with a
 * description line and two image buttons, and a hidden spinner centred on top. The getters hand
 * out the inner views, since this class sets no video source or click listeners itself.
 * showUploadProgress and hideUploadProgress switch the spinner and the buttons' enabled state
 * together, and reset stops and hides the video.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Preview of a recorded video before it is used: the video, a description line, a discard and a
 * confirm button, and a spinner while the video uploads.
 */
public class SelectVideoView extends FrameLayout {

    private final VideoView circleVideoView;
    private final TextView descriptTxt;
    private final ImageView undoSelectImg;
    private final ImageView selectImg;
    private final ProgressBar uploadProgress;

    public SelectVideoView(Context context) {
        this(context, null);
    }

    public SelectVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleVideoView = new VideoView(context);
        // Matching the parent in both directions lets the video cover the whole frame behind the
        // bottom bar.
        addView(circleVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setGravity(Gravity.CENTER_HORIZONTAL);
        descriptTxt = new TextView(context);
        descriptTxt.setTextColor(Color.WHITE);
        descriptTxt.setGravity(Gravity.CENTER);
        bottom.addView(descriptTxt);
        LinearLayout buttons = new LinearLayout(context);
        undoSelectImg = new ImageView(context);
        undoSelectImg.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        selectImg = new ImageView(context);
        selectImg.setImageResource(android.R.drawable.ic_menu_send);
        // Zero width with weight 1 on both buttons splits the row into equal halves.
        buttons.addView(undoSelectImg, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(selectImg, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Added last so it draws above the video and the bottom bar; GONE until an upload starts.
        uploadProgress = new ProgressBar(context);
        uploadProgress.setVisibility(GONE);
        addView(uploadProgress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public VideoView getCircleVideoView() {
        return circleVideoView;
    }

    public TextView getDescriptTxt() {
        return descriptTxt;
    }

    public ImageView getUndoSelectImg() {
        return undoSelectImg;
    }

    public ImageView getSelectImg() {
        return selectImg;
    }

    /** Upload running: the buttons are locked and the spinner turns. */
    public void showUploadProgress() {
        uploadProgress.setVisibility(VISIBLE);
        // Disabled buttons do not fire click listeners, so neither discard nor confirm can be
        // pressed during the upload.
        undoSelectImg.setEnabled(false);
        selectImg.setEnabled(false);
    }

    public void hideUploadProgress() {
        uploadProgress.setVisibility(GONE);
        undoSelectImg.setEnabled(true);
        selectImg.setEnabled(true);
    }

    /** Drops the previewed video. */
    public void reset() {
        circleVideoView.stopPlayback();
        // Nothing in this class makes the video view visible again, so whoever shows the next
        // preview has to.
        circleVideoView.setVisibility(GONE);
        descriptTxt.setText("");
    }
}
