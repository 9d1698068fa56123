/*
 * Runs the waiting screen shown before a live activity starts: activity details with a countdown,
 * a swipeable deck of selfie-video cards to vote on, and a recorder for a short clip. onCreateView
 * builds the views and calls ActivateMode.activate(), which answers through one of two callbacks.
 * onActivity fills in the details, posts timerRunnable on handler and asks SmartVideoManager for
 * selfie videos; onEmpty opens the live options dialog. handleRecord and appendList add cards to
 * LivingVideoAdapter and set the isFirstLoad, isLoadingMore and hasMore flags, while FlingListener
 * sends a vote for departing cards. A two-second OptCountDownTimer marks a recording ready for
 * setVideoPath to play, and startUpload sends a clip and reports the result as an
 * UploadResultEvent.
 */
package me.mz.lanrorix.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;

import com.dev.tools.log.LogUtils;

import me.mz.lanrorix.R;
import me.lanrorix.view.RecordVideoView;
import me.lanrorix.view.SelectVideoView;
import me.lanrorix.view.ShareInviteDialogFactory;
import me.mz.lanrorix.view.drawable.LoadingDrawable;
import me.mz.lanrorix.view.swipecardview.SwipeFlingAdapterView;
import me.mz.lanrorix.activity.LivingOptionsActivity;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.adapter.LivingVideoAdapter;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.callbacks.ActivateMode;
import me.mz.lanrorix.callbacks.SmartVideoManager;
import me.mz.lanrorix.event.UploadResultEvent;
import me.mz.lanrorix.utils.DialogUtils;
import me.mz.lanrorix.utils.DurationFormatter;
import me.mz.lanrorix.utils.FileUtils;
import me.mz.lanrorix.videorecord.CameraSurfaceView;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.ActivityInfo;
import me.mz.net.api.model.ActivityList;
import me.mz.net.api.model.SmartVideo;
import me.mz.net.api.params.AuthParam;

/**
 * 待直播的时候 " 经历 " Fragment
 */
public class ActivateWaitingFragment extends Fragment implements View.OnTouchListener, ActivateMode.ActivateCallback, SmartVideoManager.SmartVideoCallback {
    SelectVideoView selectVideoView;
    private ImageView undoSelectImg;
    private ImageView selectImg;
    private ImageView userCenterImg;
    private ProgressBar progressBar;

    public interface WaitingCallback {
        void callback(boolean testOnly);
    }

    WaitingCallback waitingCallback;

    /**
     * Taken from ActivityList.getCountdown() in showWaitingInfo, just before timerRunnable is
     * posted.
     */
    long durationMillis;
    /**
     * Set when the countdown ends while another screen is on top.
     */
    boolean expired = false;
    /**
     * Non-null from startCountdown until stopCountdown. onFinish does not clear it, so once a
     * timer runs out, further startCountdown calls do nothing until stopCountdown has run.
     */
    private OptCountDownTimer countDownTimer;

    /**
     * Created once and kept when the view is rebuilt; initPresenter points its listener at this
     * fragment each time.
     */
    ActivateMode videoPresenter;

    Dialog waitingDialog;

    LivingOptionsActivity activity;
    private TextView titleTxt;
    TextView timeTxt;
    private TextView descTxt;
    private Button noticeBtn;
    private String startNoticeText;
    private String startNoticeText1;
    SwipeFlingAdapterView swipeView;
    private LivingVideoAdapter cardAdapter;
    private int touchDownX;
    private int touchUpX;
    Context context;
    RecordVideoView recordVideoView;
    CameraSurfaceView cameraSurfaceView;

    private int pageIndex = 0;
    /**
     * One manager handles the card lists, the votes and the uploads; getUploader recreates it if
     * it is ever null.
     */
    SmartVideoManager uploader = new SmartVideoManager();

    /**
     * The vote value passed to updateVideoState when a card leaves the deck; onTouch sets it to 0
     * before throwing the top card left.
     */
    int isLove = 0;
    /**
     * hasMore, isFirstLoad and isLoadingMore track the loading phase. handleRecord and appendList
     * set them, and onAdapterAboutToEmpty reads hasMore and isLoadingMore to choose between the
     * no-data dialog and another fetchVideoList.
     */
    boolean hasMore = false;
    private boolean isFirstLoad = true;
    private boolean isLoadingMore = false;
    private boolean touchEnabled = true;
    String descText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With hasMore false, an empty deck no longer opens the no-data dialog from
        // onAdapterAboutToEmpty.
        hasMore = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (LivingOptionsActivity) this.getActivity();
        View view = inflater.inflate(R.layout.view_activty_check, container, false);
        titleTxt = (TextView) view.findViewById(R.id.titleTxt);
        timeTxt = (TextView) view.findViewById(R.id.timeTxt);
        descTxt = (TextView) view.findViewById(R.id.descTxt);
        noticeBtn = (Button) view.findViewById(R.id.noticeBtn);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        loadingDrawable.setBounds(0, 0, 80, 80);
        loadingDrawable.setColor(Color.WHITE);
        progressBar.setIndeterminateDrawable(loadingDrawable);
        titleTxt.setVisibility(View.INVISIBLE);
        timeTxt.setVisibility(View.INVISIBLE);
        descTxt.setVisibility(View.INVISIBLE);
        noticeBtn.setVisibility(View.INVISIBLE);
        context = this.getContext();
        startNoticeText = getResources().getString(R.string.living_notice_start);
        startNoticeText1 = getResources().getString(R.string.living_notice_start1);
        // The root view takes every touch here, so onTouch can measure horizontal swipes.
        view.setOnTouchListener(this);
        swipeView = (SwipeFlingAdapterView) view.findViewById(R.id.swipe_view);
        cardAdapter = new LivingVideoAdapter();
        recordVideoView = (RecordVideoView) view.findViewById(R.id.record_video_view);
        recordVideoView.getRecordBtn().setOnTouchListener(recordTouchListener);
        cameraSurfaceView = recordVideoView.getCameraSurfaceView();
        cameraSurfaceView.setVisibility(View.GONE);
        selectVideoView = (SelectVideoView) view.findViewById(R.id.select_video_view);
        undoSelectImg = selectVideoView.getUndoSelectImg();
        selectImg = selectVideoView.getSelectImg();
        userCenterImg = (ImageView) view.findViewById(R.id.user_center);
        userCenterImg.setOnClickListener(new WaitingSessionResetClickListener(this));
        undoSelectImg.setOnClickListener(new StopPlaybackClickListener(this));
        selectImg.setOnClickListener(new PlayRecordingClickListener(this));
        swipeView.setAdapter(cardAdapter);
        swipeView.setFlingListener(new FlingListener());
        swipeView.setIsNeedSwipe(false);
        initPresenter();
        startLoad();
        initListeners();
        // A freshly built view starts not paused, so onResume will not reopen the options dialog.
        isPaused = false;
        return view;
    }


    private void initPresenter() {
        if (videoPresenter == null) {
            videoPresenter = new ActivateMode();
        }
        videoPresenter.setListener(this);
    }

    private void initListeners() {
        cardAdapter.setListener(new AdapterActionListener(this));
        uploader.setListCallback(new VideoListListener(this));
    }


    /**
     * Each call replaces waitingDialog with a new share dialog whose two click listeners are the
     * share listeners.
     */
    final void showShareDialog() {
        waitingDialog = ShareInviteDialogFactory.create(activity, new ShareWeChatClickListener(this), new ShareWeChatTimelineClickListener(this));
        waitingDialog.show();
    }

    private void startLoad() {
        videoPresenter.activate();
    }

    /**
     * Outside load-more, a non-null video becomes the first card, hasMore is cleared, isFirstLoad
     * ends, and fetchVideoList then asks for more cards. A null video there leaves isFirstLoad
     * true. In load-more, a video is simply added, and a null one opens the no-data dialog.
     */
    void handleRecord(SmartVideo video) {
        if (video != null) {
            descText = video.getVideoUrl();
            if (descText != null && !descText.isEmpty()) {
                int index = descText.indexOf("//");
                descText = descText.substring(index + 2, descText.length());
            }
        }
        if (!isLoadingMore) {
            if (video != null) {
                cardAdapter.addItem(video);
                hasMore = false;
                isFirstLoad = false;
            } else {
                isFirstLoad = true;
            }
            uploader.fetchVideoList();
        } else {
            if (video != null) {
                cardAdapter.addItem(video);
            } else {
                showNoDataDialog();
            }
        }
    }

    /**
     * On the first page, cards arrive with hasMore set true, or the no-data dialog opens, and
     * isLoadingMore ends false. Later pages set isLoadingMore; an empty page shows a banner on the
     * current activity and calls fetchSelfieVideo again. For example, after handleRecord has added
     * a video, isFirstLoad is already false, so the next call takes the later-page branch.
     */
    void appendList(ArrayList<SmartVideo> videoLists) {
        if (isFirstLoad) {
            isFirstLoad = false;
            if (videoLists != null && !videoLists.isEmpty()) {
                cardAdapter.addItems(videoLists);
                hasMore = true;
            } else {
                showNoDataDialog();
            }
            isLoadingMore = false;
        } else {
            isLoadingMore = true;
            if (videoLists != null && !videoLists.isEmpty()) {
                cardAdapter.addItems(videoLists);
            } else {
                MzApplication.getInstance().getCurrentActivity().showYellowTopWindow("没有更多了，稍后再来");
                uploader.fetchSelfieVideo();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = (int) event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    touchUpX = (int) event.getX();
                    // Only a leftward move of more than 5 pixels counts. A touch down at 300 and
                    // up at 200 gives 100, which rejects the top card with isLove 0; any rightward
                    // move is ignored.
                    if (touchDownX - touchUpX > 5) {
                        if (swipeView != null && !cardAdapter.isEmpty()) {
                            isLove = 0;
                            // An exception from the card listener is printed and swallowed, so the
                            // touch is still consumed.
                            try {
                                swipeView.getTopCardListener().selectLeft();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Filled in showWaitingInfo from the activity's start and end times and the current time; in
     * this class they are only logged.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long nowTime = 0;
    /**
     * Bound to the looper of the thread that builds the fragment, so timerRunnable and
     * ResetWaitingRunnable run on that thread.
     */
    Handler handler = new Handler(Looper.myLooper());
    Runnable timerRunnable = new CountdownRunnable(this);

    /**
     * Does nothing for a null list. A ParseException from parseTime goes up to onActivity and
     * leaves the views invisible. With a null ActivityVO the title and description keep their old
     * text, but the countdown and buttons still start.
     */
    private void showWaitingInfo(ActivityList activity) throws ParseException {
        if (activity != null) {
            ActivityInfo info = activity.getActivityVO();
            if (info != null) {
                titleTxt.setText(info.getTitle());
                descTxt.setText(info.getContent());
                startTime = DurationFormatter.parseTime(info.getStartTime());
                endTime = DurationFormatter.parseTime(info.getEndTime());
                nowTime = DurationFormatter.now();
                LogUtils.debug("ActivateWaitingFragment", "startTime:" + DurationFormatter.formatTime(startTime));
                LogUtils.debug("ActivateWaitingFragment", "endTime:" + DurationFormatter.formatTime(endTime));
            }
            durationMillis = activity.getCountdown();
            if (handler != null) {
                // Clears every pending message on handler, including a queued
                // ResetWaitingRunnable, so an earlier timerRunnable post is not left waiting
                // beside the new one.
                handler.removeCallbacksAndMessages(null);
            }
            handler.post(timerRunnable);
            setNoticeEnabled(activity.isPush());
            noticeBtn.setOnClickListener(new RefreshClickListener(this));
            titleTxt.setVisibility(View.VISIBLE);
            timeTxt.setVisibility(View.VISIBLE);
            descTxt.setVisibility(View.VISIBLE);
            noticeBtn.setVisibility(View.VISIBLE);
            uploader.fetchSelfieVideo();//获取选择视频列表
        }
    }

    public void setWaitingCallback(WaitingCallback callback) {
        this.waitingCallback = callback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);//移除未执行的事件
        isPaused = false;
    }

    /**
     * Pads only one-character strings: "5" becomes "05", while "12" and "" come back unchanged.
     */
    final String padZero(String str) {
        return str.length() == 1 ? "0" + str : str;
    }

    /**
     * 显示直播选项对话框
     */
    final void showLiveOptions() {
        // isPaused asks onResume to reopen this dialog when the fragment comes back. When onResume
        // itself calls this method, it sets the flag false afterwards.
        isPaused = true;
        cardAdapter.setVideoViewVisible(false);
        // The no-data dialog is dismissed and dropped, so showNoDataDialog can build a new one
        // later.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        MZActivity currentActivity = MzApplication.getInstance().getCurrentActivity();
        // The options dialog is created and shown only while optDialogFragment is null.
        if (optDialogFragment == null) {
            optDialogFragment = new LivingOptDialogFragment();
            optDialogFragment.show(currentActivity.getSupportFragmentManager(), LivingOptDialogFragment.class.getName());
        }
        // ResetWaitingRunnable runs 3000 ms later on handler, unless showWaitingInfo or
        // onDestroyView clears the queue first.
        handler.postDelayed(new ResetWaitingRunnable(this), 3000);
    }

    LivingOptDialogFragment optDialogFragment = null;

    final void sendRequest() {
        // While requestSent is true, further calls send nothing; nothing in this class sets it
        // back to false.
        if (!requestSent) {
            requestSent = true;
            AuthParam param = new AuthParam();
            param.setToken(AppSession.getInstance().getToken());
            MzEndpoints.updatePush(param, new ActivateCallback(this));
        }
    }

    boolean requestSent = false;

    /**
     * true enables the button with black text and startNoticeText; false disables it with white
     * text and startNoticeText1.
     */
    void setNoticeEnabled(boolean flag) {
        if (flag) {
            noticeBtn.setEnabled(true);
            noticeBtn.setTextColor(getResources().getColor(R.color.black));
            noticeBtn.setText(startNoticeText);
        } else {
            noticeBtn.setEnabled(false);
            noticeBtn.setTextColor(getResources().getColor(R.color.white));
            noticeBtn.setText(startNoticeText1);
        }
    }

    Dialog dialog = null;
    boolean isRecording = false;
    boolean isPaused = false;


    private View.OnTouchListener recordTouchListener = new RecordButtonTouchListener(this);

    /**
     * 停止录制
     */
    final void stopRecordVideo() {
        LogUtils.debug("ActivateWaitingFragment", "stopRecordVideo mIsRecordEnabled:" + isRecording);
        // Only a recording in progress is stopped, so repeated calls do nothing after the first.
        // isRecording is flipped here, and the rest goes through cameraSurfaceView.queueEvent.
        if (isRecording) {
            LogUtils.debug("ActivateWaitingFragment", "stopRecordVideo");
            isRecording = !isRecording;
            cameraSurfaceView.queueEvent(new SetRecordingFlagRunnable(this));
        }
    }

    String videoPath = "";
    /**
     * startCountdown goes ahead only while this is true, and both startCountdown and stopCountdown
     * clear it.
     */
    boolean startPending = false;
    /**
     * Set true only by OptCountDownTimer.onFinish and never reset in this class; setVideoPath and
     * onResume play the clip only when it is true.
     */
    boolean isPlayReady = false;

    final void startUpload(String videoPath) {
        LogUtils.debug("ActivateWaitingFragment", "startUpload:" + videoPath);
        // This fragment is registered before the upload starts, so onComplete, onError and
        // onProgress reach it.
        getUploader().setCallback(this);
        getUploader().uploadVideo(videoPath);
        selectVideoView.showUploadProgress();
    }

    private SmartVideoManager getUploader() {
        if (uploader == null) {
            uploader = new SmartVideoManager();
        }
        return uploader;
    }

    public void onUploadStart() {
    }

    /**
     * Detaches the callback, hides the progress and resets selectVideoView. The TranslateAnimation
     * moves nothing; its 500 ms run with fillAfter is what gives VideoHideAnimationListener its
     * events.
     */
    @Override
    public void onComplete() {
        LogUtils.debug("ActivateWaitingFragment", "upload video  onComplete");
        // Posts UploadResultEvent(true) on success and UploadResultEvent(false) on error.
        EventBus.getDefault().post(new UploadResultEvent(true));
        getUploader().setCallback((SmartVideoManager.SmartVideoCallback) null);
        selectVideoView.hideUploadProgress();
        selectVideoView.reset();
        Animation animation = new TranslateAnimation(0, 0, 0, 0);
        animation.setDuration(500);//设置动画持续时间
        animation.setFillAfter(true);
        selectVideoView.startAnimation(animation);//播放动画
        animation.setAnimationListener(new VideoHideAnimationListener(this));
    }

    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onError(String message) {
        LogUtils.debug("ActivateWaitingFragment", "upload video  Error:" + message);
        selectVideoView.hideUploadProgress();
        EventBus.getDefault().post(new UploadResultEvent(false));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (selectVideoView.getCircleVideoView().getVisibility() == View.VISIBLE) {
            LogUtils.debug("ActivateWaitingFragment", "onPause");
            selectVideoView.getCircleVideoView().pause();
        }
        recordVideoView.getCameraSurfaceView().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (selectVideoView.getCircleVideoView().getVisibility() == View.VISIBLE) {
            LogUtils.debug("ActivateWaitingFragment", "onResume");
            if (isPlayReady) {
                selectVideoView.getCircleVideoView().setVideoURI(Uri.parse(videoPath));
                selectVideoView.getCircleVideoView().start();
            }
        }
        if (recordVideoView.getVisibility() == View.VISIBLE) {
            recordVideoView.getCameraSurfaceView().onResume();
        }
        if (isPaused) {
            showLiveOptions();
            isPaused = false;
        }
    }

    private void showNoDataDialog() {
        // While dialog is non-null, no second dialog is built; showLiveOptions clears it.
        if (dialog == null) {
            dialog = DialogUtils.createVideoDialog(context, new RetryDialogClickListener(this));
            dialog.show();
        }
    }

    public void setVideoPath(String path) {
        // With isPlayReady false, the file at path is deleted and videoPath is emptied. Otherwise
        // the recorder is hidden and the clip plays in selectVideoView with
        // VideoCompletionListener attached.
        videoPath = path;
        if (isPlayReady) {
            selectVideoView.getDescriptTxt().setText(getDescText());//设置描述文字
            recordVideoView.setVisibility(View.GONE);
            cameraSurfaceView.setVisibility(View.GONE);
            selectVideoView.getCircleVideoView().setVideoURI(Uri.parse(videoPath));
            selectVideoView.getCircleVideoView().start();
            selectVideoView.getCircleVideoView().requestFocus();//取得视频的焦点
            selectVideoView.getCircleVideoView().setOnCompletionListener(new VideoCompletionListener(this));//设置影片播放完成的事件
            selectVideoView.setVisibility(View.VISIBLE);
            selectVideoView.getCircleVideoView().setVisibility(View.VISIBLE);
        } else {
            FileUtils.deleteFile(path);
            videoPath = "";
        }
    }

    private String getDescText() {
        System.currentTimeMillis();
        return context.getString(R.string.select_video_descript);
    }

    /**
     * 在ActivateWaitingFragment 已经与 Act 相关联的时候
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The host must be a LivingOptionsActivity, or the cast in the next step throws.
        // ReadyCallback is registered once the activity exists.
        super.onActivityCreated(savedInstanceState);
        ((LivingOptionsActivity) getActivity()).setVoidCallback(new ReadyCallback(this));
    }


    /**
     * 开始录制
     */
    final void startCountdown() {
        if (countDownTimer == null && startPending) {
            recordVideoView.getWheelProgress().setVisibility(View.VISIBLE);
            startPending = false;
            countDownTimer = new OptCountDownTimer(2000, 100);
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
    }

    /**
     * 结束录制
     */
    final void stopCountdown() {
        // Works with or without a running timer: it hides the wheel, clears startPending, and
        // cancels and drops any timer.
        recordVideoView.getWheelProgress().setVisibility(View.GONE);
        startPending = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onEmpty() {
        showLiveOptions();
    }

    @Override
    public void onActivity(ActivityList activityList) {
        // Any exception, including ParseException, is printed and dropped.
        try {
            showWaitingInfo(activityList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so its callbacks can reach the fragment's recorder and flags.
     */
    class OptCountDownTimer extends CountDownTimer {
        public OptCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            LogUtils.debug("ActivateWaitingFragment", "OptCountDownTimer finish");
            recordVideoView.getWheelProgress().setProgress(0);
            stopRecordVideo();
            isPlayReady = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies before the division. 2000 ms left gives 100 and 1000 ms gives 50,
            // so the wheel value falls from about 100 toward 0.
            int progress = (int) millisUntilFinished / 20;
            recordVideoView.getWheelProgress().setProgress(progress);
        }
    }

    /**
     * 自拍视频卡片的滑动监听
     */
    class FlingListener implements SwipeFlingAdapterView.OnFlingListener {
        /**
         * Index 0 is the top card, the one that has just left.
         */
        @Override
        public void removeFirstObjectInAdapter() {
            cardAdapter.removeItem(0);//删除 Card
        }

        @Override
        public void onLeftCardExit(Object dataObject) {
            Long smartVideoId = ((SmartVideo) dataObject).getSelfieVideoId();
            String vLanrorixId = ((SmartVideo) dataObject).getLanrorixId();
            if (smartVideoId != null && !AppSession.getInstance().getLanrorixId().equals(vLanrorixId)) {
                LogUtils.debug("ActivateWaitingFragment", "我要执行了  isLove = " + isLove + " id = " + smartVideoId);
                uploader.updateVideoState(isLove, smartVideoId);
            }
        }

        @Override
        public void onRightCardExit(Object dataObject) {
            // A heart sets isLove to 1 and sends the card out to the right: the vote is sent too.
            onLeftCardExit(dataObject);
        }

        @Override
        public void onAdapterAboutToEmpty(int itemsInAdapter) {
            LogUtils.debug("ActivateWaitingFragment", "itemsInAdapter = " + itemsInAdapter);
            if (itemsInAdapter == 0 && hasMore) {
                showNoDataDialog();
            }
            if (itemsInAdapter == 0 && isLoadingMore) {
                uploader.fetchVideoList();
            }
        }

        @Override
        public void onScroll(float scrollProgressPercent, float scrollXProgress) {
        }
    }
}
