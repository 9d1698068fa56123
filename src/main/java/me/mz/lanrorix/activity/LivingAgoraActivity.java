/*
 * Runs a live video call screen: it previews the camera through a beauty-filter engine, feeds the
 * filtered YUV frames to the RTC engine as an external video source, binds the remote user's video
 * when they join, and switches audio between speaker and headset. Lifecycle callbacks drive the
 * camera (onResume starts it, onPause stops it) and the engine (onStart sets it up when no call is
 * active). RTC callbacks bind views, start frame capture and report call statistics. Frame capture
 * runs on a single background executor and is coordinated with the UI thread through the volatile
 * yuvState and yuvGeneration fields. On creation it also registers a headset-plug receiver, which
 * onDestroy unregisters, and checks for app updates.
 */
package me.mz.lanrorix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dev.tools.utils.DisplayUtils;
import com.dev.tools.utils.LogUtils;
import com.tornero.beauty.BeautyEngine;
import com.tornero.beauty.widget.BeautyCameraView;
import com.umeng.analytics.AnalyticsConfig;

import io.agora.extvideo.AgoraVideoSource;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.event.TokenHolder;
import me.mz.lanrorix.event.UrlHolder;
import me.mz.lanrorix.manager.UpdateManager;
import me.mz.lanrorix.utils.AppUtil;
import me.mz.lanrorix.utils.DeviceInfo;
import me.mz.lanrorix.utils.NetworkUtils;
import me.mz.lanrorix.utils.PrefsUtils;
import me.mz.lanrorix.utils.VersionUtils;
import me.lanrorix.view.CameraView;
import me.lanrorix.view.CustomMessageDialog;
import me.lanrorix.view.MzAlertDialog;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.AppVersionInfo;
import me.mz.net.api.params.DefaultTypeParam;
import me.mz.net.api.params.LianmaiStatsParam;

public class LivingAgoraActivity extends LivingSlideActivity {

    /**
     * Background loop that copies frames from the beauty engine into the external video source.
     * The generation captured at construction lets onStateChanged cancel tasks that were queued
     * before a state change but have not started yet.
     */
    private class YuvCaptureTask implements Runnable {
        private final int generation;

        YuvCaptureTask(int generation) {
            this.generation = generation;
        }

        @Override
        public void run() {
            // Waits until any earlier capture has returned to idle; an interrupt is only logged
            // and does not end the wait.
            while(yuvState != 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            boolean start;
            // The check and the switch to capturing happen under the activity's monitor, which
            // onStateChanged also holds, so a generation bump cannot slip in between them.
            // Example: a task queued with generation 3 after onStateChanged raised it to 4 returns
            // here without starting.
            synchronized (LivingAgoraActivity.this) {
                start = yuvState == 0 && generation == yuvGeneration;
                if (start) {
                    yuvState = 1;
                }
            }
            if (!start) {
                return;
            }
            beautyEngine.startYuv();
            LogUtils.log("corelib", ">>>> cameraEngin startYuv.... start Capture");
            // Runs only while the state stays 1; onStateChanged (which sets 2) or exitAfterDelay
            // (which sets 0) ends the loop after the current frame.
            while (yuvState == 1) {
                long frameA = System.currentTimeMillis();
                yuvFrame = beautyEngine.getYuv();
                long frameB = System.currentTimeMillis();
                // No frame is ready yet, so the loop polls again every 10 ms instead of delivering
                // null.
                if (yuvFrame == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // Frames are discarded unless initRtcEngine has created the video source.
                if (videoSource != null) {
                    long timeA = System.currentTimeMillis();
                    videoSource.DeliverFrame(yuvFrame, 240, 320, 0, 0, 0, 0, 0,
                            System.currentTimeMillis(), 3);
                    long timeB = System.currentTimeMillis();
                    Log.d("corelib", ">>>> yuv " + yuvFrame.length
                            + " " + yuvFrame[0] + " time:" + System.currentTimeMillis()
                            + ">>>> " + (frameB - frameA) + " " +  (timeB - timeA));
                }
                // Drops the reference so the next iteration's null check reflects only a fresh
                // frame.
                yuvFrame = null;
            }
            beautyEngine.stopYuv();

            // Returning to idle lets the next queued task leave its wait loop and start.
            yuvState = 0;
            LogUtils.log("corelib", ">>>> cameraEngin stopYuv.... stop Capture "  + yuvState);
        }
    }



    /**
     * Channel name parsed as a number, sent as the record id in reportStats.
     */
    private int channelId;

    HeadsetPlugReceiver headsetReceiver;
    CustomMessageDialog dialog;
    RtcEngine rtcEngine;
    BeautyCameraView cameraView;
    /**
     * Passed to setVideoProfile in notifyMessage.
     */
    private int videoProfile = 21;
    private String appId = "YOUR_AGORA_APP_ID";
    private boolean joined = false;
    byte[] yuvFrame;

    BeautyEngine beautyEngine = null;
    /**
     * Camera width and height are handed to the camera view in setupCamera.
     */
    private int cameraWidth = 320;
    private int cameraHeight = 240;
    private int frameRate = 15;
    private boolean enableSmoothing = true;
    private boolean enableAutoFocus = true;
    private boolean enableFlash = true;
    private boolean enableMirror = true;
    private boolean enableNoise = true;
    // 0: idle, 1: capturing, 2: stop requested
    private volatile int yuvState = 0;
    private volatile int yuvGeneration = 0;
    private int remoteUid = 0;
    int rxBytes, txBytes, totalDuration;
    private boolean userJoined;
    private boolean resumed;
    private boolean speakerEnabled = false;

    /**
     * Single thread, so capture tasks run one at a time in the order onUserJoined queues them.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Parallel arrays indexed by tip step: tipTitles[i] goes with tipContents[i], and their length
     * is the total step count shown on the button.
     */
    private int[] tipTitles = {R.string.mic_tips_title1, R.string.mic_tips_title2, R.string.mic_tips_title3};
    private int[] tipContents = {R.string.mic_tips_content1, R.string.mic_tips_content2, R.string.mic_tips_content3};

    /**
     * Created once in initRtcEngine and reused; attached in notifyMessage and detached in
     * onStateChanged.
     */
    private AgoraVideoSource videoSource;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activities launched after login first finish the whole activity stack before this one
        // builds itself.
        if (getIntent().getBooleanExtra("from_login", false)) {
            finishAllActivity();
        }
        super.onCreate(savedInstanceState);
        com.jude.swipbackhelper.b.a(this).a(false);
        com.jude.swipbackhelper.b.a(this).b(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fetchStatus();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // The "fir" channel uses the scheduled update checker; every other channel asks the server
        // for edition info through loadConfig.
        String channel = AnalyticsConfig.getChannel(this); //获取渠道名称
        if ("fir".equals(channel)) {
            UpdateManager.getInstance().scheduleUpdateCheck();
        } else {
            loadConfig();
        }
        sendStatusRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds a new camera view and re-adds it on every resume, then the delayed startCamera
        // inside setupCamera starts the preview.
        setupCamera();
        if (beautyEngine != null) {
            if (beautyEngine.getView() != cameraView) {
                beautyEngine.setView(cameraView);
            }
            // resumeCamera runs only on the second and later resumes, once GL is ready; the first
            // resume relies on the delayed start in setupCamera.
            if (resumed && beautyEngine.isGlReady()) {
                beautyEngine.resumeCamera();
            }
        }
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (beautyEngine != null) {
            beautyEngine.stopCamera();
        }
    }

    @Override
    public void prepareMatch() {

    }


    /**
     * The application object owns the RtcEngine; this activity only initialises it with appId and
     * keeps a reference.
     */
    private void initRtcEngine() {
        ((MzApplication)getApplication()).initRtcEngine(appId);
        rtcEngine = ((MzApplication)getApplication()).getRtcEngine();
        rtcEngine.setLogFile(getApplicationContext().getExternalFilesDir(null).toString() + "/agorasdk.log");

        if (videoSource == null) {
            videoSource = new AgoraVideoSource();
        }
        // Unmutes local audio and video and all remote video so a previous session's mute state
        // does not carry over.
        rtcEngine.muteLocalVideoStream(false);
        rtcEngine.muteLocalAudioStream(false);
        rtcEngine.muteAllRemoteVideoStreams(false);

        // 监听耳机和蓝牙插拔
        rtcEngine.monitorHeadsetEvent(true);
        rtcEngine.monitorBluetoothHeadsetEvent(true);

        // 设置音频路由为手机扬声器
        rtcEngine.setEnableSpeakerphone(true);
        rtcEngine.setPreferHeadset(true);
    }

    /**
     * Both branches leave the speakerphone on; openspeaker only decides whether a plugged headset
     * takes priority. The flag is stored so onSlideTimeout and the headset receiver can apply it
     * again.
     */
    @Override
    protected void onSlideChange(boolean openspeaker) {
        speakerEnabled = openspeaker;
        if (rtcEngine != null) {
            if (openspeaker) {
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

    @Override
    protected void onStart() {
        if (isSwitchingState() && rtcEngine != null) {
        }

        super.onStart();
        Log.d(logTag, "voipAccount:" + AppSession.getInstance().getVoipAccount());
        // Sets up the engine only when no call is active, so returning to a running call keeps the
        // existing engine state.
        if (!isInCall()) {
            initRtcEngine();
        }
    }

    @Override
    protected void onStop() {
        if (isSwitchingState() && rtcEngine != null) {
        }

        super.onStop();
        if (isInCall()) {

        }
    }

    @Override
    protected void onDestroy() {
        // Passing 4 to onStateChanged stops frame capture and detaches the video source before the
        // activity is torn down.
        if (isInCall()) {
            onStateChanged(4);
        }

        // Unregisters the headset receiver added in fetchStatus; failures are only logged so
        // destruction always continues.
        try {
            startImageObserver();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private void setupCamera() {
        postMainTask1();
        BeautyEngine.Builder builder = new BeautyEngine.Builder();
        cameraView = new CameraView(this);
        // Reuses the shared BeautyEngine instance when one exists and builds a new one only when
        // none does.
        beautyEngine = BeautyEngine.getInstance();
        if (beautyEngine == null) {
            beautyEngine = builder.build();
        }
        beautyEngine.setView(cameraView);
        cameraView.setCameraParams(cameraWidth, cameraHeight, frameRate, enableAutoFocus, enableFlash);
        addLocalView(cameraView);
        // The handler belongs to the calling thread (the UI thread in onResume); startCamera is
        // delayed 300 ms so the newly added view can be laid out first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                beautyEngine.startCamera();
            }
        }, 300);
    }

    private synchronized void setJoined(boolean joined) {
        this.joined = joined;
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        setJoined(false);
        resetCompare();
        // Sends lastmileQuality as the bandwidth value, along with duration and byte counts, for
        // the channel stored in channelId.
        reportStats(stats.lastmileQuality + "", stats.totalDuration, stats.txBytes, stats.rxBytes);
        LogUtils.log(logTag, "ImgFragment:退出房间，回调onLeaveChannel.");
    }

    @Override
    public void onError(final int err) {
        // Error 18 is only logged; every other error code also triggers postWaitUpdate.
        if (err == 18) {
            LogUtils.log(logTag, "ImFragment->离开房间失败");
        } else {
            LogUtils.log(logTag, "ImFragment->onError:" + err);
            postWaitUpdate();
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        setJoined(true);
        // Stores the numeric channel as the record id later used by reportStats.
        channelId = Integer.parseInt(channel);
        Log.d(logTag, "ImFragment->加入频道成功.channel:" + channel + " uid:"+uid + " elapsed:" + elapsed);
    }

    @Override
    public synchronized void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        LogUtils.log(logTag, "onFirstRemoteVideoDecoded uid:" + Math.abs(uid)
                + " 前一次Uid:" + remoteUid + remoteUid + " timeDelay:" + elapsed + " width:" + width + " height:" + height);
    }

    /**
     * Binds the remote user's video to a newly created renderer view. Each failed attempt
     * (negative result from setupRemoteVideo) adds another view and retries after 500 ms, until
     * binding succeeds.
     */
    final void applyCountdown(int uid) {
        postFragmentUpdate();
        SurfaceView remoteSurface = RtcEngine.CreateRendererView(this);
        addRemoteView(remoteSurface);
        rtcEngine.enableVideo();
        int r = rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurface, VideoCanvas.RENDER_MODE_HIDDEN, uid));

        // retry until the remote view can be bound
        if (r < 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyCountdown(uid);
                }
            }, 500);

        }
    }

    @Override
    public void onUserJoined(final int uid, int elapsed) {
        LogUtils.log(logTag, "onUserJoined:" + uid + " elapsed:" + elapsed);
        // Stores the absolute uid, so a negative uid from the engine is kept as positive.
        remoteUid = Math.abs(uid);

        setJoined(true);
        // The view is created on the main looper because it has to be built on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                applyCountdown(uid);
            }
        });
        // Queues a capture task tagged with the current yuvGeneration; it starts only if no state
        // change happens before it runs.
        registerImageObserver();
        userJoined = true;
    }

    @Override
    public void onUserOffline(int uid) {
        LogUtils.log(logTag,"onUserOffline:" + uid);
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
    }

    @Override
    public void onRtcStats(final IRtcEngineEventHandler.RtcStats stats) {
        // Moves the stats handling onto the main looper so it can touch the UI.
        new Handler(Looper.getMainLooper()).post(new RtcStatsUpdateTask(this, stats));
    }

    public void addLocalView(View localView) {
        postViewUpdate(localView);
    }

    public void addRemoteView(View remoteView) {
        postViewAction(remoteView);
    }

    public void resetCompare() {
        resetRemoteCanvas();
    }

    @Override
    protected void onSlideTimeout(String channel, int channelBusy) {
        // Leaves the current channel first when already joined, so the new join starts clean.
        if (joined) {
            resetFragmentState();
        }

        if (rtcEngine != null) {
            // Joins with uid 0, which lets the engine assign the local uid.
            rtcEngine.joinChannel(appId, channel, "", 0);
        }

        // Applies the stored audio route again after joining.
        onSlideChange(speakerEnabled);

            try {
                // A channel name that is not a number keeps the previous channelId and only logs
                // the error.
                channelId = Integer.valueOf(channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void resetFragmentState() {
        // Leaves the channel and clears the remote canvas; it needs rtcEngine to be set up
        // already.
        rtcEngine.leaveChannel();
        resetCompare();
    }

    @Override
    protected void onTimeoutReset() {

    }


    /** 监听有线耳机插拔的广播 */
    private void fetchStatus() {
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        // Listens for wired headset plug events until onDestroy unregisters this receiver.
        headsetReceiver = new HeadsetPlugReceiver();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        //注册广播(广播接收器, 过滤器)
        registerReceiver(headsetReceiver, intentFilter);
    }

    private void startImageObserver() {
        //取消注册广播
        unregisterReceiver(headsetReceiver);
    }

    // 耳机插拔广播接收器
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A state of 0 turns speaker mode off and 1 turns it on; any other value keeps the
            // previous mode. In each case the route is applied again.
            if (intent.hasExtra("state")) {
                // 0 为拔出; 1 为插入
                if (intent.getIntExtra("state", 0) == 0) {
                    speakerEnabled = false;
                } else if (intent.getIntExtra("state", 0) == 1) {
                    speakerEnabled = true;
                }
                onSlideChange(speakerEnabled);
            }
        }
    }

    public void onEventMainThread(UrlHolder updateEvent) {
        if (!isActivityFinishing()) {
            String url = updateEvent.getUrl();
            MzAlertDialog dialog = MzAlertDialog.createDialog(this, R.string.update_version_descript, R.string.cancel, R.string.sure,
                    new DismissDialogListener(this), new OpenUrlListener(this, url));
            dialog.show();
        }
    }

    public void onEventMainThread(TokenHolder tokenHolder) {
        String errorMsg = tokenHolder.getToken();
        Log.d(logTag, "YTXKickOffEvent errorMsg:" + errorMsg);
        // Shows a dialog the user cannot dismiss, so LeaveActivityListener is the only way out.
        if (!isFinishing()) {
            MzAlertDialog dialog = MzAlertDialog.createSingleButtonDialog(this, errorMsg,
                    getString(R.string.sure), new LeaveActivityListener(this));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setTitle("异地登录");
            dialog.show();
        }
    }

    /**
     * Logs out, reopens WelcomeActivity on top of a cleared stack, then kills the app's own
     * process, so nothing after this call runs.
     */
    final void stopImageObserver() {
        AppUtil.logout();
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void reportStats(String delay, int second, int txBytes, int rxBytes) {
        LianmaiStatsParam params = new LianmaiStatsParam();
        params.setToken(AppSession.getInstance().getToken());
        params.setNetworkType(NetworkUtils.getNetworkType(MzApplication.getInstance().getBaseContext()));
        params.setModels(DeviceInfo.getDeviceModel());
        params.setLianmaiRecordId(channelId);
        params.setBandwidth(delay);
        params.setDuration(second);
        params.setTxBytes(txBytes);
        params.setRxBytes(rxBytes);
        // The result is ignored through NoOpCallback.
        MzEndpoints.addUserLianmaiInfo(params, new NoOpCallback(this));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void exitAfterDelay() {
        super.exitAfterDelay();
        // Setting idle ends a running capture loop, since the loop only continues while the state
        // is 1, and frees any task waiting to start.
        yuvState = 0;
    }

    @Override
    public void notifyMessage(int type, String token, String country, String account, String voipAccount, int channelId) {
        // Shows the first tip step, unless the tips flag is already set, before video is enabled.
        showTips(0);

        // Relies on initRtcEngine having created videoSource and rtcEngine, which onStart does
        // when no call is active.
        videoSource.Attach();
        rtcEngine.enableVideo();
        rtcEngine.setVideoProfile(videoProfile);
        rtcEngine.setParameters("{\"che.video.local.camera_index\":1024}");

        super.notifyMessage(type, token, country, account, voipAccount, channelId);
    }

    /**
     * Shares the activity's monitor with YuvCaptureTask's start check. Setting 2 asks a running
     * loop to stop, and raising the generation stops any queued task from starting.
     */
    @Override
    public synchronized void onStateChanged(int state) {
        super.onStateChanged(state);
        if (yuvState != 0) {
            yuvState = 2;
        }
        yuvGeneration++;

        LogUtils.log("corelib", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> onComparedFinish. "  + yuvState);
        if (videoSource != null) {
            videoSource.Detach();
        }
    }

    private void registerImageObserver() {
        executor.execute(new YuvCaptureTask(yuvGeneration));
    }

    /**
     * Maps level to the beauty engine's filter: 0 gives setBlur4, 1 gives setBlur3 and so on down
     * to 4 giving setBlur0, while 5 or higher gives setBeauty. Negative levels change nothing.
     */
    @Override
    protected void updateTimer(int level) {
        if (level == 0) {
            beautyEngine.setBlur4();
        } else if (level == 1) {
            beautyEngine.setBlur3();
        } else if (level == 2) {
            beautyEngine.setBlur2();
        } else if (level == 3) {
            beautyEngine.setBlur1();
        } else if (level == 4) {
            beautyEngine.setBlur0();
        } else if (level >= 5) {
            beautyEngine.setBeauty();
        }
    }

    public void loadConfig() {
        DefaultTypeParam param = new DefaultTypeParam();
        MzEndpoints.getEditionUpdateByType(param, new InfoCallback(this));
    }

    public void checkUpdate(AppVersionInfo info) {
        if (info == null || isActivityFinishing() || mContext == null) return;

        // Dialog width is the screen width minus 53 dp on each side, in pixels.
        int dialogWidth =  DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(53.0F) * 2;

        if (info.getCode() > VersionUtils.getVersionCode(this)) {
            // 1: single button (forced update), 2: with a cancel button
            int alert = 2;
            boolean cancelable = true;
            // Example: installed version 10, server code 12. A mandatory code of 11 gives a
            // single-button dialog the user cannot cancel; a mandatory code of 10 or lower gives a
            // cancelable dialog with a "later" button.
            if (info.getMandatoryUpdateCode() > VersionUtils.getVersionCode(this)) {
                alert = 1;
                cancelable = false;
            }
            CustomMessageDialog.Builder builder = new CustomMessageDialog.Builder(this, alert);
            builder.setTitle("发现新版本 " + info.getEditionName());
            builder.setMessage(info.getContent(), Gravity.LEFT);
            builder.setPositiveButton("立即更新", new ShowUpdateDialogListener(this, builder, info));

            if (alert == 2) {
                builder.setNegativeButton("以后再说", new LeaveChannelListener(this));
            }
            // The update dialog and the tip dialog share this field, so dismissUpdateDialog closes
            // whichever one was created last.
            dialog = builder.create(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT, cancelable);
            dialog.show();
        }
    }

    public void dismissUpdateDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showTips(int contentEx) {
        // Tips appear only while the stored TIPS_SHOW preference is false (the default when it is
        // missing).
        Boolean show = (Boolean)PrefsUtils.getPref(this, "TIPS_SHOW", false);
        if (!show) {
            int dialogWidth =  DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(53.0F) * 2;
            dialog = buildTipDialog(contentEx).create(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            dialog.show();
        }
    }

    /**
     * contentEx must be 0 to 2, because it indexes both tip arrays; the builder type 1 gives a
     * single-button dialog.
     */
    private CustomMessageDialog.Builder buildTipDialog(final int contentEx) {
        CustomMessageDialog.Builder builder = new CustomMessageDialog.Builder(this, 1);
        builder.setTitleRes(tipTitles[contentEx]);
        builder.setMessageRes(tipContents[contentEx], Gravity.CENTER);
        builder.setPositiveButton(getTipButtonText(contentEx + 1, tipTitles.length), new TipsDialogListener(this, builder, contentEx));
        return builder;
    }

    /**
     * Example: step index 0 gives the format arguments 1 and 3, meaning step 1 of the 3 entries in
     * tipTitles.
     */
    private String getTipButtonText(int contentEx, int totalStep) {
        return String.format(getString(R.string.mic_tips_button), contentEx, totalStep);
    }
}
