/*
 * Runs a one-to-one video call screen on top of an RtcEngine that the application owns. Call
 * signalling goes out through the app's IM client, and replies come back as AccountHolder events
 * on the main thread. The intent gives the peer id and a call type (1 ringing in, 2 dialling out,
 * 3 connected). setupCallViews builds the screen for that type, and a 62005 event later moves it
 * to 3 and joins the channel after a short delay. Engine callbacks that touch views post runnables
 * to the main looper. endCall tears down once, guarded by isClosed, and finishes the activity 500
 * ms later.
 */
package me.mz.lanrorix.activity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.tools.utils.DisplayUtils;
import com.dev.tools.utils.LogUtils;
import com.dev.widget.imageView.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.Timer;

import me.mz.lanrorix.Living.BaseEngineEventHandlerActivity;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.event.AccountHolder;
import me.mz.lanrorix.utils.MediaPlayTool;
import me.mz.lanrorix.utils.ToastUtil;
import me.lanrorix.view.CircleProgressBar;
import me.lanrorix.view.LivingCanvas;
import me.mz.net.api.model.FriendItem;
import me.mz.net.im.ImMessage;

import org.json.JSONObject;

public class VideoCallActivity extends BaseEngineEventHandlerActivity {
    /**
     * Passed unchanged to the engine's setVideoProfile in setupLocalVideo.
     */
    private int videoProfile = 10;
    RtcEngine rtcEngine;
    String appId = "YOUR_AGORA_APP_ID";
    private LivingCanvas localCanvas;
    LivingCanvas remoteCanvas;
    private WindowManager windowManager;
    private LinearLayout videoLayout, smallVideoLayout;
    private FrameLayout callTypeLayout, switchLayout;
    private TextView cancelTxt, cancelCallInTxt, acceptCallInTxt, infoText, nickText;
    private ImageView sexImgCall;
    private RoundedImageView headImg;
    private CircleProgressBar connectProgressBar;
    private Button connectPlayButton, continueButton;
    private FriendItem remoteUser;
    private TextView switchWindowText;
    private RelativeLayout callOutButtons, callInButtons;
    private int selfUserId, targetUserId;
    /**
     * callType picks the screen and the IM message sent on cancel, and is reset to 0 after a
     * cancel. lastCallState records which stage a call ended in. videoSwapState ends as 2 after
     * swapVideoViews(1) and as 1 after swapVideoViews(2).
     */
    int callType, lastCallState, videoSwapState;
    private Vibrator vibrator;
    /**
     * Created here so startCallTimer can schedule at once. stopCallTimer sets it to null, and
     * startCallTimer then builds a new one, because a cancelled Timer rejects new tasks.
     */
    private Timer timer = new Timer();
    /**
     * Used as both the max and the starting progress of connectProgressBar when the call connects.
     */
    private int maxDuration = 180;
    /**
     * Incremented by onContinueResult for results 1 and 2.
     */
    private int continueCount = 0;
    private boolean isIncoming = false;
    /**
     * Set once by endCall, so back presses and remote hang-up events arriving together run
     * teardown only once.
     */
    private boolean isClosed = false;
    boolean isJoined = false;
    boolean headsetPlugged = false;
    /**
     * Holds the absolute value of the last uid whose first remote frame was decoded.
     */
    private int lastRemoteUid = 0;
    HeadsetPlugReceiver headsetPlugReceiver;
    int unusedCount, unusedCountP = 0, unusedCountQ = 0,unusedCountR = 0,remoteFavorCount = 0,localFavorCount = 0,unusedCountS = 0;

    /**
     * Layout params for showing smallVideoLayout as a floating window through the WindowManager,
     * outside this activity's view tree.
     */
    private WindowManager.LayoutParams windowParams = MzApplication.getInstance().getFloatLayoutParams();
    /**
     * Set by addLocalView so removeLocalView only calls removeView on a layout that was actually
     * added.
     */
    private boolean isWindowAdded = false;

    /**
     * Order matters here. The ids and call type are read before any view work. initEngine must set
     * rtcEngine before setupCallViews, which may already send an invite, and before
     * setupLocalVideo, which binds the preview to the engine.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("VideoCallActivity", "视频通话页面开启");
        setContentView(R.layout.activity_video_call_base);
        com.jude.swipbackhelper.b.a(this).a(false);
        com.jude.swipbackhelper.b.a(this).b(true);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // EventBus and the headset receiver are registered before the early finish below, so the
        // unregister calls in onDestroy still have a matching register.
        EventBus.getDefault().register(this);
        registerHeadsetReceiver();
        // A missing or non-numeric session id is swallowed and leaves selfUserId at 0, which the
        // check below turns into an immediate finish.
        try {
            selfUserId = Integer.valueOf(AppSession.getInstance().getUserId());
        } catch (Exception e) {

        }
        targetUserId = getIntent().getIntExtra("TARGET_USER_ID", 0);
        callType = getIntent().getIntExtra("TYPE", 0);
        // Returning here skips all view and engine setup when either id is missing.
        if (selfUserId == 0 || targetUserId == 0) {
            this.finish();
            return;
        }
        if (callType == 1) {
            isIncoming = true;
        } else {
            isIncoming = false;
        }

        videoLayout = (LinearLayout) findViewById(R.id.videoLayout);
        // Built in code rather than taken from the layout, because addLocalView shows it as a
        // floating window.
        smallVideoLayout = new LinearLayout(this);
        smallVideoLayout.setLayoutParams(createSmallLayoutParams());
        switchLayout = (FrameLayout) findViewById(R.id.switchLayout);
        switchLayout.setVisibility(View.GONE);
        callTypeLayout = (FrameLayout) findViewById(R.id.callTypeLayout);
        callOutButtons = (RelativeLayout) findViewById(R.id.callOutButtons);
        callInButtons = (RelativeLayout) findViewById(R.id.callInButtons);
        connectProgressBar = (CircleProgressBar) findViewById(R.id.call_connect_progressBar);
        connectPlayButton = (Button) findViewById(R.id.call_connect_playImgBtn);
        connectPlayButton.setOnClickListener(new HangupClickListener(this));
        continueButton = (Button) findViewById(R.id.btn_video_call_continue);
        continueButton.setOnClickListener(new PayContinueClickListener(this));
        continueButton.setVisibility(View.GONE);
        localCanvas = new LivingCanvas(this);
        localCanvas.hideUserInfo();
        remoteCanvas = new LivingCanvas(this);
        remoteCanvas.hideUserInfo();
        remoteCanvas.setOnFavorListener(new FavorMoveListener(this));
        switchWindowText = (TextView) findViewById(R.id.txt_switch_video_window);
        switchWindowText.setOnClickListener(new SendMessageClickListener(this));
        localCanvas.setBlurClickListener(new RedialClickListener(this));

        sexImgCall = (ImageView) findViewById(R.id.sexImg_call);
        headImg = (RoundedImageView) findViewById(R.id.headImg);
        nickText = (TextView) findViewById(R.id.nick);
        infoText = (TextView) findViewById(R.id.info);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The local preview starts full screen. swapVideoViews(1) moves it into the small window
        // once the call connects.
        videoLayout.addView(localCanvas, createScreenLayoutParams());
        initEngine();
        setupCallViews();
        setupLocalVideo();
        MobclickAgent.onEvent(MzApplication.getInstance(), "call_page");
        overridePendingTransition(R.anim.slide_in_from_top, R.anim.fade);
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.fade,
                R.anim.slide_out_to_top);


    }

    /**
     * Builds a new params object on every call, so the two canvases never share one instance.
     */
    private LinearLayout.LayoutParams createScreenLayoutParams() {
        int screenWidth = DisplayUtils.getScreenWidth(this);
        int screenHeight = DisplayUtils.getScreenHeight(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        return params;
    }

    /**
     * 90 by 160 dp gives a 9:16 portrait box pinned top-right, with a 6 dp margin on both sides.
     */
    private LinearLayout.LayoutParams createSmallLayoutParams() {
        int width = DisplayUtils.dpToPx(90);
        int height = DisplayUtils.dpToPx(160);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.topMargin = DisplayUtils.dpToPx(6);
        params.rightMargin = DisplayUtils.dpToPx(6);
        return params;
    }

    /**
     * For type 1 it wakes the screen, vibrates, rings and wires accept and reject. Type 2 shows
     * the dialling view and sends the invite. Type 3 stops ringing and vibration and starts the
     * call timer. Any other type leaves the initial full-screen preview as it is. Peer name, photo
     * and sex icon are only filled when remoteUser is set.
     */
    private void setupCallViews() {
        if (callType == 1) {
            wakeUpScreen(this);
            showCallInView();
            if (vibrator != null) {
                //  控制手机震动，第二个参数是震动时间，第一个是间隔对应格式是：不震动时间，震动时间
                long[] patten = {500, 3000, 500, 3000};
                //patten 震动频率, -1不重复，非-1为从pattern的指定下标开始重复
                vibrator.vibrate(patten, 0);
            }
            cancelCallInTxt = (TextView) findViewById(R.id.cancel_call_in_txt);
            acceptCallInTxt = (TextView) findViewById(R.id.accept_call_in_txt);
            cancelCallInTxt.setOnClickListener(new RejectClickListener(this));
            acceptCallInTxt.setOnClickListener(new VideoCallAcceptClickListener(this));
            if (remoteUser != null) {
                ImageLoader.getInstance().displayImage(remoteUser.getUserImgUrl(), headImg);
                nickText.setText(remoteUser.getDisplayName());
                if (remoteUser.getSex() == 2) {
                    sexImgCall.setImageResource(R.mipmap.profile_femal);
                } else {
                    sexImgCall.setImageResource(R.mipmap.profile_male);
                }
            }
            infoText.setText(getResources().getString(R.string.waitting_in));
            // Ringing continues until MediaPlayTool.stop() runs in the connected branch or in
            // onDestroy.
            MediaPlayTool.getInstance().play(this, R.raw.incoming_call, true);
        } else if (callType == 2) {
            showCallOutView();
            cancelTxt = (TextView) findViewById(R.id.cancel_txt);
            cancelTxt.setOnClickListener(new CancelSendClickListener(this));
            if (remoteUser != null) {
                LogUtils.log("VideoCall", "switchView callOut sex:" + remoteUser.getSex());
                ImageLoader.getInstance().displayImage(remoteUser.getUserImgUrl(), headImg);
                nickText.setText(remoteUser.getDisplayName());
                if (remoteUser.getSex() == 2) {
                    sexImgCall.setImageResource(R.mipmap.profile_femal);
                } else {
                    sexImgCall.setImageResource(R.mipmap.profile_male);
                }
            }
            infoText.setText(getResources().getString(R.string.waitting_out));
            // The invite goes out as soon as the dialling view is shown. The peer's answer arrives
            // later as an AccountHolder event.
            sendCallInvite();
        } else if (callType == 3) {
            // This branch is reached through onCallConnected after either ringing or dialling, so
            // the ring tone and vibration from type 1 are stopped here.
            MediaPlayTool.getInstance().stop();
            showConnectedView();
            if (vibrator != null) {
                vibrator.cancel();
            }
            connectPlayButton.setText(getString(R.string.end_video_call_down));
            connectProgressBar.setVisibility(View.GONE);
            startCallTimer();
        }
    }


    protected void showCallInView() {
        callTypeLayout.setBackgroundDrawable(getResources().getDrawable(R.mipmap.n_tsy_standby_background));
        callInButtons.setVisibility(View.VISIBLE);
        localCanvas.setHandIndicatorText("", "");

    }


    /**
     * Adds the small layout as a floating window, then swaps so the remote canvas fills the screen
     * and the local one sits in the small window. The progress bar starts full at maxDuration. The
     * mask counts shown on both canvases restart at 0.
     */
    protected void showConnectedView() {
        addLocalView();
        swapVideoViews(1);
        switchLayout.setVisibility(View.VISIBLE);
        callTypeLayout.setVisibility(View.GONE);
        callOutButtons.setVisibility(View.GONE);
        callInButtons.setVisibility(View.GONE);
        localCanvas.setFavorViewVisible(true);
        remoteCanvas.setFavorViewVisible(true);
        remoteCanvas.setTipLayoutVisible(true);
        localCanvas.setHandIndicatorText("", "");
        remoteCanvas.setHandIndicatorText("", "");
        connectProgressBar.setMax(maxDuration);
        updateProgress(maxDuration);
        localCanvas.setMaskVisible(true);
        remoteCanvas.setMaskVisible(true);
        remoteCanvas.refreshMask();
        localCanvas.refreshMask();
        localCanvas.setMaskCount(0);
        remoteCanvas.setMaskCount(0);
    }

    protected void showCallOutView() {
        callTypeLayout.setBackgroundDrawable(null);
        callOutButtons.setVisibility(View.VISIBLE);
        localCanvas.setHandIndicatorText("", "");
    }


    private void updateProgress(int count) {
        connectProgressBar.setProgress(count);
    }


    // 1: 远端画面全屏、本地画面小窗；2: 本地画面全屏、远端画面小窗
    final void swapVideoViews(int streamType) {
        videoLayout.removeAllViews();
        smallVideoLayout.removeAllViews();
        if (streamType == 1) {
            videoSwapState = 2;
            remoteCanvas.setLayoutParams(createScreenLayoutParams());
            videoLayout.addView(remoteCanvas);
            localCanvas.setLayoutParams(createSmallLayoutParams());
            smallVideoLayout.addView(localCanvas);
        } else if (streamType == 2) {
            videoSwapState = 1;
            localCanvas.setLayoutParams(createScreenLayoutParams());
            videoLayout.addView(localCanvas);
            remoteCanvas.setLayoutParams(createSmallLayoutParams());
            smallVideoLayout.addView(remoteCanvas);
            remoteCanvas.setHandIndicatorText("", "");
        }
        localCanvas.clearFavorViews();
        remoteCanvas.clearFavorViews();
    }

    /**
     * Synchronized together with isClosed, so only the first caller tears down. Preview stops and
     * the floating window is removed before the channel is left. The application registration is
     * cleared by passing null.
     */
    final synchronized void endCall() {

        if (isClosed) {
            return;
        }
        isClosed = true;
        stopPreview();
        removeLocalView();
        leaveChannel();
        ((MzApplication) getApplication()).registerLivingActivity((BaseEngineEventHandlerActivity) null);

        LogUtils.log("VideoCallActivity", "视频通话页面销毁");
        // FinishCallRunnable is posted 500 ms later on the main looper.
        new Handler(this.getMainLooper())
                .postDelayed(new FinishCallRunnable(this), 500);
    }

    /**
     * Sends the IM message for the current stage and records it. Connected sends cancelVideoCall
     * and stores 3. Dialling sends cancelVideoCall and stores 1. Ringing sends rejectVideoCall and
     * stores 2. Each path resets callType to 0, so a second call sends nothing. This method does
     * not run endCall.
     */
    final void cancelCall() {
        if (callType == 3) {
            endCallConnected();
            lastCallState = 3;
        } else if (callType == 2) {
            endCallOut();
            lastCallState = 1;
        } else if (callType == 1) {
            cancelCallOut();
            lastCallState = 2;
        }
        try {
            // onDestroy unregisters the receiver again. Unregistering a receiver that is not
            // registered throws IllegalArgumentException, which the try/catch absorbs.
            unregisterHeadsetReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera preview runs only while the activity is in the foreground; onPause stops it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPreview();
    }

    /**
     * Releases what setupCallViews may have started: vibration, the timer, the ring tone, the
     * headset receiver and any dialog. EventBus is unregistered after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        stopCallTimer();
        MediaPlayTool.getInstance().stop();
        try {
            unregisterHeadsetReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissDialog();
        reserved();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * super finishes the activity. endCall still leaves the channel and removes the floating
     * window, which finishing alone would not do.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        endCall();
    }


    public void removeRemoteView() {
        LogUtils.log("im", "video call remove remote view");
        if (remoteCanvas != null) {
            remoteCanvas.removeUserViews();
        }
    }

    /**
     * Moves to the connected stage and rebuilds the views. It then joins the RTC channel named in
     * the event 500 ms later through VideoCallJoinChannelRunnable.
     */
    protected void onCallConnected(String channelName, int time) {
        callType = 3;
        setupCallViews();
        new Handler(Looper.getMainLooper()).postDelayed(new VideoCallJoinChannelRunnable(this, channelName), 500);
    }


    /**
     * The engine confirms the leave through onLeaveChannel.
     */
    protected void leaveChannel() {
        rtcEngine.leaveChannel();
        removeRemoteView();
    }


    /**
     * Initialises the application's engine with appId and then fetches that shared instance. Video
     * and both local streams are left unmuted. Speakerphone is on with the headset preferred, the
     * same state setSpeakerOn(true) sets. endCall undoes the registration below.
     */
    private void initEngine() {
        ((MzApplication) getApplication()).initRtcEngine(appId);
        rtcEngine = ((MzApplication) getApplication()).getRtcEngine();
        rtcEngine.enableVideo();
        rtcEngine.muteLocalVideoStream(false);
        rtcEngine.muteLocalAudioStream(false);
        rtcEngine.muteAllRemoteVideoStreams(false);
        rtcEngine.monitorHeadsetEvent(true);
        rtcEngine.monitorBluetoothHeadsetEvent(true);
        rtcEngine.setEnableSpeakerphone(true);
        rtcEngine.setPreferHeadset(true);

        ((MzApplication) getApplication()).registerLivingActivity(this);
    }


    protected void startPreview() {
        if (rtcEngine != null) {
            rtcEngine.startPreview();
        }
    }

    protected void stopPreview() {
        if (rtcEngine != null) {
            rtcEngine.stopPreview();
        }
    }

    /**
     * The speakerphone ends up enabled in both branches. Only the headset preference follows the
     * plug state, and on is also stored in headsetPlugged.
     */
    protected void setSpeakerOn(boolean on) {
        headsetPlugged = on;
        if (rtcEngine != null) {
            if (on) {
                rtcEngine.setEnableSpeakerphone(true);
                rtcEngine.setPreferHeadset(true);
            } else {
                if (!rtcEngine.isSpeakerphoneEnabled()) {
                    rtcEngine.setEnableSpeakerphone(true);
                }
                rtcEngine.setPreferHeadset(false);
            }
        }
    }

    /**
     * HEADSET_PLUG is a sticky broadcast, so registering delivers the current plug state to
     * onReceive right away.
     */
    private void registerHeadsetReceiver() {
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        this.registerReceiver(headsetPlugReceiver, intentFilter);
    }

    private void unregisterHeadsetReceiver() {
        unregisterReceiver(headsetPlugReceiver);
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without a state extra is ignored. State 0 means unplugged and 1 means
            // plugged. Any other value keeps the previous flag but still reapplies it through
            // setSpeakerOn.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    headsetPlugged = false;
                } else if (intent.getIntExtra("state", 0) == 1) {
                    headsetPlugged = true;
                }
                setSpeakerOn(headsetPlugged);
            }
        }

    }

    /**
     * The surface is attached to localCanvas before it is bound. The preview therefore follows
     * localCanvas into whichever container swapVideoViews puts it.
     */
    private void setupLocalVideo() {
        SurfaceView surface = RtcEngine.CreateRendererView(this);
        localCanvas.addUserView(surface);
        rtcEngine.enableVideo();
        rtcEngine.setVideoProfile(videoProfile);
        rtcEngine.setupLocalVideo(new VideoCanvas(surface));
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        // Cleared here and set in onJoinChannelSuccess, so it tracks channel membership.
        isJoined = false;
        new Handler(Looper.getMainLooper()).post(new ReloadRunnable(this));

        LogUtils.log("VideoCall", "ImgFragment:退出房间，回调onLeaveChannel.");
    }

    @Override
    public void onEngineError(int errorCode) {
        // Only error 18 is logged; every other code is ignored.
        if (errorCode == 18) {
            LogUtils.log("VideoCall", "ImFragment:离开房间失败");
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        isJoined = true;
        super.onJoinChannelSuccess(channel, uid, elapsed);
        Log.d("VideoCall", "ImFragment->加入频道成功.channel:" + channel + " uid:" + uid + " elapsed:" + elapsed);
    }

    @Override
    public synchronized void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        LogUtils.log("VideoCall", "onFirstRemoteVideoDecoded uid:" + Math.abs(uid) + " 前一次Uid:" + lastRemoteUid + lastRemoteUid + " timeDelay:" + elapsed + " width:" + width + " height:" + height);
        lastRemoteUid = Math.abs(uid);
        new Handler(Looper.getMainLooper()).post(new ApplyLayoutRunnable(this, uid, width, height, elapsed));
    }

    /**
     * Drops any earlier remote surface, then binds the uid to a new SurfaceView inside
     * remoteCanvas. If setupRemoteVideo returns a negative value, RemoteVideoRunnable retries with
     * the same surface and uid 500 ms later.
     */
    final void showRemoteView(int uid, int width, int height, int elapsed) {
        LogUtils.log("VideoCall", "showRemoteView");
        remoteCanvas.removeUserViews();
        SurfaceView surface = RtcEngine.CreateRendererView(this);
        remoteCanvas.addUserView(surface);
        rtcEngine.enableVideo();
        if (rtcEngine.setupRemoteVideo(new VideoCanvas(surface, 1,
                uid)) < 0) {
            // new Handler() binds to the calling thread's looper, so this method must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new RemoteVideoRunnable(this, surface, uid), 500);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        LogUtils.log("VideoCall", "onUserJoined:" + uid);
    }

    @Override
    public void onUserOffline(int uid) {
        LogUtils.log("VideoCall", "onUserOffline:" + uid);
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, boolean muted) {
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        new Handler(Looper.getMainLooper()).post(new RtcStatsRunnable(this, stats));
    }

    /**
     * EventBus calls this on the main thread for every posted AccountHolder, so the view changes
     * below need no extra posting. Each IM code drives one step of the call. Codes not listed are
     * only logged.
     */
    public void onEventMainThread(AccountHolder holder) {
        ImMessage msg = holder.getAccount();
        switch (msg.getCode()) {
            case 62005: {
                // Needs at least four data items: item 3 is the channel name and item 0 a numeric
                // string. A non-numeric item 0 throws NumberFormatException out of this handler.
                if (msg.getData() != null && msg.getData().size() > 3) {
                    onCallConnected((String) msg.getData().get(3), Integer.valueOf((String) msg.getData().get(0)).intValue());
                }
                LogUtils.log("VideoCall", "Code:" + msg.getCode() + " 开始通话");
                MobclickAgent.onEvent(MzApplication.getInstance(), "call_connect");
                break;
            }
            case 45001: {
                showBalanceDialog();
                break;
            }
            case -62001: {
                ToastUtil.showToast(getResources().getString(R.string.video_call_busy));
                break;
            }
            case 62001: {
                LogUtils.log("VideoCall", "Code:" + msg.getCode() + " 用户在线->申请成功 " + msg.getData().toString());
                break;
            }
            case 62002: {
                break;
            }
            case 62006: {
                LogUtils.log("VideoCall", "Code:" + msg.getCode() + " 对方挂断");
                // Handles a remote hang-up. If the call had connected (callType or lastCallState
                // is 3), it shows the hang-up toast and stores 3. Otherwise it shows the toast for
                // ringing or dialling and stores 1. endCall runs in every case.
                if (callType != 3 && lastCallState != 3) {
                    if (callType == 1) {
                        lastCallState = 1;
                        ToastUtil.showToast(getResources().getString(R.string.videocall_connecting_cancel_receive));
                    } else if (callType == 2) {
                        lastCallState = 1;
                        ToastUtil.showToast(getResources().getString(R.string.videocall_connecting_reject_send));
                    }
                } else {
                    lastCallState = 3;
                    ToastUtil.showToast(getResources().getString(R.string.video_call_hand_up));
                }
                endCall();
                break;
            }
            case -62005: {
                LogUtils.log("VideoCall", "Code:" + msg.getCode() + " 对方拒绝接听");
                ToastUtil.showToast(getResources().getString(R.string.video_call_reject));
                endCall();
                break;
            }
            case 65001:
                //继续交友确认
                if (msg.getData() != null && msg.getData().size() > 0) {
                    int mResult;
                    // A non-numeric first item is printed and becomes result 0, which
                    // onContinueResult ignores.
                    try {
                        mResult = Integer.valueOf((String) msg.getData().get(0));

                    } catch (Exception e) {
                        e.printStackTrace();
                        mResult = 0;
                    }
                    onContinueResult(mResult, msg.getMessage());
                }
                break;
            case -65001: {
                // Maps a failed continue request to result 3, which shows the failure window.
                onContinueResult(3, msg.getMessage());
                break;
            }
            case 610041: {
                LogUtils.log("VideoCall", "Code:" + msg.getCode() + " 点赞成功");
                handleFavorMessage(msg);
                break;
            }
            default: {
                LogUtils.log("VideoCall", "Code:" + msg.getCode() + " Msg:" + msg.getMessage());
            }
        }
    }

    public void showBalanceDialog() {
        showDialog(R.string.living_not_enough_balance, R.string.living_un_recharge, R.string.living_goto_recharge, new VideoCallDismissDialogListener(this), new RechargeDialogListener(this));
    }

    /**
     * Parses the message body as JSON. Type 5 carries w, h, x and y and plays an animation, while
     * any other type counts one like. ConnectUser decides the side: the current account means
     * local, targetUserId means remote, and anyone else is only logged. A parse error is printed
     * and the final log still runs. An ignored like returns before that log.
     */
    private void handleFavorMessage(ImMessage msg) {
        try {
            JSONObject jObject = new JSONObject(msg.getMessage());
            String connectUserId = jObject.optString("ConnectUser");
            int type = jObject.optInt("Type");

            if (type == 5) {
                int w = jObject.optInt("w");
                int h = jObject.optInt("h");
                // x and y are read as doubles and truncated toward zero by the int casts below, so
                // 12.7 becomes 12 and -0.4 becomes 0.
                double x = jObject.optDouble("x");
                double y = jObject.optDouble("y");
                if (AppSession.getInstance().getAccountHolder().getUserId().equals(connectUserId)) {
                    updateFavorView(true, w, h, (int) x, (int) y);
                } else {
                    if (connectUserId.equals("" + targetUserId)) {
                        updateFavorView(false, w, h, (int) x, (int) y);
                    } else {
                        LogUtils.log("VideoCall", "收到的爱心是上一次联麦用户点的");
                    }
                }
            } else {
                if (connectUserId != null) {
                    if (AppSession.getInstance().getAccountHolder().getUserId().equals(connectUserId)) {
                        addFavor(0);
                    } else {
                        if (connectUserId.equals("" + targetUserId)) {
                            addFavor(1);
                        } else {
                            LogUtils.log("VideoCall", "收到的点赞是上一次联麦用户点的");
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.log("VideoCall", "用户点赞成功:" + msg.getCode() + msg.getMessage());
    }

    private void updateFavorView(boolean isLocal, int w, int h, int x, int y) {
        if (isLocal) {
            localCanvas.setFavorViewVisible(true);
            localCanvas.playFavorAnimation(w, h, x, y);
        } else {
            remoteCanvas.setFavorViewVisible(true);
            remoteCanvas.playFavorAnimation(w, h, x, y);
        }
    }

    /**
     * With i of 0 (a like from this account), remoteFavorCount is bumped and shown on
     * remoteCanvas. Any other i bumps localFavorCount on localCanvas. For example, two likes from
     * the peer leave localFavorCount at 2.
     */
    private void addFavor(int i) {
        if (i == 0) {
            remoteFavorCount++;
            remoteCanvas.setMaskCount(remoteFavorCount);
        } else {
            localFavorCount++;
            localCanvas.setMaskCount(localFavorCount);
        }
    }


    protected void connectCall() {
        MzApplication.getInstance().getImClient().acceptVideoCall(getTargetUserId());
    }

    protected void cancelCallOut() {
        MzApplication.getInstance().getImClient().rejectVideoCall(getTargetUserId());
        callType = 0;
    }

    public void sendCallInvite() {
        MzApplication.getInstance().getImClient().requestVideoCall(getTargetUserId());
    }

    public void endCallOut() {
        MzApplication.getInstance().getImClient().cancelVideoCall(getTargetUserId(), 0);
        callType = 0;
    }

    public void endCallConnected() {
        MzApplication.getInstance().getImClient().cancelVideoCall(getTargetUserId(), 0);
        callType = 0;
    }

    /**
     * Sent only while callType is 3; otherwise the request is dropped without notice.
     */
    public void sendFavorAnimation(int w, int h, int x, int y, int refOWidth) {
        if (callType == 3) {
            MzApplication.getInstance().getImClient().sendGift(getTargetUserId(), w, h, x, y, refOWidth);
        }
    }

    public void sendFavor(int localWidth) {
        if (callType == 3) {
            MzApplication.getInstance().getImClient().sendVideoLike(getTargetUserId(), localWidth);
        }
    }

    /**
     * Result 1 shows the success window, counts it and hides the continue button. Result 2 counts
     * it and hides the button without a window. Result 3 shows the failure window. Any other
     * value, such as 0 from a bad 65001 payload, does nothing.
     */
    public void onContinueResult(int result, String showMessage) {
        if (result == 1) {
            showWindow(true, getString(R.string.videocall_connected_continue));
            continueCount++;
            continueButton.setVisibility(View.GONE);
            MobclickAgent.onEvent(MzApplication.getInstance(), "call_continue_ok");
        } else if (result == 2) {
            continueCount++;
            continueButton.setVisibility(View.GONE);
        } else if (result == 3) {
            showWindow(false, getString(R.string.videocall_connected_continue_failed));
        }
    }


    private int getTargetUserId() {
        return targetUserId;
    }

    private void reserved() {
    }

    // 每秒执行一次通话计时任务
    private void startCallTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        CallTimerTask timerTask = new CallTimerTask(this);
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Cancelling drops every scheduled task. Setting timer to null makes the next startCallTimer
     * build a fresh Timer instead of scheduling on a cancelled one.
     */
    private void stopCallTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Disables the keyguard and turns the screen on for an incoming call. ACQUIRE_CAUSES_WAKEUP
     * makes the acquire light the screen. The lock is released at once, so the FLAG_KEEP_SCREEN_ON
     * set in onCreate is what keeps the screen on afterwards.
     */
    public static void wakeUpScreen(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = manager.newKeyguardLock("unLock");
        keyguardLock.disableKeyguard();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        // 点亮屏幕
        mWakelock.acquire();
        // 释放
        mWakelock.release();
    }


    /**
     * WindowManager.addView throws if the layout is already in a window, so this must run only
     * once per attach.
     */
    private synchronized void addLocalView() {
        windowManager.addView(smallVideoLayout, windowParams);
        isWindowAdded = true;
    }

    /**
     * A failed removal is printed rather than thrown, so endCall goes on to leave the channel.
     */
    private synchronized void removeLocalView() {
        if (isWindowAdded) {
            try {
                windowManager.removeView(smallVideoLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
