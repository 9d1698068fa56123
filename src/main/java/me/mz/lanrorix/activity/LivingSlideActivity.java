/*
 * Runs the main live-matching screen: the local camera canvas, a vertical slide layout that
 * carries the remote peer's canvas, a pager of room fragments, and popups for activities, reports
 * and low balance. It is registered as the IM client's CallListener, so incoming calls reach
 * notifyMessage, countdown ticks reach updateTimer, and call teardown reaches onStateChanged,
 * which returns every view to its idle layout. Mode flags such as inCall, isConnecting, isMatched
 * and isSwitching are shared by the lifecycle methods, the key handler and the IM callbacks, and
 * decide which of them act. Subclasses supply the abstract hooks, and network replies arrive
 * through callback objects that point back at this activity.
 */
package me.mz.lanrorix.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import com.dev.tools.util.DisplayUtils;
import com.dev.tools.util.ImageFileUtils;
import com.dev.tools.util.LogUtils;
import me.mz.lanrorix.Living.BaseEngineEventHandlerActivity;
import me.mz.lanrorix.R;
import me.mz.lanrorix.adapter.MZFragmentPagerAdapter;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.event.NoticeHolder;
import me.mz.lanrorix.event.SessionHolder;
import me.mz.lanrorix.fragment.MicOneToOneStartFragment;
import me.mz.lanrorix.fragment.MicRoomListFragment;
import me.mz.lanrorix.media.ImageObserver;
import me.mz.lanrorix.utils.AppVersionInfo;
import me.mz.lanrorix.utils.DialogUtils;
import me.mz.lanrorix.utils.ViewUtils;
import me.lanrorix.view.ActivityPopupWindow;
import me.lanrorix.view.CustomMessageDialog;
import me.lanrorix.view.LivingCanvas2;
import me.lanrorix.view.MicTopTipsView;
import me.lanrorix.view.ShareImageGenerator;
import me.lanrorix.view.VerticalSlideLayout;
import me.mz.lanrorix.viewpager.MicRoomViewPager;
import me.mz.lanrorix.viewpagerindicator.MultiRoomPageChangeListener;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.ActivityInfo;
import me.mz.net.api.model.UserProfile;
import me.mz.net.api.params.AppVersionParam;
import me.mz.net.api.params.AuthParam;
import me.mz.net.api.params.BaseParam;
import me.mz.net.api.params.CodeParam;
import me.mz.net.api.params.ReportParam;
import me.mz.net.im.CallListener;

/**
 * Abstract base for the slide activity; subclasses implement prepareMatch, onSlideTimeout,
 * resetFragmentState, updateTimer(int) and the other hooks, and these are called from this class's
 * call flow.
 */
public abstract class LivingSlideActivity extends BaseEngineEventHandlerActivity implements CallListener {


    /**
     * Last local progress value passed to updateTimer(int); notifyMessage and onCancel reset it to
     * 0, and a non-zero onProgress sets it to 5.
     */
    int progressState;
    /**
     * True while a match request or call is in progress; onKeyDown, onStop and onStateChanged read
     * it to choose between cancelling and exiting.
     */
    boolean isConnecting = false;
    /**
     * True from notifyMessage until onStateChanged or exitAfterDelay; while set, onStart,
     * onResume, onPause and onStop skip their work.
     */
    boolean inCall = false;
    boolean pendingFlag = false;
    LivingCanvas2 localCanvas;
    LivingCanvas2 remoteCanvas;
    ImageView friendsListButton;
    private DisplayImageOptions.Builder displayOptions;
    LinearLayout downArrowLayout;
    ImageView userCenterButton;
    private ImageView exposeButton;
    TextView waitingText;
    ImageView photoView;
    VerticalSlideLayout slideLayout;
    LinearLayout upArrowLayout;
    TextView dragUpNoteText;

    protected String logTag = "LivingSlideActivity";
    ActivityPopupWindow activityPopup;
    /**
     * Seconds shown in the top tips countdown; onCancel resets it to 60 before posting
     * countdownRunnable.
     */
    int countdownSeconds = 60;
    /**
     * Carries countdownRunnable; notifyMessage, onStateChanged, onStart and onDestroy clear it
     * with removeCallbacksAndMessages(null), which stops a running countdown.
     */
    Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable countdownRunnable = new CountdownRunnable(this);
    private ImageObserver imageObserver;
    private Handler observerHandler = new ShareMessageHandler(this);
    private ExitTask exitTask;
    /**
     * Back presses counted inside the exit window; ExitTask sets it back to 0 three seconds after
     * the first press.
     */
    private int backPressCount = 0;
    private String peerId;
    /**
     * Receives the delayed message codes posted from onResume and onPause, and runs idleRunnable
     * for scheduleIdleCheck.
     */
    Handler tickHandler = new LivingSlideHandler(this);
    Runnable idleRunnable = new LivingSlideInitRunnable(this);

    /**
     * Builds the views in code and from the layout. The remote canvas, photo view and waiting text
     * each get half the screen height, which is also the slide layout's drag distance: on a 1920
     * px tall screen all four values are 960. It starts the session and registers with EventBus
     * last, so that events only arrive once the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living_slide);
        // The builder is kept, not a built options object, so notifyMessage can add fallback
        // images and build a fresh options object for each peer photo.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());

        userInfo = AppSession.getInstance().getUserInfo();
        // A failure in the analytics sign-in is caught and printed so that it cannot abort
        // onCreate; userInfo must already be non-null here, because bindUserInfo reads it later
        // without a check.
        try {
            MobclickAgent.onProfileSignIn(userInfo.getLanrorixId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mScreenWidth = DisplayUtils.getScreenWidth(this);
        mScreenHeight = DisplayUtils.getScreenHeight(this);
        Log.e(logTag, "mScreenHeight = " + mScreenHeight + " , mScreenWidth = " + mScreenWidth);
        userCenterButton = (ImageView) findViewById(R.id.user_center);
        friendsListButton = (ImageView) findViewById(R.id.friends_list);
        exposeButton = (ImageView) findViewById(R.id.expose);
        downArrowLayout = (LinearLayout) findViewById(R.id.downarrowlayout);
        ViewUtils.startAnimation(downArrowLayout);

        upArrowLayout = (LinearLayout) findViewById(R.id.uparrowlayout);
        dragUpNoteText = (TextView) findViewById(R.id.txt_compated_drag_up_note);

        localCanvas = (LivingCanvas2) findViewById(R.id.localCanvas);
        localCanvas.setUserContainer(false);
        localCanvas.setProgressBarVisibility(View.INVISIBLE);

        photoView = new ImageView(this);
        ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        lp1.height = mScreenHeight / 2;
        photoView.setLayoutParams(lp1);

        waitingText = new TextView(this);
        ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.height = mScreenHeight / 2;
        lp2.width = mScreenWidth;
        waitingText.setLayoutParams(lp2);
        waitingText.setGravity(Gravity.CENTER);
        waitingText.setTextSize(16);
        waitingText.setTextColor(Color.WHITE);
        waitingText.setText(getString(R.string.wait_for_confirmation));

        /*侧滑布局初始化*/
        slideLayout = (VerticalSlideLayout) findViewById(R.id.slidelayout);
        slideLayout.setTotalDragDistance(mScreenHeight / 2);

        remoteCanvas = new LivingCanvas2(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        lp.height = mScreenHeight / 2;
        remoteCanvas.setLayoutParams(lp);
        remoteCanvas.setUserContainer(false);
        // Max and progress start at 180, the same full value that notifyMessage and applyCountdown
        // use for a new call.
        remoteCanvas.setProgressBarMax(180);
        remoteCanvas.setProgress(180);
        topTipsView = (MicTopTipsView) findViewById(R.id.topLayout);
        topTipsView.setVisibility(View.GONE);

        micViewPager = (MicRoomViewPager) findViewById(R.id.viewpager_mic);
        viewPagerContainer = (FrameLayout) findViewById(R.id.llayout_view_pager);
        circleImagesLayout = (ViewGroup) findViewById(R.id.ll_circle_images);
        fragments.add(new MicRoomListFragment());
        fragments.add(new MicOneToOneStartFragment());

        pagerAdapter = new MZFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        micViewPager.setAdapter(pagerAdapter);

        // Two indicators, one per fragment added above; the first starts active because the pager
        // opens on page 0.
        indicatorViews = new ImageView[2];
        indicatorViews[0] = (ImageView) findViewById(R.id.image_indicator1);
        indicatorViews[0].setScaleType(ImageView.ScaleType.FIT_XY);
        indicatorViews[0].setBackgroundResource(R.mipmap.n_tsy_point_active);

        indicatorViews[1] = (ImageView) findViewById(R.id.image_indicator2);
        indicatorViews[1].setScaleType(ImageView.ScaleType.FIT_XY);
        indicatorViews[1].setBackgroundResource(R.mipmap.n_tsy_point);

        MultiRoomPageChangeListener multiImOnPageChangeListener = new MultiRoomPageChangeListener(
                indicatorViews);
        micViewPager.setOnPageChangeListener(multiImOnPageChangeListener);

        slideLayout.setOnSlideListener(new LivingSlideListener(this));

        userCenterButton.setOnClickListener(new SettingsClickListener(this));
        friendsListButton.setOnClickListener(new ResetFocusClickListener(this));
        exposeButton.setOnClickListener(new ActionClickListener(this));
        localCanvas.setBlurClickListener(new FocusClickListener(this));


        remoteCanvas.setOnFavorListener(new FavorTouchListener(this));


        activityPopup = (ActivityPopupWindow) findViewById(R.id.living_activity);

        initSession();

        EventBus.getDefault().register(this);
    }

    /**
     * 初始化取消状态
     */
    private void resetCompare() {
        // Sets the compare flag from the current inCall before teardown, then cancels the mic
        // request, clears the slide content and runs the full idle reset through
        // onStateChanged(0). It is reached from onKeyDown and cancelMatching only while connecting
        // and not in a call, and it also sends the cancel code to the behaviour log.
        slideLayout.setIsInCompare(inCall);
        setExposeVisible(false);
        upArrowLayout.setVisibility(View.GONE);
        dragUpNoteText.setVisibility(View.INVISIBLE);
        ViewUtils.restoreView(friendsListButton);
        ViewUtils.restoreView(userCenterButton);
        MzApplication.getInstance().getImClient().cancelMic();
        isMatched = false;
        slideLayout.removeContent();
        onStateChanged(0);
        // 取消连麦
        sendLianmaiCommand("LIANMAI_CANCEL");
    }

    //=========================================================
    // Life cycle
    //=========================================================


    @Override
    protected void onStart() {
        // While a state switch is in progress, onStart only clears the flag and keeps the existing
        // call setup. Otherwise, when not in a call, it registers this activity, rebuilds the idle
        // state, takes over the IM listener and stops any pending countdown.
        super.onStart();
        if (isSwitchingState()) {
            setSwitching(false);
        } else if (!inCall) {
            ((MzApplication) getApplication()).registerLivingActivity(this);
            initState();
            MzApplication.getInstance().getImClient().setListener(this);
            timeoutHandler.removeCallbacksAndMessages(null);
            Log.d("LivingMainActivity", "LivingMainActivity onStart...");
        }
    }

    abstract void prepareMatch();


    @Override
    protected void onResume() {
        // The 200 ms delayed message depends on whether the top tips bar is showing; both codes go
        // to tickHandler, and nothing is posted while inCall.
        super.onResume();
        if (!inCall) {
            if (null != topTipsView && topTipsView.getVisibility() == View.VISIBLE) {
                tickHandler.sendEmptyMessageDelayed(273, 200);
            } else {
                tickHandler.sendEmptyMessageDelayed(274, 200);
            }
            Log.d("LivingMainActivity", "LivingMainActivity onResume...");
        }
    }

    @Override
    protected void onPause() {
        // The down-arrow hint is always hidden on pause; the delayed message is sent only outside
        // a call.
        super.onPause();
        downArrowLayout.setVisibility(View.GONE);
        if (!inCall) {
            tickHandler.sendEmptyMessageDelayed(272, 1000);
            Log.d("LivingMainActivity", "LivingMainActivity onPause...");
        }

    }

    @Override
    protected void onStop() {
        // Returns early while switching or in a call, so the IM listener and the application
        // registration stay in place for the ongoing call. Otherwise it cancels any pending mic
        // request, unregisters this activity only when the registered one is a LivingMainActivity,
        // and detaches from the IM client.
        super.onStop();
        if (isSwitchingState() || inCall) {
            return;
        }
        Log.d("LivingMainActivity", "LivingMainActivity onStop...");
        if (isConnecting) {
            MzApplication.getInstance().getImClient().cancelMic();
            isMatched = false;
            isConnecting = false;
        }
        if (((MzApplication)getApplication()).getLivingActivity() != null && ((MzApplication)getApplication()).getLivingActivity() instanceof LivingMainActivity) {
            ((MzApplication) getApplication()).registerLivingActivity((BaseEngineEventHandlerActivity) null);
        }
        MzApplication.getInstance().getImClient().setListener(null);
    }

    @Override
    protected void onDestroy() {
        // Both handlers are emptied before super.onDestroy, so that queued ticks, countdowns and
        // idle checks do not run against a destroyed activity; the image observer is unregistered
        // as well.
        dismissDialog();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tickHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopImageObserver();
    }

    /**
     * EventBus delivers this on the main thread, so the views can be changed directly: it requests
     * a mic, marks the match, blurs the local canvas at level 6 and swaps the room pager for the
     * top tips bar.
     */
    public void onEventMainThread(NoticeHolder noticeHolder) {
        MzApplication.getInstance().getImClient().requestMic();
        isMatched = true;
        MobclickAgent.onEvent(MzApplication.getInstance(), "match_event");

        sendLianmaiCommand("LIANMAI_START");

        localCanvas.getBlurView().setLevel(6);
        localCanvas.getBlurView().start();
        localCanvas.setUserContainer(true);
        micViewPager.setVisibility(View.GONE);
        viewPagerContainer.setVisibility(View.GONE);

        topTipsView.setVisibility(View.VISIBLE);

    }

    public void onEventMainThread(SessionHolder sessionHolder) {

    }
    //=========================================================
    // Relevance
    //=========================================================

    protected boolean isInCall() {
        return inCall;
    }

    private void initSession() {
        // prepareMatch is the subclass hook, and it runs before the IM login starts.
        prepareMatch();
        MzApplication.getInstance().loginIm();
    }

    private void initState() {
        // Resets to idle: user name and sex icon, hidden action button, cleared remote info,
        // countdown at 0, and a fresh activity-list request.
        bindUserInfo();
        setExposeVisible(false);
        resetRemoteCanvas();
        applyCountdown(0);
        fetchStatus();
    }

    private void bindUserInfo() {
        localCanvas.setUserName(userInfo.getNick());
        localCanvas.setSexImg(userInfo.getSex() == 1 ? R.mipmap.profile_male_white : R.mipmap.profile_femal_white);
    }

    void setExposeVisible(boolean visible) {
        exposeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    protected void postViewUpdate(View view) {
        // Each of these post helpers hands its runnable to the main looper, so it can be called
        // from any thread and the view work runs on the UI thread after the current message.
        new Handler(Looper.getMainLooper()).post(new DelayedViewRunnable(this, view));
    }

    protected void postMainTask1() {
        new Handler(Looper.getMainLooper()).post(new LivingSlideCanvasRefreshRunnable(this));
    }

    protected void postMainTask2() {
        new Handler(Looper.getMainLooper()).post(new UpdateRunnable(this));
    }

    protected void postViewAction(View view) {
        new Handler(Looper.getMainLooper()).post(new RemoteCanvasUpdateRunnable(this, view));
    }

    protected void setPeerUserName(String userName) {
        remoteCanvas.setUserName(userName);
        // The sex icon is chosen from the local user's sex, not the peer's: a local value of 1
        // picks the female icon and any other value picks the male icon.
        remoteCanvas.setSexImg(userInfo.getSex() != 1 ? R.mipmap.profile_male_white : R.mipmap.profile_femal_white);
    }

    protected void resetRemoteCanvas() {
        remoteCanvas.clearUserInfo();
    }

    public void setWindowAlpha(float bgalpha) {
        // Alpha is in the range 0 to 1; showPopMenu dims the window to 0.5 while the report popup
        // is open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgalpha;
        this.getWindow().setAttributes(lp);
    }

    private void applyCountdown(int tick) {
        // Both labels are hidden first, and then at most one is shown. For tick 178 the right
        // label shows and dragging is blocked, since only 176 to 180 blocks it. For tick 20 the
        // left label shows the formatted remaining time and dragging is allowed. For tick 100
        // neither label shows. The tick is always written as progress, which is out of 180.
        remoteCanvas.setRightTextVisibility(View.GONE);
        remoteCanvas.setLeftTextVisibility(View.GONE);
        if (tick <= 180 && tick > 175) {
            remoteCanvas.setRightTextVisibility(View.VISIBLE);
        } else if (tick <= 30 && tick >= 0) {
            remoteCanvas.setLeftTextVisibility(View.VISIBLE);
            remoteCanvas.setLeftTextString(getString(R.string.chat_left_time, tick));
        }

        if (tick <= 180 && tick > 175) {
            slideLayout.setCanDrag(false);
        } else {
            slideLayout.setCanDrag(true);
        }
        remoteCanvas.setProgress(tick);
    }

    /**
     * Called at the end of notifyMessage with the call's room id and mic index.
     */
    abstract void onSlideTimeout(String roomId, int index);

    //=========================================================
    // Im
    //=========================================================

    public void postFragmentUpdate() {
        new Handler(Looper.getMainLooper()).post(new FragmentUpdateRunnable(this));
    }

    public void postWaitUpdate() {
        new Handler(Looper.getMainLooper()).post(new WaitUpdateRunnable(this));
    }

    @Override
    public void showMessage(String message) {
        // The message text is not used; only a NoOpRunnable is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new NoOpRunnable(this));
    }

    @Override
    public void onTimeout() {
        // On an IM timeout the slide refresh ends, any dialog closes, the mic request is cancelled
        // and the screen returns to idle through onStateChanged(0).
        slideLayout.finishRefresh();
        dismissDialog();
        MzApplication.getInstance().getImClient().cancelMic();
        isMatched = false;
        onStateChanged(0);
    }

    @Override
    public void onCancel() {
        dialCount = 0;
        progressState = 0;
        updateTimer(0);

        countdownSeconds = 60;
        showCountdown(countdownSeconds);
        timeoutHandler.postDelayed(countdownRunnable, 1000);
        isConnecting = true;
    }

    void showCountdown(int timeout) {
        topTipsView.setLoadingTxt(timeout);
        topTipsView.setLoading(true);
    }

    abstract void onTimeoutReset();


    protected abstract void updateTimer(int tick);

    @Override
    public void notifyMessage(int micIndex, String roomId, String userName, String userImg, String peerId, int rotation) {
        slideLayout.removeContent();
        slideLayout.addContent(remoteCanvas);
        postFragmentUpdate();
        slideLayout.addContent(photoView);
        slideLayout.addContent(waitingText);

        upArrowLayout.setVisibility(View.GONE);
        localCanvas.setUserContainer(true);
        localCanvas.setProgressBarVisibility(View.INVISIBLE);

        inCall = true;
        hasReachedThree = false;

        dialCount = 0;
        progressState = 0;
        this.peerId = peerId;
        this.micIndex = micIndex;
        this.currentUserId = userName;

        slideLayout.setIsInCompare(inCall);
        setPeerUserName(userName);
        applyCountdown(180);
        if (rotation == 0) {
            remoteCanvas.setBeauty(false);
            localCanvas.setBeauty(true);
        } else {
            remoteCanvas.setBeauty(true);
            localCanvas.setBeauty(true);
        }

        localCanvas.setFavorViewVisible(true);
        updateTimer(progressState);
        remoteCanvas.setFavorViewVisible(true);
        remoteCanvas.setMaskVisible(true);
        remoteCanvas.setMaskCount(0);
        remoteCanvas.setProgressBarVisibility(View.VISIBLE);
        remoteCanvas.setProgressBarMax(180);
        remoteCanvas.setProgress(180);

        showYellowTopWindow(getString(R.string.living_mic_compared));

        MobclickAgent.onEvent(MzApplication.getInstance(), "mic_compared");

        startImageObserver();

        MzApplication.getInstance().setVideoCallActive(true);

        timeoutHandler.removeCallbacksAndMessages(null);
        Log.e(logTag, "url = " + userImg);
        ImageLoader.getInstance().displayImage(userImg, photoView, displayOptions.showImageOnFail(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher).build());
        onSlideTimeout(roomId, micIndex);
        setExposeVisible(true);

        isConnecting = true;
    }

    /**
     * Number of onProgress(0) callbacks in the current call, shown as the remote canvas mask
     * count; notifyMessage and onCancel reset it to 0.
     */
    private int dialCount;

    @Override
    public synchronized void onStateChanged(int state) {
        MzApplication.getInstance().setVideoCallActive(false);
        inCall = false;
        isConnecting = false;
        timeoutHandler.removeCallbacksAndMessages(null);
        slideLayout.setIsInCompare(inCall);
        switch (state) {
            case 2:
                showYellowTopWindow("\u5bf9\u65b9\u5df2\u79bb\u5f00");
                break;
            case 4:
                showWindow(false, "\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25");
                break;
            default:
                break;
        }
        MzApplication.getInstance().getImClient().resetCall();
        slideLayout.finishRefresh();
        resetFragmentState();
        resetRemoteCanvas();

        setExposeVisible(false);

        applyCountdown(0);
        remoteCanvas.setFavorViewVisible(false);
        localCanvas.setFavorViewVisible(false);
        localCanvas.setUserContainer(false);
        localCanvas.setMaskCount(6);
        topTipsView.setVisibility(View.GONE);
        micViewPager.setVisibility(View.VISIBLE);
        viewPagerContainer.setVisibility(View.VISIBLE);
        updateTimer(6);

        remoteCanvas.setMaskCount(6);
        stopImageObserver();

    }

    @Override
    public void onConnectionError(int eventCode) {
        // Posted to the main looper with the event code, so the error handling runs on the UI
        // thread.
        new Handler(Looper.getMainLooper()).post(new ConnectResultRunnable(this, eventCode));
    }

    @Override
    public void onProgress(int progress) {
        // A progress of 0 adds one remote mask step, so three such calls show mask 3; any other
        // value sets the local progress state to 5 and pushes it to the mask and the subclass
        // timer.
        if (progress == 0) {
            dialCount += 1;
            remoteCanvas.setMaskCount(dialCount);
        } else {

            progressState = 5;
            localCanvas.setMaskCount(progressState);
            updateTimer(progressState);
        }
    }


    /**
     * Set once a tick of exactly 3 arrives in updateTimer, and cleared by notifyMessage for each
     * new call.
     */
    private boolean hasReachedThree = false;

    @Override
    public void updateTimer(int type, boolean isEngine, int timerCount, int allTime, int consultTimes) {
        LogUtils.d(logTag, "updateTickProgress:" + timerCount);
        applyCountdown(timerCount);
        if (timerCount == 3) {
            hasReachedThree = true;
        }
    }

    /**
     * Set by callers around a state switch so that onStart and onStop leave the call setup alone;
     * onStart clears it once it has seen it.
     */
    private boolean isSwitching = false;

    public boolean isSwitchingState() {
        return isSwitching;
    }

    public void setSwitching(boolean isSwitching) {
        this.isSwitching = isSwitching;
    }

    @Override
    public void onClose() {
        // While the activity is finishing no dialog is shown.
        if (this.isFinishing())
            return;
        showInsufficientDialog(this);
    }

    public void showInsufficientDialog(Context context) {
        // Builds a type 2 message dialog 270 dp wide, with recharge and cancel buttons whose
        // listeners point back at this activity.
        CustomMessageDialog.Builder build = new CustomMessageDialog.Builder(context, 2);
        build.setTitleRes(R.string.living_not_enough_balance);
        build.setPositiveButtonRes(R.string.living_goto_recharge, new RechargeDialogClickListener(this));
        build.setNegativeButtonRes(R.string.living_un_recharge, new CancelDialogClickListener(this));
        build.create(DisplayUtils.dp2px(270), ViewGroup.LayoutParams.WRAP_CONTENT, false).show();
    }

    @Override
    public void updateCallState(boolean isLocal, int res_gender, int res_age, int talkTime, int callInTimes) {
        // The local or remote canvas plays the favor animation with the same values; only remote
        // favors are logged as an analytics event.
        if (isLocal) {
            localCanvas.playFavorAnimation(res_gender, res_age, talkTime, callInTimes);
        } else {
            MobclickAgent.onEvent(MzApplication.getInstance(), "mic_favor");
            remoteCanvas.playFavorAnimation(res_gender, res_age, talkTime, callInTimes);
        }
    }


    @Override
    public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isConnecting && !inCall) {
                resetCompare();
            } else {
                backPressCount++;
                if (backPressCount < 2) {
                    Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
                    if (exitTask != null) {
                        exitTask.cancel(true);
                    }
                    exitTask = new ExitTask();
                    exitTask.execute(new Void[0]);
                } else {
                    sExiting = true;
                    exitAfterDelay();
                }
            }
        } else
            ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    abstract void onSlideChange(boolean down);

    protected void exitAfterDelay() {
        // inCall is cleared before FinishSlideRunnable is posted to run 1000 ms later on the main
        // looper.
        inCall = false;
        new Handler(Looper.getMainLooper()).postDelayed(new FinishSlideRunnable(this), 1000L);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void sendStatusRequest() {
        // Sends the session token and this app's version code; SuccessCheckCallback handles the
        // reply.
        AppVersionParam param = new AppVersionParam();
        param.setToken(AppSession.getInstance().getToken());
        param.setEditionCode(AppVersionInfo.getVersionCode(this));
        MzEndpoints.openAccessApp(param, new SuccessCheckCallback(this));
    }

    public void onReportResult(int type) {
        // The screenshot watch stops first. Nothing more happens unless isReporting was set by
        // showImWindow. A target user id of 0 means no peer is matched, so a notice is shown
        // instead of the report dialog.
        stopImageObserver();
        if (isReporting) {
            if (null != MzApplication.getInstance().getImClient() && MzApplication.getInstance().getImClient().getTargetUserId() == 0) {
                showYellowTopWindow("\u672a\u5339\u914d\u5230\u7528\u6237...");
            } else {
                showYellowTopWindow(getResources().getString(R.string.report_success));
                showReportDialog("" + MzApplication.getInstance().getImClient().getTargetUserId(), type);
            }
        }
    }


    public void showReportDialog(String userReportLanrorixId, int index) {
        // The share image is drawn from both canvases; the listener receives the finished bitmap
        // together with the reported id and index.
        ShareImageGenerator shareImageGenerator = new ShareImageGenerator(this, null, remoteCanvas.getUserName(), localCanvas, remoteCanvas, false);
        shareImageGenerator.start();
        shareImageGenerator.setListener(new ShareReadyListener(this, userReportLanrorixId, index));
    }

    void uploadScreenshot(Bitmap b, String userReportLanrorixId, int index) {

        // The file name is built from the current time in milliseconds, so each screenshot gets a
        // new name.
        String fileName = "Temp_" + String.valueOf(System.currentTimeMillis()) + ".png";
        ImageFileUtils.saveBitmap(b, MzApplication.getAppChannel(), fileName);
        // The path joins the channel string and the file name with no separator added, the same
        // pair that saveBitmap was given; the upload callback gets the path, the name and the
        // report details.
        String screenShotPathString = MzApplication.getAppChannel() + fileName;
        AuthParam param = new AuthParam();
        param.setToken(AppSession.getInstance().getToken());
        MzEndpoints.getQiNiuToken(param, new QiniuUploadCallback(this, screenShotPathString, fileName, userReportLanrorixId, index));
    }

    public void submitComplaint(String userReportLanrorixId, String reportResult, int index) {
        // Sends the reported id, the report type index, a fixed content string and the uploaded
        // image result; ReportResultCallback handles the reply.
        String token = AppSession.getInstance().getToken();

        ReportParam param = new ReportParam();
        param.setToken(token);
        param.setLanrorixId(userReportLanrorixId);
        param.setType(index);
        param.setContent("\u6295\u8bc9");
        param.setReportImg(reportResult);
        MzEndpoints.reportUserResult(param, new ReportResultCallback(this));
    }

    /**
     * Stops a running match attempt the same way the back key does while connecting.
     */
    void cancelMatching() {
        resetCompare();
    }

    /**
     * Asks for the activity info again; its reply shows the activity popup.
     */
    void showActivityPopup() {
        fetchStatus();
    }

    void scheduleIdleCheck() {
        // Runs idleRunnable after 300000 ms, which is five minutes.
        tickHandler.postDelayed(idleRunnable, 300000L);
    }

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private String currentUserId = "";
    MicRoomViewPager micViewPager;
    MicTopTipsView topTipsView;
    FrameLayout viewPagerContainer;
    ViewGroup circleImagesLayout;
    MZFragmentPagerAdapter pagerAdapter;
    private ImageView[] indicatorViews;
    /**
     * Set when a mic is requested in onEventMainThread, and cleared by every cancel and teardown
     * path.
     */
    boolean isMatched = false;

    private void fetchStatus() {
        // Sends an empty BaseParam; LivingSlideActivityListCallback handles the reply.
        MzEndpoints.findActivityList(new BaseParam(), new LivingSlideActivityListCallback(this));

    }

    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * Set by showImWindow; onReportResult acts only while it is true.
     */
    boolean isReporting = false;
    private UserProfile userInfo;

    void showImWindow(boolean isReported, ActivityInfo promotion, long showDelay) {
        // 弹出窗口
        this.isReporting = isReported;
        // When not reporting, the promotion's start and end times go to the popup, and any
        // exception, such as a null promotion, is caught and logged. When reporting,
        // ShowTipsRunnable runs after 1 s on a Handler bound to the calling thread's looper.
        if (!isReporting) {
            try {
                activityPopup.showActivity(showDelay, promotion.getStartTime(), promotion.getEndTime(), new PopupWindowListenerImpl(this), new LivingSlideClickListener(this));
                activityPopup.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LogUtils.d(logTag, "ImFragment:" + e.getMessage());
            }
        } else {
            new Handler().postDelayed(new ShowTipsRunnable(this), 1000L);
        }
    }

    /**
     * 通过弹框方式展示举报窗口
     */
    protected void showPopMenu() {
        // Builds a 270 x 227 dp focusable popup with a transparent background that outside touches
        // do not close, and dims the window to 0.5. The close button and the two report options
        // each get their own listener, and PopupDismissAlphaListener runs on dismiss.
        if (!isActivityFinishing()) {
            View v = LayoutInflater.from(this).inflate(R.layout.pop_layout, null);
            ImageView close = (ImageView) v.findViewById(R.id.close);
            close.setOnClickListener(new ToggleClickListener(this));
            TextView one = (TextView) v.findViewById(R.id.report_one);
            one.setOnClickListener(new Mode2ClickListener(this));
            TextView two = (TextView) v.findViewById(R.id.report_two);
            two.setOnClickListener(new Mode3ClickListener(this));
            reportPopup = new PopupWindow(this);
            reportPopup.setContentView(v);
            reportPopup.setWidth(DisplayUtils.dp2px(270));
            reportPopup.setHeight(DisplayUtils.dp2px(227));
            reportPopup.setFocusable(true);
            reportPopup.setTouchable(true);
            reportPopup.setOutsideTouchable(false);
            reportPopup.setBackgroundDrawable(new ColorDrawable(0));
            reportPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            reportPopup.setOnDismissListener(new PopupDismissAlphaListener(this));
            setWindowAlpha(0.5f);
        }
    }

    PopupWindow reportPopup;

    public boolean isActivityFinishing() {
        return isFinishing();
    }

    public void dismissPopup() {
        // Safe to call when the popup was never created or is already hidden.
        if (null != reportPopup && reportPopup.isShowing()) {
            reportPopup.dismiss();
        }
    }

    private void startImageObserver() {

        // The observer is created once and reused, and it is registered on each call; its messages
        // go to observerHandler.
        if (imageObserver == null) {
            imageObserver = new ImageObserver(this, observerHandler);
        }
        registerImageObserver();

    }

    private void stopImageObserver() {
        // The observer is unregistered only if it was ever created, and pending 272 messages on
        // observerHandler are dropped.
        if (imageObserver != null) {
            getContentResolver().unregisterContentObserver(imageObserver);
        }
        if (observerHandler != null)
            observerHandler.removeMessages(272);
    }

    private void registerImageObserver() {

        // Watches only the external images URI itself, since notifyForDescendants is false.
        Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        getContentResolver()
                .registerContentObserver(MEDIA_EXTERNAL_CONTENT_URI, false,
                        imageObserver);
        Log.i(logTag, "registered!---------------------------");

    }



    public void sendLianmaiCommand(String command) {
        // Sends a behaviour code, such as LIANMAI_START or LIANMAI_CANCEL from this class, with
        // the session token to the behaviour log.
        CodeParam param = new CodeParam();
        param.setToken(AppSession.getInstance().getToken());
        param.setCode(command);
        MzEndpoints.addUserBehaviorLog(param, new ResultLogCallback(this));
    }

    public void setScrollLocked(boolean lock) {
        // Locking stops pager swipes and hides the circle image row; unlocking restores both.
        if (lock) {
            micViewPager.setCanScroll(false);
            circleImagesLayout.setVisibility(View.GONE);
        } else {
            micViewPager.setCanScroll(true);
            circleImagesLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from onStateChanged so the subclass can reset its fragments during teardown.
     */
    abstract void resetFragmentState();



    /**
     * Times the double-press exit window: the background thread sleeps 3 s, then the main thread
     * resets backPressCount.
     */
    class ExitTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // The raw AsyncTask passes Object arrays, so the params and the result are cast to
            // Void here and in onPostExecute.
            return waitForExit((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onExitDone((Void) o);
        }

        protected Void waitForExit(Void... params) {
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

        protected void onExitDone(Void result) {
            // Runs on the main thread after the sleep; setting the count back to 0 means the next
            // back press starts a new window.
            super.onPostExecute(result);
            backPressCount = 0;
        }
    }

    static boolean sInitialized;
    /**
     * Set by the second back press, just before the delayed exit is posted.
     */
    public static boolean sExiting = false;
    /**
     * Mic slot of the current call, stored by notifyMessage.
     */
    private int micIndex;
}
