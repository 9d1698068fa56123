/*
 * Drives an activity card that fetches activity data, runs a countdown and lets the user swipe
 * cards and upload a chosen video. getActivityInfo sends the list request. applyActivityInfo fills
 * the title and content, stores times, restarts tickRunnable on the shared handler, shows the
 * views and asks the lazily created SmartVideoManager for the selfie video. As the
 * SmartVideoCallback, onComplete and onError report upload results on the EventBus. resetView
 * hides everything. activityListener hears false when the card is filled and true when it is
 * reset.
 */
package me.lanrorix.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.callbacks.SmartVideoManager;
import me.mz.lanrorix.event.UploadResultEvent;
import me.mz.lanrorix.utils.DurationFormatter;
import me.mz.lanrorix.utils.FileUtils;
import me.mz.lanrorix.videorecord.CameraSurfaceView;
import me.mz.lanrorix.view.swipecardview.SwipeFlingAdapterView;
import me.mz.net.api.model.ActivityInfo;
import me.mz.net.api.model.ActivityList;
import me.mz.net.api.params.AuthParam;
import me.mz.net.api.params.BaseParam;
import me.mz.net.api.MzEndpoints;
import me.mz.lanrorix.adapter.LivingVideoAdapter;
import com.dev.tools.util.LogUtils;

public class ActivityView extends FrameLayout implements View.OnTouchListener,
        SmartVideoManager.SmartVideoCallback {

    private TextView titleText;
    private TextView infoText;
    private TextView timeText;
    private Button actionButton;

    private ActivityListener activityListener;

    private static final String LOG_TAG = "ActivityView";
    private String enabledLabel;
    private String disabledLabel;

    String videoPath;
    boolean hasSelectVideo;
    SwipeFlingAdapterView swipeCards;
    private LivingVideoAdapter adapter;
    private boolean touchSwipeEnabled;
    private int swipeOffset;
    private Context context;
    RecordVideoView recordView;
    SelectVideoView selectView;
    private CameraSurfaceView cameraView;
    private long startTime;
    private long endTime;
    private long currentTime;
    private long leftTime;
    int pendingAction;

    /**
     * new Handler() takes the looper of the constructing thread, so posted ticks run on that
     * thread.
     */
    private Handler handler = new Handler();

    private Runnable tickRunnable;
    private int upX;
    private int downX;

    SmartVideoManager smartVideoMode;
    boolean requested;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When swiping is off, the event goes to this FrameLayout's own onTouchEvent, not to v.
        if (!touchSwipeEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                // A positive disX means a leftward move. Pressing at x 200 and lifting at 150
                // gives 50, which passes the 5-pixel threshold. A rightward lift gives a negative
                // value and is ignored.
                int disX = downX - upX;

                // 左滑超过阈值时移走顶部卡片
                if (disX > 5) {
                    // With no cards there is nothing to remove, so the event is consumed with no
                    // action.
                    if (swipeCards == null || adapter.isEmpty())
                        return true;
                    swipeOffset = 0;
                    try {
                        // Exceptions from the top card listener are printed and swallowed, so a
                        // failed fling does not break touch handling.
                        swipeCards.getTopCardListener().selectLeft();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }

        // While swiping is on, every event is consumed, including ACTION_MOVE.
        return true;
    }

    final void getActivityInfo() {
        BaseParam baseParam = new BaseParam();
        MzEndpoints.findActivityList(baseParam, new ActivityListCallback(this));
    }

    void applyActivityInfo(ActivityList dataBean) throws ParseException {
        ActivityInfo mission = dataBean.getActivityVO();
        // With no ActivityInfo, the title, content and times keep their old values. The countdown,
        // button and visibility steps below still run.
        if (mission != null) {
            titleText.setText(mission.getTitle());
            timeText.setText(mission.getContent());

            startTime = DurationFormatter.parseTime(mission.getStartTime());
            endTime = DurationFormatter.parseTime(mission.getEndTime());
            currentTime = DurationFormatter.currentTime();
            LogUtils.log(LOG_TAG, "startTime:"
                    + DurationFormatter.formatTime(startTime));
            LogUtils.log(LOG_TAG, "endTime:"
                    + DurationFormatter.formatTime(endTime));
        }
        // leftTime comes straight from the list data, not from the parsed start and end times.
        // getLeftTime returns it.
        leftTime = dataBean.getCountdown();

        // Clearing every pending message before posting keeps a single tickRunnable scheduled even
        // when this method runs again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler.post(tickRunnable);

        setActionEnabled(dataBean.isPush());
        actionButton.setOnClickListener(new ActivityClickListener(this));
        titleText.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        if (activityListener != null) {
            activityListener.onStateChanged(false);
        }

        // This goes through the getter, so smartVideoMode need not exist yet.
        // getSmartVideoMode creates it lazily.
        getSmartVideoMode().fetchSelfieVideo();
    }

    /**
     * Stops the countdown first. Then hides this view, both child panels and their camera and
     * video views, and reports true to activityListener.
     */
    final void resetView() {
        handler.removeCallbacksAndMessages(null);
        setVisibility(View.GONE);
        recordView.setVisibility(View.GONE);
        selectView.setVisibility(View.GONE);
        recordView.getCameraSurfaceView().setVisibility(View.GONE);
        selectView.getCircleVideoView().setVisibility(View.GONE);
        if (activityListener != null) {
            activityListener.onStateChanged(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removes every pending post, so the countdown stops after detach.
        handler.removeCallbacksAndMessages(null);
    }

    public interface ActivityListener {
        void onStateChanged(boolean enabled);
    }

    public void setOnActivityListener(ActivityListener listener) {
        this.activityListener = listener;
    }

    final void requestSmartInfo() {
        // requested is never cleared in this class, so each view instance makes at most one
        // updatePush call.
        if (requested)
            return;
        requested = true;

        AuthParam authParam = new AuthParam();
        authParam.setToken(AppSession.getInstance().getToken());
        MzEndpoints.updatePush(authParam, new InviteCallback(this));
    }

    void setActionEnabled(boolean enabled) {
        // Enabled shows white text with enabledLabel; disabled shows black text with
        // disabledLabel, so the colour and label always follow the state.
        if (enabled) {
            actionButton.setEnabled(true);
            actionButton.setTextColor(getResources()
                    .getColor(R.color.white));
            actionButton.setText(enabledLabel);
        } else {
            actionButton.setEnabled(false);
            actionButton.setTextColor(getResources()
                    .getColor(R.color.black));
            actionButton.setText(disabledLabel);
        }
    }

    private SmartVideoManager getSmartVideoMode() {
        // Created on first use and reused on every later call.
        if (smartVideoMode == null)
            smartVideoMode = new SmartVideoManager();
        return smartVideoMode;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {
        LogUtils.log(LOG_TAG, "upload video  onComplete");
        // Success is broadcast before the manager's callback is cleared and the select view is
        // reset.
        EventBus.getDefault().post(new UploadResultEvent(true));

        getSmartVideoMode().setCallback(null);
        selectView.hideUploadProgress();
        selectView.reset();

        // Slides selectView left by the view's full width over 500 ms, and setFillAfter keeps it
        // there. For example, a 1080-pixel-wide view ends with selectView offset by -1080.
        int width = getWidth();
        TranslateAnimation m = new TranslateAnimation(0, -width, 0, 0);
        m.setDuration(500);
        m.setFillAfter(true);
        selectView.startAnimation(m);

        m.setAnimationListener(new AnimationEndListener(this));
    }

    @Override
    public void onProgress(double progress) {

    }

    @Override
    public void onError(String str) {
        LogUtils.log(LOG_TAG, "upload video  Error:" + str);
        selectView.hideUploadProgress();
        EventBus.getDefault().post(new UploadResultEvent(false));
    }

    public void setSelectVideoViewPath(String pathName) {
        videoPath = pathName;

        // The file plays in the circle video view only when hasSelectVideo is set. Otherwise the
        // file at pathName is deleted and videoPath becomes an empty string.
        if (hasSelectVideo) {
            selectView.getDescriptTxt().setText(
                    getSelectVideoViewDescript());

            // The record and camera views are hidden before playback starts, so only the selected
            // video shows.
            recordView.setVisibility(View.GONE);
            cameraView.setVisibility(View.GONE);
            selectView.getCircleVideoView().setVideoURI(
                    Uri.parse(videoPath));
            selectView.getCircleVideoView().start();
            selectView.getCircleVideoView().requestFocus();

            selectView.getCircleVideoView().setOnCompletionListener(new MediaCompletionListener(this));

            selectView.setVisibility(View.VISIBLE);
            selectView.getCircleVideoView().setVisibility(View.VISIBLE);
        } else {
            FileUtils.deleteFile(pathName);
            videoPath = "";
        }
    }

    private String getSelectVideoViewDescript() {
        System.currentTimeMillis();
        return context.getString(R.string.select_video_descript);
    }

    /**
     * Returns the countdown value from the last applyActivityInfo, or 0 before the first one.
     */
    public long getLeftTime() {
        return leftTime;
    }

    protected ActivityView() {
        super(null);
    }
}
