/*
 * Base activity for a two-party live video screen. It sizes a pair of 9:16 canvases and a bottom
 * panel from the screen metrics, drives a main button through start, cancel and hang-up states,
 * and resets everything when a call state change arrives. onCreate builds the layout, starts the
 * subclass session and logs into IM. onStart and onStop attach and detach this activity as the
 * application's living activity and as the IM call listener, skipping both while suspended. A
 * complaint path captures a composed screenshot, saves it, requests an upload token and reports
 * the peer, each step handing its data to a callback object.
 */
package me.mz.lanrorix.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.tools.util.DisplayUtils;
import com.dev.tools.util.ImageFileUtils;
import com.dev.tools.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import me.mz.lanrorix.Living.BaseEngineEventHandlerActivity;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.media.ImageObserver;
import me.lanrorix.view.ActivityPopupWindow;
import me.lanrorix.view.CircleProgressBar;
import me.lanrorix.view.LivingCanvas;
import me.lanrorix.view.ScreenshotComposer;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.ActivityInfo;
import me.mz.net.api.model.UserProfile;
import me.mz.net.api.params.AuthParam;
import me.mz.net.api.params.ReportParam;
import me.mz.net.im.CallListener;

/**
 * Implements CallListener so onStateChanged can be driven by the IM client; onStart and onResume
 * install this instance as that listener, and onStop clears it.
 */
public abstract class LivingMainActivity extends BaseEngineEventHandlerActivity implements CallListener {
    static boolean pendingFlag;
    /**
     * Set on the second back press just before the delayed exit runnable is posted; being static,
     * it can be read without a reference to this instance.
     */
    public static boolean exitRequested = false;
    private ImageObserver contentObserver;
    private ExitTimerTask exitTimerTask;
    LinearLayout livingView;
    private RelativeLayout bottomView;
    private RelativeLayout topLayout;
    private RelativeLayout bottomContainer;
    Button playButton;
    TextView topTipsText;
    private CircleProgressBar progressBar;
    private ActivityPopupWindow activityPopup;
    PopupWindow reportPopup;
    private RadioButton reportButton;
    private ImageButton friendButton;
    private UserProfile currentUser;
    LivingCanvas localCanvas;
    LivingCanvas remoteCanvas;
    // 窗口布局
    private int screenWidth;
    private int screenHeight;
    private int bottomHeight;
    // 状态对象
    boolean connecting = false;
    private boolean unusedFlag = false;
    private boolean stopping = false;
    private boolean recordingFlag = false;
    // 当前按钮状态
    int callState;
    // 最新的点赞列表
    int[] favorCounts = new int[6];
    // 控件事件处理
    private View.OnClickListener playClickListener = new LivingStateClickListener(this);
    private Handler uiHandler = new LivingMainHandler(this);
    // 计时相关
    int countdownSeconds = 60;
    /**
     * Bound to the main looper; onStart and onStateChanged remove every pending callback and
     * message on it, dropping anything still queued.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable delayedTask = new CountdownTicker(this);
    // 窗口状态
    private boolean suspended = false;
    // 返回键退出
    private int backPressCount = 0;
    Handler delayHandler = new Handler();
    /**
     * Posted by startTimeout with a five-minute delay and removed in onDestroy so it cannot run
     * after the activity is gone.
     */
    Runnable timeoutTask = new RefreshRunnable(this);
    // 其他
    int unusedCounter;
    /**
     * Its pending message 272 is dropped through releaseResources, which onStateChanged,
     * onComplaintResult and onDestroy call.
     */
    private Handler sessionHandler = new SharePictureHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living_main);
        // The profile is read once here, and setUserInfo reuses it on every non-suspended onStart;
        // only the sign-in call below is wrapped in try/catch.
        currentUser = AppSession.getInstance().getUserProfile();
        // 友盟统计登录
        try {
            MobclickAgent.onProfileSignIn(currentUser.getLanrorixId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        screenWidth = DisplayUtils.getScreenWidth(this);
        screenHeight = DisplayUtils.getScreenHeight(this);
        topLayout = (RelativeLayout) findViewById(R.id.topLayout);
        bottomView = (RelativeLayout) findViewById(R.id.bottomView);
        bottomContainer = (RelativeLayout) findViewById(R.id.bottomContainer);
        playButton = (Button) findViewById(R.id.playImgBtn);
        playButton.setOnClickListener(playClickListener);
        topTipsText = (TextView) findViewById(R.id.topTipsTxt);
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        // Starts full at 180; resetUi and onStateChanged set it back to 0.
        progressBar.setMax(180);
        progressBar.setProgress(180);
        livingView = (LinearLayout) findViewById(R.id.livingView);
        localCanvas = (LivingCanvas) findViewById(R.id.localCanvas);
        localCanvas.setBlurClickListener(new MicFocusClickListener(this));
        remoteCanvas = (LivingCanvas) findViewById(R.id.remoteCanvas);
        remoteCanvas.setOnFavorListener(new FavorListener(this));
        reportButton = (RadioButton) findViewById(R.id.livingReportRBtn);
        reportButton.setOnClickListener(new ActionThreeClickListener(this));
        friendButton = (ImageButton) findViewById(R.id.friendImgBtn);
        friendButton.setOnClickListener(new ResumeClickListener(this));
        activityPopup = (ActivityPopupWindow) findViewById(R.id.living_activity);
        // Depends on the screen size fields and the views looked up above, so it must stay after
        // them.
        adjustLayout();
        initLiving();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        livingView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutPositionListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A suspended activity only clears the flag here. Registration and the session resume are
        // skipped because onStop also skipped its teardown while suspended.
        if (isSuspended()) {
            setSuspended(false);
        } else {
            if (!stopping) {
                ((MzApplication) getApplication()).registerLivingActivity(this);
                resetUi();
                MzApplication.getInstance().getImClient().setListener(this);
                resumeSession();
                // Drops anything still queued on the main handler from a previous visit.
                mainHandler.removeCallbacksAndMessages(null);
                Log.d("LivingMainActivity", "LivingMainActivity onStart...");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MzApplication) getApplication()).registerLivingActivity(this);
        MzApplication.getInstance().getImClient().setListener(this);
        Log.d("LivingMainActivity", "LivingMainActivity onResume...");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("LivingMainActivity", "LivingMainActivity onPause...");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isSuspended()) {
            if (!stopping) {
                Log.d("LivingMainActivity", "LivingMainActivity onStop...");
                // Pauses and then stops the subclass session, then reuses onStateChanged(0) for
                // the full UI reset; code 0 shows no message window.
                pauseSession();
                stopSession();
                if (recordingFlag) {
                    MzApplication.getInstance().getImClient().stopTick();
                    recordingFlag = false;
                }

                onStateChanged(0);
                // Clears the application's living activity only when the registered one is a
                // LivingMainActivity, so another kind of activity registered meanwhile stays in
                // place.
                if (((MzApplication) getApplication()).getLivingActivity() != null
                        && ((MzApplication) getApplication()).getLivingActivity() instanceof LivingMainActivity) {
                    ((MzApplication) getApplication()).registerLivingActivity((BaseEngineEventHandlerActivity) null);
                }

                MzApplication.getInstance().getImClient().setListener((CallListener) null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        // Dialogs are dismissed and keep-screen-on is cleared before super.onDestroy; the
        // EventBus, handler and observer cleanup follows it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        delayHandler.removeCallbacks(timeoutTask);
        releaseResources();
    }

    /**
     * 调整控件布局
     */
    private void adjustLayout() {
        Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        // 图像界面
        int width = screenWidth / 2;
        int partHeight = width * 16 / 9;// 按图片比例：9x16
        int parentHeight = partHeight + DisplayUtils.dip2px(30.0F);
        // topLayout is measured by hand because this runs in onCreate before any layout pass, when
        // its measured height would still be 0.
        topLayout.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY), 0, topLayout.getLayoutParams().height));
        // Continuing the example with screenHeight 1920, a 72 px status bar and a 150 px top
        // layout: paddingHeight = 1920 - 72 - 150 - 1050 = 648. livingView then gets a 216 px top
        // margin and the bottom panel 432 px.
        int paddingHeight = screenHeight - DisplayUtils.getStatusBarHeight(this) - topLayout.getMeasuredHeight() - parentHeight;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) livingView.getLayoutParams();
        params.width = screenWidth;
        params.height = parentHeight;
        params.topMargin = (paddingHeight / 3) * 1;
        livingView.setLayoutParams(params);
        LayoutAnimationController controller = new LayoutAnimationController(slide);
        livingView.setLayoutAnimation(controller);
        // 底部界面
        setBottomHeight((paddingHeight / 3) * 2);
    }

    private void setBottomHeight(int bottomHeight) {
        Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        this.bottomHeight = bottomHeight;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomView.getLayoutParams();
        params.height = bottomHeight;
        bottomView.setLayoutParams(params);
        LayoutAnimationController controller = new LayoutAnimationController(slide);
        bottomView.setLayoutAnimation(controller);
        // 居中调整
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        // Places the content a third of the leftover height down from the top. With a 432 px panel
        // and a 180 px container, topMargin = (432 - 180) / 3 = 84; integer division truncates.
        contentParams.topMargin = (bottomHeight - contentParams.height) / 3;
        bottomContainer.setLayoutParams(contentParams);
    }

    private void initLiving() {
        startSession();
        // The session is started before the IM login is requested.
        MzApplication.getInstance().loginIm();
    }

    /**
     * Called from onStart on each non-suspended start; besides the reset, it re-queries the
     * activity list through queryUserInfo.
     */
    private void resetUi() {
        setUserInfo();
        setIndicatorTexts();
        setReportVisible(false);
        clearRemote();
        setProgressValue(0);
        updateButton(1, true, "");
        setLocalTipVisible(false);
        setRemoteTipVisible(false);
        queryUserInfo();
    }

    private void setUserInfo() {
        localCanvas.setUserName(currentUser.getNick());
        // Sex code 1 picks the male icon; every other value picks the female one.
        localCanvas.setSexImg((currentUser.getSex() == 1) ? R.mipmap.profile_male : R.mipmap.profile_femal);
    }

    private void setReportVisible(boolean isVisible) {
        reportButton.setVisibility((isVisible) ? View.VISIBLE : View.GONE);
    }

    protected void clearRemote() {
        remoteCanvas.clearUserInfo();
    }

    protected void setIndicatorTexts() {
        localCanvas.setHandIndicatorText(getResources().getString(R.string.inditcator_local_title),
                getResources().getString(R.string.inditcator_local_desc));
        remoteCanvas.setHandIndicatorText(getResources().getString(R.string.inditcator_remote_title),
                getResources().getString(R.string.inditcator_remote_desc));
    }

    protected void setLocalTipVisible(boolean isVisible) {
        localCanvas.setTipLayoutVisible(isVisible);
    }

    protected void setRemoteTipVisible(boolean isVisible) {
        remoteCanvas.setTipLayoutVisible(isVisible);
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    private void setProgressValue(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * 更新主按钮
     */
    void updateButton(int state, boolean isEnable, String date) {
        callState = state;
        if (state == 1) {
            playButton.setText("开始");
            playButton.setBackgroundDrawable(getResources().getDrawable(R.mipmap.n_tsy_btn_connect));
        } else if (state == 2) {
            playButton.setText("取消");
            playButton.setBackgroundDrawable(getResources().getDrawable(R.mipmap.n_tsy_btn_connect_hl));
        } else if (state == 3) {
            // When state 3 is disabled, only the time text is shown; when enabled, a second line
            // with the hang-up label is added.
            if (isEnable) {
                playButton.setText(date + "\n" + "挂断");
            } else {
                playButton.setText(date);
            }
            playButton.setBackgroundDrawable(getResources().getDrawable(R.mipmap.n_tsy_btn_connect_hl));
        }
        // The enabled flag and text color are applied for every state value, including values that
        // match no branch above.
        playButton.setEnabled(isEnable);
        if (isEnable) {
            playButton.setTextColor(getResources().getColor(R.color.black));
        } else {
            playButton.setTextColor(getResources().getColor(R.color.greyishTwo));
        }
    }

    final void showWaitingCountdown(int seconds) {
        // The string resource takes the seconds as a format argument.
        String waitingText = String.format(getString(R.string.living_mic_wait), seconds);
        topTipsText.setText(waitingText);
    }

    /**
     * 通话状态选项
     */
    @Override
    public synchronized void onStateChanged(int rtnCode) {
        MzApplication.getInstance().setVideoCallActive(false);
        stopping = false;
        recordingFlag = false;
        mainHandler.removeCallbacksAndMessages(null);
        topTipsText.setText("");
        // Code 2 shows a peer-left message and 4 a server connection failure; any other code
        // resets without a message window.
        if (rtnCode == 2) {
            showWindow(false, "对方已离开");
        } else if (rtnCode == 4) {
            showWindow(false, "服务器连接失败");
        }
        MzApplication.getInstance().getImClient().resetCall();
        stopSession();
        clearRemote();
        setReportVisible(false);
        setProgressValue(0);
        updateButton(1, true, "");
        setLocalTipVisible(false);
        setRemoteTipVisible(false);
        uiHandler.removeCallbacksAndMessages(null);
        remoteCanvas.setFavorViewVisible(false);
        localCanvas.setFavorViewVisible(false);
        // Masks go back to 6 on both canvases, and the subclass receives remote status 6.
        localCanvas.setMaskCount(6);
        setRemoteStatus(6);
        remoteCanvas.setMaskCount(6);
        remoteCanvas.stopFlipAnimation();
        releaseResources();
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    // 双击返回键退出应用
    @Override
    public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat events from a held key are ignored, so only distinct presses are counted.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // On the second counted press, the exit is marked, FinishRunnable is posted and the
            // event is consumed.
            if (++backPressCount >= 2) {
                exitRequested = true;
                exitAfterDelay();
                return true;
            }

            Toast.makeText(LivingMainActivity.this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();

            // Any earlier task is cancelled before a new one starts, so at most one reset timer is
            // pending.
            if (exitTimerTask != null) {
                exitTimerTask.cancel(true);
            }

            exitTimerTask = new ExitTimerTask();
            exitTimerTask.execute();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void exitAfterDelay() {
        stopping = false;
        // FinishRunnable runs on the main looper one second later.
        new Handler(Looper.getMainLooper()).postDelayed(new FinishRunnable(this), 1000);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 弹出投诉结果
     */
    public void onComplaintResult(int theComplaintRtnCode) {
        releaseResources();
        // connecting is set by showPeer, so a result window appears only after an automatic
        // connection.
        if (connecting) {
            // A target id of 0 means no peer was matched, so no screenshot is taken. Otherwise the
            // peer id becomes the report's user id as a decimal string.
            if ((MzApplication.getInstance().getImClient() != null) && (MzApplication.getInstance().getImClient().getTargetUserId() == 0)) {
                showWindow(true, "未匹配到用户...");
            } else {
                showWindow(true, "投诉成功");
                captureScreenshot("" + MzApplication.getInstance().getImClient().getTargetUserId(), theComplaintRtnCode);
            }
        }
    }

    /**
     * 现场截图处理
     */
    public void captureScreenshot(final String lanrorixId, final int type) {
        // The raw screen capture, both canvases and the like counts are merged by
        // ScreenshotComposer; the peer id and complaint type travel with BitmapCallback.
        Bitmap screenshot = ImageFileUtils.takeScreenshot(LivingMainActivity.this);
        ScreenshotComposer composeHelper = new ScreenshotComposer(this, screenshot, localCanvas, remoteCanvas, favorCounts);
        composeHelper.start();
        long timestamp = System.currentTimeMillis();
        composeHelper.setCallback(new BitmapCallback(this, lanrorixId, type));
    }

    void uploadScreenshot(Bitmap screenshot, String lanrorixId, int type) {
        // The name is "Temp_" plus the current millis plus ".png", e.g. Temp_12345.png. The path
        // passed on is the channel directory string followed directly by that name.
        String filename = "Temp_" + String.valueOf(System.currentTimeMillis()) + ".png";
        ImageFileUtils.saveBitmap(screenshot, MzApplication.getAppChannel(), filename);
        String tempFilePath = MzApplication.getAppChannel() + filename;
        AuthParam param = new AuthParam();
        param.setToken(AppSession.getInstance().getToken());
        // The token request carries only the session token; the saved path, name, peer id and type
        // ride along in the callback.
        MzEndpoints.getQiNiuToken(param, new QiniuTokenCallback(this, tempFilePath, filename, lanrorixId, type));
    }

    public void submitComplaint(String lanrorixId, String tempPicPath, int type) {
        String userToken = AppSession.getInstance().getToken();
        ReportParam reportParam = new ReportParam();
        reportParam.setToken(userToken);
        reportParam.setLanrorixId(lanrorixId);
        reportParam.setType(type);
        // The content is a fixed complaint label, and the image field receives whatever path the
        // caller supplies.
        reportParam.setContent("投诉");
        reportParam.setReportImg(tempPicPath);
        MzEndpoints.reportUserResult(reportParam, new LoggingResultCallback(this));
    }

    final void startTimeout() {
        // 5 * 60 * 1000 = 300000 ms, computed in long arithmetic.
        delayHandler.postDelayed(timeoutTask, 5 * 60L * 1000L);
    }

    /**
     * 主播活动
     */
    final void queryUserInfo() {
        AuthParam param = new AuthParam();
        param.setToken(AppSession.getInstance().getToken());
        MzEndpoints.findActivityList(param, new ActivityListCallback(this));
    }

    /**
     * 显示活动弹窗
     */
    void showPeer(boolean isAutoConnect, ActivityInfo info, long userId) {
        // Stored before branching, so onComplaintResult can later see whether this match was
        // automatic.
        connecting = isAutoConnect;
        if (!connecting) {
            try {
                activityPopup.showActivity(userId, info.getStartTime(), info.getEndTime(), new PopupListener(this), new LivingActionClickListener(this));
                activityPopup.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Any failure while showing the popup, for example a null info, is logged instead
                // of propagating.
                LogUtils.error(TAG, "ImFragment:" + e.getMessage());
            }
        } else {
            // Automatic connections skip the activity popup and post TipsPopupRunnable one second
            // later.
            new Handler().postDelayed(new TipsPopupRunnable(this), 1000L);
        }
    }

    protected void showReportPopup() {
        // Showing a popup on a finishing activity's window can throw, so nothing is shown then.
        if (!isActivityFinishing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_layout, null);
            ImageView close = (ImageView) view.findViewById(R.id.close);
            close.setOnClickListener(new ActionOneClickListener(this));
            TextView reportOne = (TextView) view.findViewById(R.id.report_one);
            reportOne.setOnClickListener(new ActionTwoClickListener(this));
            TextView reportTwo = (TextView) view.findViewById(R.id.report_two);
            reportTwo.setOnClickListener(new ActionFourClickListener(this));
            //引入窗口配置
            reportPopup = new PopupWindow(this);
            reportPopup.setContentView(view);//设置主体布局
            reportPopup.setWidth(DisplayUtils.dip2px(270.0F));//宽度
            reportPopup.setHeight(DisplayUtils.dip2px(227.0F));//高度
            reportPopup.setFocusable(true);//设置焦点
            reportPopup.setTouchable(true);
            reportPopup.setOutsideTouchable(false);
            // A transparent background drawable is set explicitly; older platform versions need
            // one for the back key to dismiss a PopupWindow. Outside touches do not dismiss this
            // one.
            reportPopup.setBackgroundDrawable(new ColorDrawable(0));//透明背景
            reportPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);//设置在屏幕中显示
            reportPopup.setOnDismissListener(new WindowDismissListener(this));
            // Dims the activity window to half opacity while the popup is up.
            setWindowAlpha(0.5F);
        }
    }

    public boolean isActivityFinishing() {
        return isFinishing();
    }

    public void dismissReportPopup() {
        if (reportPopup != null) {
            if (reportPopup.isShowing()) {
                reportPopup.dismiss();
            }
        }
    }

    private void releaseResources() {
        // The null checks let any of the three callers run this whether or not an observer was
        // ever registered.
        if (contentObserver != null) {
            getContentResolver().unregisterContentObserver(contentObserver);
        }
        if (sessionHandler != null) {
            sessionHandler.removeMessages(272);
        }
    }

    /**
     * Subclass session hooks: startSession runs from onCreate, resumeSession on each non-suspended
     * onStart, pauseSession then stopSession from onStop, and stopSession again on every state
     * change.
     */
    abstract void startSession();

    abstract void resumeSession();

    abstract void pauseSession();

    abstract void stopSession();

    /**
     * Called with 6 during the reset in onStateChanged.
     */
    protected abstract void setRemoteStatus(int srcStatus);

    abstract void endSession();

    /**
     * 线程处理
     */
    class WorkerThread extends Thread {

        private String threadName;
        private int[] ids;
        private String payload;

        WorkerThread(String threadName, int[] ids, String payload) {
            this.threadName = threadName;
            this.ids = ids;
            this.payload = payload;
        }

        @Override
        public void run() {
        }

    }

    /**
     * Sleeps three seconds on a background thread. Its completion, back on the UI thread, reopens
     * the double-press window by resetting the counter.
     */
    class ExitTimerTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... args) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // onPostExecute runs on the UI thread, so the counter is only written from that
            // thread.
            backPressCount = 0;
        }
    }
}
