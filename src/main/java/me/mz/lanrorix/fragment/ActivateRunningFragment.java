/*
 * Runs the screen for live video matching: it inflates the views, sets up the beauty camera and
 * the RTC engine, and registers with LivingImController, whose ConversationCallback events drive
 * the rest. A round goes from startLoadingLayout (mic request, placeholder canvases) through
 * onMapList (remote canvases and a progress countdown) and onList (match result) to connectSuccess
 * (full-screen peer with a timed session). leaveChooseRoom, resetLiving, onReset and the timers
 * return the screen to idle. A single-thread executor runs FrameDeliveryTask, which pulls YUV
 * frames from the beauty engine and pushes them into the Agora video source; yuvState and
 * yuvStopCount coordinate that thread with stopYuvLoop on the UI side.
 */
package me.mz.lanrorix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.tools.utils.DisplayUtils;
import com.dev.tools.utils.LogUtils;
import com.tornero.beauty.BeautyEngine;
import com.tornero.beauty.camera.CameraManager;
import com.tornero.beauty.widget.BeautyCameraView;

import de.greenrobot.event.EventBus;

import io.agora.extvideo.AgoraVideoSource;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.LivingOptionsActivity;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.callbacks.FriendManager;
import me.mz.lanrorix.callbacks.LivingImController;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.lanrorix.event.FlagHolder;
import me.mz.lanrorix.listener.ConversationCallback;
import me.mz.lanrorix.manager.ChatManager;
import me.mz.lanrorix.utils.DialogUtils;
import me.mz.lanrorix.utils.EffectUtils;
import me.mz.lanrorix.utils.FormatUtil;
import me.mz.lanrorix.utils.LayoutParamsFactory;
import me.mz.lanrorix.utils.PrefsUtils;
import me.mz.lanrorix.utils.YuvConverter;
import me.lanrorix.view.CameraView;
import me.lanrorix.view.DragDownView;
import me.lanrorix.view.FixedTextureVideoView;
import me.lanrorix.view.FlowLayout;
import me.lanrorix.view.LivingCanvasOpt;
import me.lanrorix.view.LivingOptTopLayout;
import me.lanrorix.view.RoundedLayout;
import me.mz.lanrorix.view.gesture.GestureListener;
import me.mz.net.api.ApiClient;
import me.mz.net.api.model.UserProfile;
import me.mz.net.api.request.UserInfoRequest;

/**
 * Implements ConversationCallback so that initServerConnect can register it with
 * LivingImController. The server's room, match and friend events then arrive through the
 * overridden methods below.
 */
public class ActivateRunningFragment extends Fragment implements ConversationCallback {
    /**
     * Assigned by casting getActivity() in onCreateView, so the host must be a
     * LivingOptionsActivity or the cast throws ClassCastException.
     */
    LivingOptionsActivity activity;
    /**
     * Created and attached in setupRtc, then detached and nulled in onStop. The frame loop checks
     * it for null on each frame because of that.
     */
    private AgoraVideoSource videoSource;
    /**
     * Set in initUserCenter; the frame loop opens its placeholder images through it.
     */
    private AssetManager assets;

    // Interfaces
    Callback callback;
    /**
     * Registered with the activity in onCreateView and removed in onDetach, so the activity keeps
     * no reference to it after detaching.
     */
    private LivingOptionsActivity.TouchListener activityListener;


    // Layouts and Views
    FrameLayout rootLayout;
    CheckBox showAgainCheckBox;
    /**
     * Shown by isLivingHintShown when the hint has not yet been acknowledged.
     */
    View hintLayout;
    private TextView hintContent;

    private View hintConfirm;
    LivingOptTopLayout topLayout;

    FlowLayout flowLayout;

    RoundedLayout roundedLayout;
    CameraView cameraView;
    DragDownView dragView;
    ImageView userCenterIv;

    // Helpers
    FriendManager matchHelper = new FriendManager();

    /**
     * Stays null until initServerConnect assigns the LivingImController singleton.
     * leaveChooseRoom, startLoadingLayout and FavorListener dereference it, so initServerConnect
     * must run before any of them.
     */
    LivingImController connectionManager;
    private GestureListener gestureListener;
    GestureDetector gestureDetector;

    /**
     * Set in initCamera to the shared engine instance. resetLiving calls switchCamera on it
     * without a null check, so initCamera has to run before any reset.
     */
    BeautyEngine beautyEngine;

    /**
     * Started by ProgressCountDownTimer.onFinish; when it finishes, the user leaves the choose
     * room. onList and resetLiving cancel and null it.
     */
    private ResetCountDownTimer resetTimer;
    /**
     * Created in showChatTipAndTimer only while canStartProgress is true; onList and resetLiving
     * cancel and null it.
     */
    ProgressCountDownTimer progressTimer;
    /**
     * Allows one progress countdown per round. It is cleared when the timer is created and set
     * again only by resetLiving.
     */
    private boolean canStartProgress = true;
    /**
     * With 100 ms ticks, the progress value millis/100 runs from 100 down to 0 over these 10000
     * ms.
     */
    private int progressDurationMs = 10000;
    /**
     * Length of a connected session: 120000 ms gives a 2:00 countdown. It is also used as the
     * maximum of the top progress bar.
     */
    private int livingDurationMs = 120000;


    /**
     * Session countdown created once in connectSuccess and cancelled by onSelectWithTag and
     * resetLiving; when it finishes, onReset runs.
     */
    private CountDownTimer connectTimer;
    /**
     * True from startLoadingLayout's mic request until connectSuccess or resetLiving. onMapList
     * ignores lists while it is false, and departure handling picks onReset over a plain
     * leaveChooseRoom while it is true.
     */
    boolean micRequested = false;
    /**
     * 0 means no matched peer; checkFriend and connectSuccess do nothing in that state. onList
     * sets it from the match info.
     */
    int peerUserId = 0;
    /**
     * Set to "0" at creation and on each match result; onName overwrites it with the RTC channel
     * name.
     */
    private String currentUserId;

    private View livingLayout;
    private ImageView switchIv;
    private ImageView shutDownIv;
    private ImageView moreIv;
    private TextView nameTv;
    private TextView cityTv;
    private UserProfile userInfo;
    private ViewGroup.LayoutParams smallCanvasParams;
    private ViewGroup.LayoutParams smallThirdParams;
    private ViewGroup.LayoutParams fullCanvasParams;
    private ViewGroup.LayoutParams halfHeightParams;
    private ViewGroup.LayoutParams thirdHeightParams;
    /**
     * Set in onList to the canvas whose tag equals peerUserId. connectSuccess dereferences it with
     * no null check.
     */
    LivingCanvasOpt peerCanvas;
    private LivingCanvasOpt localCanvas;
    /**
     * Frame most recently read by the loop thread; it is nulled after each delivery.
     */
    byte[] yuvFrame;
    /**
     * Frame loop state: 0 idle, 1 running, 2 stop requested. Only the loop moves it to 1 and back
     * to 0, and stopYuvLoop moves it to 2. It is volatile because the UI thread and the executor
     * thread both touch it.
     */
    private volatile int yuvState = 0;
    /**
     * Counts stop requests so a loop queued before a stop does not start or keep running.
     */
    private volatile int yuvStopCount = 0;
    /**
     * Taken from the application in setupRtc. onName and addRemoteUser use it without a null
     * check, so setupRtc must come first.
     */
    private RtcEngine rtcEngine;
    private int screenWidth;
    private int screenHeight;

    /**
     * Index of the next free canvas in flowLayout. addRemoteUser increments it, onMap decrements
     * it per departed user, and onMapList and resetLiving reset it to 0.
     */
    private int canvasIndex = 0;
    private int peerMatchType;
    /**
     * Holds the placeholder canvases built by relayoutCanvases; clearCanvases empties it and
     * hasCanvases tests it.
     */
    private ArrayList<LivingCanvasOpt> canvases = new ArrayList<>(4);


    private int videoProfile = 31;
    /**
     * Width, height, frame rate, mirroring and stabilization below are handed to the camera view
     * in initCamera.
     */
    private int videoWidth = 640;
    private int videoHeight = 480;
    private int frameRate = 15;
    private boolean mirrored = true;
    private boolean stabilized = true;

    /**
     * False until the first onResume finishes, so the first resume does not call resumeCamera
     * before the camera has been started.
     */
    private boolean hasResumed;

    /**
     * Single thread, so at most one FrameDeliveryTask runs at a time and later ones wait in the
     * queue. onDestroy shuts it down and onCreateView replaces it.
     */
    ExecutorService yuvExecutor = Executors.newSingleThreadExecutor();
    LivingOptRestartDialogFragment restartDialog = null;
    private boolean faceDetected = false;
    /**
     * faceDetected and faceDetectActive are read by the frame loop thread to choose between the
     * camera frame and the placeholder image; FaceListener and stopFaceDetection write them.
     */
    boolean faceDetectActive = false;
    /**
     * Set by onRefresh when a restart cannot be handled now; the next onResume runs onRefresh in
     * place of the usual camera resume.
     */
    private boolean pendingRestart = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroy shuts the executor down, and the activity adds this fragment again after it.
        if (yuvExecutor.isShutdown())
            yuvExecutor = Executors.newSingleThreadExecutor();
        // initUserCenter must run before initLivingViews because the rest of the setup reads
        // userInfo and assets.
        View view = inflater.inflate(R.layout.fragment_activate_running, container, false);
        screenWidth = DisplayUtils.getScreenWidth(getContext());
        screenHeight = DisplayUtils.getScreenHeight(getContext());
        // Canvas sizes are fractions of the screen: on 1080x1920 this gives 540x960, smallThird
        // 540x640, half-height 1080x960 and third-height 1080x640.
        smallCanvasParams = new ViewGroup.LayoutParams(screenWidth / 2, screenHeight / 2);
        smallThirdParams = new ViewGroup.LayoutParams(screenWidth / 2, screenHeight / 3);
        fullCanvasParams = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        halfHeightParams = new ViewGroup.LayoutParams(screenWidth, screenHeight / 2);
        thirdHeightParams = new ViewGroup.LayoutParams(screenWidth, screenHeight / 3);
        activity = (LivingOptionsActivity) getActivity();
        activityListener = new me.mz.lanrorix.fragment.TouchForwardListener(this);
        activity.addTouchListener(activityListener);
        initUserCenter(view);
        initLivingViews(view);
        currentUserId = "0";

        // ReloadTask runs after onCreateView has returned the view, so it sees the finished view
        // tree.
        new Handler().postDelayed(new ReloadTask(this), 10L);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = getActivity().getIntent();
        // The default of false means that an intent without the extra skips the coupon message,
        // which otherwise runs 2 s later.
        if (intent.getBooleanExtra("invite_code_coupon_success", false)) {
            new Handler().postDelayed(new CouponSuccessRunnable(this), 2000);
        }
    }

    /***
     * 生命 周期 attach
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Set to true by onResume and cleared nowhere here; onRefresh defers its work until it becomes
     * true.
     */
    private boolean resumed = false;

    // 有可能 onActivityRestart 先
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        LogUtils.d("ActivateRunningFragment", "onResume:" + pendingRestart);
        // A restart deferred by onRefresh takes the place of the normal resume path for this one
        // call.
        if (pendingRestart) {
            pendingRestart = false;
            onRefresh();
        } else {
            if (beautyEngine != null) {
                // The engine is a shared instance and may be bound to another view; it is rebound
                // to this fragment's camera view.
                if (beautyEngine.getView() != cameraView) {
                    beautyEngine.setView(cameraView);
                }
                // Resumes the camera only on later resumes and only when the engine reports its GL
                // context ready.
                if (hasResumed && beautyEngine.isGlReady()) {
                    beautyEngine.resumeCamera();
                }
            }
            hasResumed = true;
        }

    }

    /***
     * 生命 周期 stop
     */
    @Override
    public void onStop() {
        super.onStop();
        // Order matters: the frame loop is told to stop before the video source is detached and
        // nulled. The loop also checks videoSource for null, so a frame still in flight is
        // dropped.
        if (restartDialog != null) {
            restartDialog.dismiss();
            restartDialog = null;
        }
        stopYuvLoop();
        leaveChannel();
        if (videoSource != null) {
            // Nulling it makes the next setupRtc create a fresh source before attaching.
            videoSource.Detach();
            videoSource = null;
        }
        if (beautyEngine != null) {
            beautyEngine.stopCamera();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Mirrors the addTouchListener in onCreateView and dismisses any restart dialog still
        // showing.
        activity.removeTouchListener(activityListener);
        if (restartDialog != null) {
            restartDialog.dismiss();
            restartDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // shutdown refuses new tasks but lets queued ones finish; a loop still running stops only
        // after stopYuvLoop or when its state changes.
        if (beautyEngine != null) {
            beautyEngine.stopCamera();
        }
        yuvExecutor.shutdown();
        super.onDestroy();

    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /*是否显示了界面提示*/
    public boolean isLivingHintShown() {
        // Returns true once the hint preference is set. Otherwise it fills the hint text by the
        // user's sex (1 or any other value), makes the hint visible and returns false.
        if ((boolean) PrefsUtils.getPref(MzApplication.getInstance().getCurrentActivity(), "SHOW_LIVING_OPT_HINT_DIALOG", false)) {
            return true;
        } else {
            if (AppSession.getInstance().getSex() == 1) {
                hintContent.setText(getResources().getString(R.string.living_opt_hint_content_sex_1));
            } else {
                hintContent.setText(getResources().getString(R.string.living_opt_hint_content_sex_2));
            }
            hintLayout.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * Safe to call before setupRtc because it checks rtcEngine; onStop and resetLiving both use
     * it.
     */
    private void leaveChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    /**
     * Stop pushing YUV frames of the Camera preview to the engine
     */
    private void stopYuvLoop() {
        // Raising the counter first makes every FrameDeliveryTask built before this call exit,
        // whether it is queued or running. For example, a task that captured 3 sees 4 and stops.
        yuvStopCount++;
        // An idle loop (state 0) stays idle; only a running one is marked 2 so that its loop
        // condition ends it.
        if (yuvState != 0) {
            yuvState = 2;
        }
    }

    protected void setupRtc() {
        // The engine belongs to the application and is created there by initRtcEngine in
        // initLivingViews.
        rtcEngine = ((MzApplication) activity.getApplication()).getRtcEngine();

        if (videoSource == null)
            videoSource = new AgoraVideoSource();

        // A source left over from an earlier setup is reused; onStop nulls it, and in that case a
        // new one is created here.
        videoSource.Attach();

        rtcEngine.muteLocalVideoStream(false);
        rtcEngine.muteLocalAudioStream(false);

        // Volume reports come every 1000 ms; the speaker and headset settings below match
        // updateAudioRoute(true).
        rtcEngine.enableAudioVolumeIndication(1000, 3);
        rtcEngine.muteAllRemoteVideoStreams(false);

        rtcEngine.monitorHeadsetEvent(true);
        rtcEngine.monitorBluetoothHeadsetEvent(true);
        rtcEngine.setEnableSpeakerphone(true);
        rtcEngine.setPreferHeadset(true);

    }

    /**
     * Takes the session's UserProfile once; later methods read sex, id and distance from this
     * copy.
     */
    private void initUserCenter(View view) {
        assets = getResources().getAssets();
        userInfo = AppSession.getInstance().getUserInfo();
        userCenterIv = (ImageView) view.findViewById(R.id.user_center);
        // 头像 点击
        userCenterIv.setOnClickListener(new SessionResetClickListener(this));
    }

    /**
     * 初始化 长连接
     */
    final void initServerConnect() {
        if (connectionManager == null) {
            connectionManager = LivingImController.getInstance();
        }
        connectionManager.setListener(this);
        connectionManager.connect();
        LogUtils.e("ActivateRunningFragment", "initServerConnect");
    }

    /**
     * 绑定事件
     */
    final void bindListeners() {
        matchHelper.setContactListener(new ContactsActionListener(this));
        hintConfirm.setOnClickListener(new LivingOptHintClickListener(this));
        topLayout.setListener(new LivingOptActionListener(this));
        moreIv.setOnClickListener(new InputClearClickListener(this));
        switchIv.setOnClickListener(new SwitchCameraClickListener(this));
        shutDownIv.setOnClickListener(new RunningClickListener(this));
        gestureListener.setListener(new RunningStopListener(this));
        dragView.setOpenListener(new DragDownListener(this));
    }

    /**
     * Check if the peer is in the friend-list
     */
    final void checkFriend() {
        if (peerUserId != 0) {
            Cursor cursor = FriendDatabase.getInstance().queryFriend(peerUserId + "");
            String nickName = null;
            try {
                if (null != cursor) {
                    cursor.moveToNext();
                    nickName = cursor.getString(cursor.getColumnIndex("nickName"));
                    if (nickName == null || nickName.isEmpty()) {
                        topLayout.showAddFriend();
                    }
                }
            } catch (Exception e) {
                if (nickName == null || nickName.isEmpty()) {
                    topLayout.showAddFriend();
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Finds the living views and builds the gesture detector, initializes the application's RTC
     * engine and registers the activity. The remaining setup is deferred 450 ms to
     * RunningSetupTask.
     */
    private void initLivingViews(View view) {
        flowLayout = (FlowLayout) view.findViewById(R.id.flowlayout);
        roundedLayout = (RoundedLayout) view.findViewById(R.id.round_layout);
        // The face pop is anchored to roundedLayout, which holds the local preview.
        activity.createFacePop(roundedLayout);


        livingLayout = view.findViewById(R.id.living_layout);
        switchIv = (ImageView) view.findViewById(R.id.switch_iv);
        shutDownIv = (ImageView) view.findViewById(R.id.shut_down_iv);
        moreIv = (ImageView) view.findViewById(R.id.more_iv);
        nameTv = (TextView) view.findViewById(R.id.name_tv);
        cityTv = (TextView) view.findViewById(R.id.city_tv);

        rootLayout = (FrameLayout) view.findViewById(R.id.root_layout);
        topLayout = (LivingOptTopLayout) view.findViewById(R.id.top_layout);
        dragView = (DragDownView) view.findViewById(R.id.drag_view);
        gestureListener = new GestureListener();
        gestureDetector = new GestureDetector(activity, gestureListener);

        hintLayout = view.findViewById(R.id.hint_layout);
        hintContent = (TextView) view.findViewById(R.id.hint_content);
        hintConfirm = view.findViewById(R.id.hint_confirm);
        showAgainCheckBox = (CheckBox) view.findViewById(R.id.checkbox_living_tips_show_again);
        showAgainCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
        ((MzApplication) activity.getApplication()).initRtcEngine("YOUR_AGORA_APP_ID");
        ((MzApplication) activity.getApplication()).registerLivingActivity(activity);
        // Deferred setup gets the inflated view, since it still has to find views in it.
        new Handler().postDelayed(new RunningSetupTask(this, view), 450L);
    }

    /**
     * Notifies the server, posts FlagHolder(false) as the counterpart of startLoadingLayout's
     * FlagHolder(true), then puts the screen back to idle.
     */
    final void leaveChooseRoom() {
        LogUtils.d("ActivateRunningFragment", "initLayout levealChooseRoom 离开 房间 初始 布局");
        connectionManager.leaveChooseRoom();
        EventBus.getDefault().post(new FlagHolder(false));
        resetLiving();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * Returns the screen to idle: it stops the frame loop, leaves the channel and clears the
     * canvases. It then cancels all three timers and restores the user center, the drag view and
     * the navigation buttons.
     */
    private void resetLiving() {
        stopYuvLoop();
        leaveChannel();
        clearCanvases();
        // Switches the camera whenever CameraManager reports camera id 0.
        if (CameraManager.getCameraID() == 0) {
            beautyEngine.switchCamera();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
        if (resetTimer != null) {
            LogUtils.d("ActivateRunningFragment", "mResetTimer 重置 状态 取消 ");
            resetTimer.cancel();
            resetTimer = null;
        }
        if (livingLayout != null) {
            livingLayout.setVisibility(View.GONE);
        }
        // Clearing these lets the next round send a new mic request and start a new progress
        // countdown.
        micRequested = false;
        canStartProgress = true;
        userCenterIv.setVisibility(View.VISIBLE);
        userCenterIv.setClickable(true);
        if (localCanvas != null) {
            localCanvas.hideAllViews();
        }

        if (topLayout != null) {
            topLayout.hideAllLayouts();
        }

        if (dragView != null) {
            dragView.setVisibility(View.VISIBLE);
            dragView.setDragEnabled(true);
            dragView.close();
        }
        activity.showNavButtons();
        canvasIndex = 0;
    }

    /**
     * Stored by setCallback.
     */
    public interface Callback {
        void onDone();
    }

    /**
     * Pulls YUV frames from the beauty engine and delivers them to the video source
     */
    private class FrameDeliveryTask implements Runnable {
        /**
         * Captured when startYuvLoop builds the task, so a stop issued while it waits in the queue
         * cancels it.
         */
        private final int startStopCount = yuvStopCount;

        @Override
        public void run() {
            // Waits in 10 ms steps until an earlier loop has reset the state to 0.
            while (yuvState != 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A stop arrived while this task was waiting, so it returns without starting YUV
            // output.
            if (startStopCount != yuvStopCount) {
                return;
            }
            if (yuvState == 0) {
                beautyEngine.startYuv();
                yuvState = 1;
            }

            // Keeps going only while the state stays 1 and no newer stop has been requested.
            while (yuvState == 1 && startStopCount == yuvStopCount) {
                System.currentTimeMillis();
                yuvFrame = beautyEngine.getYuv();
                System.currentTimeMillis();
                // No frame is ready yet; it polls again after 10 ms.
                if (yuvFrame == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                // videoSource can be nulled by onStop on the UI thread; the frame is then dropped.
                if (videoSource != null) {
                    // While face detection is on and no face is seen, an asset image replaces the
                    // camera frame: "noone_half.png" when the user's sex is 1, "noone.png"
                    // otherwise. The image is decoded and converted to NV21 on every frame.
                    if (faceDetectActive) {
                        if (faceDetected) {
                            videoSource.DeliverFrame(yuvFrame, 360, 640, 0, 60, 0, 60, 0, System.currentTimeMillis(), 3);
                        } else {
                            try {
                                InputStream in = assets.open(AppSession.getInstance().getSex() == 1 ? "noone_half.png" : "noone.png");
                                Bitmap bitmap;
                                try {
                                    bitmap = BitmapFactory.decodeStream(in);
                                } finally {
                                    in.close();
                                }
                                byte[] bytes = YuvConverter.toNv21(360, 640, bitmap);
                                videoSource.DeliverFrame(bytes, 360, 640, 0, 60, 0, 60, 0, System.currentTimeMillis(), 3);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        videoSource.DeliverFrame(yuvFrame, 360, 640, 0, 60, 0, 60, 0, System.currentTimeMillis(), 3);
                    }

                }
                yuvFrame = null;
            }
            // Stopping YUV and resetting the state to 0 releases the next queued task from its
            // wait loop.
            if (beautyEngine != null)
                beautyEngine.stopYuv();
            yuvState = 0;
        }
    }

    /**
     * Reuses the shared BeautyEngine when one exists, or builds one, then binds it to a new camera
     * view configured from the fields above. The view goes into localCanvas, and the camera is
     * started 100 ms later by CameraStartTask.
     */
    void initCamera(View view) {
        BeautyEngine.Builder builder = new BeautyEngine.Builder();
        cameraView = new CameraView(activity);
        cameraView.setListener(new FaceListener());
        beautyEngine = BeautyEngine.getInstance();
        if (beautyEngine == null) {
            beautyEngine = builder.build();
        }
        beautyEngine.setView(cameraView);
        cameraView.setCameraParams(videoWidth, videoHeight, frameRate, mirrored, stabilized);
        localCanvas = (LivingCanvasOpt) view.findViewById(R.id.localCanvas);
        localCanvas.addVideoView(cameraView);
        // The local canvas is tagged with the user's own id, so the lanrorix id must be numeric.
        localCanvas.setTag(Integer.parseInt(userInfo.getLanrorixId()));
        new Handler().postDelayed(new CameraStartTask(this), 100L);
    }

    /**
     * Turns detection results into the flags the frame loop reads and shows or hides the face
     * prompt around roundedLayout.
     */
    class FaceListener implements BeautyCameraView.Listener {

        @Override
        public void onFaceDetected() {
            faceDetected = true;
            LogUtils.d("FaceDetected", "人脸识别，有脸...");
            activity.hideFacePop();
        }

        @Override
        public void onFaceTimedOut() {
            faceDetected = false;
            LogUtils.d("FaceDetected", "人脸识别，无脸...");
            activity.openFacePop(roundedLayout);
        }

        @Override
        public void onFaceDetectionNonRecoverableError() {
            faceDetected = false;
            LogUtils.d("FaceDetected", "人脸识别，无脸...");
        }

        @Override
        public void onFaceStopped() {
            faceDetectActive = false;
            faceDetected = false;
            LogUtils.d("FaceDetected", "人脸识别，已关闭...");
        }
    }

    /**
     * Synchronized, like findCanvasByUserId, on the fragment. It stops face detection, removes
     * every canvas, hides and resizes roundedLayout, shows it again after 300 ms and empties the
     * list.
     */
    private synchronized void clearCanvases() {
        stopFaceDetection();
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }
        if (roundedLayout != null) {
            roundedLayout.setVisibility(View.INVISIBLE);
            roundedLayout.setLayoutParams(LayoutParamsFactory.matchParentLayoutParams());
            new Handler(Looper.getMainLooper()).postDelayed(new ShowViewTask(this), 300L);
        }
        canvases.clear();
    }


    /**
     * A user whose sex is 1 gets one full-screen loading canvas with the preview at the bottom
     * center. Anyone else gets four canvases of half width and half height at positions 0 to 3
     * with the preview centered; on 1080x1920 each is 540x960.
     */
    private void relayoutCanvases() {
        LogUtils.d("ActivateRunningFragment", "requestRelayout 重置 加载 等待 布局");
        if (userInfo.getSex() == 1) {
            final LivingCanvasOpt canvas0 = new LivingCanvasOpt(activity);
            canvases.add(canvas0);
            canvas0.setUserPositionToBottom(false);
            canvas0.showLoading();

            flowLayout.addView(canvas0, fullCanvasParams);

            roundedLayout.setLayoutParams(LayoutParamsFactory.bottomCenterLayoutParams());

        } else {

            for (int n = 0; n < 4; n++) {
                final LivingCanvasOpt canvas = new LivingCanvasOpt(activity);
                canvases.add(canvas);
                canvas.setUserPosition(n);
                canvas.showLoading();
                flowLayout.addView(canvas, smallCanvasParams);
            }
            roundedLayout.setLayoutParams(LayoutParamsFactory.centerLayoutParams());

        }
    }

    @Override
    public void onSelect(int peerGender) {
    }

    /**
     * Handles a user leaving. The map's "userid" and "sex" are parsed with Integer.valueOf, so a
     * missing or non-numeric value throws NumberFormatException.
     */
    @Override
    public void onMap(HashMap<String, String> user) {
        LogUtils.i("ActivateRunningFragment", "onUserOut =  用户 退出 " + user.size());
        int uid = Integer.valueOf(user.get("userid"));
        String nickname = user.get("nickname");
        int gender = Integer.valueOf(user.get("sex"));
        for (int i = 0; i < user.size(); i++) {
            LogUtils.i("ActivateRunningFragment", "onUserOut =  用户 退出 " + Integer.parseInt(user.get("userid")));
        }
        LogUtils.d("ActivateRunningFragment", "onImUserOffline:" + uid);
        // A user whose sex is 2 marks the departed user's canvas; the round ends only once
        // canvasIndex drops to 0 or below. Other users end the round at once.
        if (userInfo.getSex() == 2) {
            // User offline
            if (uid != Integer.valueOf(AppSession.getInstance().getUserId())) {
                final int childCount = flowLayout.getChildCount();
                for (int n = 0; n < childCount; n++) {
                    final LivingCanvasOpt canvas = (LivingCanvasOpt) flowLayout.getChildAt(n);
                    final Object userTag = canvas.getTag();
                    // Tags are Integer user ids set in addRemoteUser, so the cast unboxes them.
                    if (userTag != null && uid == (int) userTag) {
                        canvas.showUserLeft();
                        canvasIndex--;
                    }
                }

                // Back to loading layout
                if (canvasIndex <= 0) {
                    // Before any mic request the user just leaves with a notice; after one,
                    // onReset also shows the comparison-failed message.
                    if (!micRequested) {
                        activity.showYellowTopWindow(nickname + " 已离开");
                        leaveChooseRoom();
                    } else {
                        onReset();
                    }
                }
            }
        } else {
            if (uid != Integer.valueOf(AppSession.getInstance().getUserId())) {
                activity.showYellowTopWindow(nickname + " 已离开");
            }
            if (!micRequested) {
                leaveChooseRoom();
            } else {
                onReset();
            }
        }
    }

    @Override
    public void onReset() {
        // Resets first, then shows the message. The 0 ms post runs ComparisonFailedTask after the
        // current main-thread message has finished.
        leaveChooseRoom();
        activity.showWindow(true, getString(R.string.compare_user_leave));
        new Handler(Looper.getMainLooper()).postDelayed(new ComparisonFailedTask(this), 0L);
    }

    /**
     * Sends the mic request once per round, hides navigation and the user center, lays out the
     * placeholder canvases and posts FlagHolder(true).
     */
    final void startLoadingLayout() {
        LogUtils.d("ActivateRunningFragment", "startLoadingLayout 重新 加载 申请 连麦");
        // Request mic if it's not requested
        if (!micRequested) {
            connectionManager.sendMicConnectRequest();
            LogUtils.d("ActivateRunningFragment", "requestMic startLoadingLayout 申请 连麦");
            micRequested = true;
        }
        activity.hideNavButtons();
        userCenterIv.setVisibility(View.GONE);
        dragView.setVisibility(View.GONE);
        relayoutCanvases();
        EventBus.getDefault().post(new FlagHolder(true));
    }


    @Override
    public void onList(ArrayList<String> matchInfo) {
        currentUserId = "0";
        // A match stops both the progress countdown and the reset countdown that would otherwise
        // leave the room.
        if (resetTimer != null) {
            LogUtils.d("ActivateRunningFragment", "mResetTimer 重置 状态 取消 ");
            resetTimer.cancel();
            resetTimer = null;
        }

        localCanvas.hideProgress();
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        activity.runOnUiThread(new MatchSuccessTask(this));
        peerUserId = Integer.valueOf(matchInfo.get(0));
        String peerNickname = matchInfo.get(1);
        peerMatchType = Integer.parseInt(matchInfo.get(2));
        String rtmpPlayUrl = matchInfo.get(3);
        int childCount = flowLayout.getChildCount();
        // Only a canvas whose tag equals the peer id gets the outline, and it becomes peerCanvas
        // for connectSuccess.
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            final LivingCanvasOpt canvas = (LivingCanvasOpt) flowLayout.getChildAt(childIndex);
            final Object canvasUserId = canvas.getTag();
            if (canvasUserId != null) {
                if ((int) canvasUserId == peerUserId) {
                    canvas.showOutline();
                    DialogUtils.showLivingOptFirstDialog(getActivity());
                    peerCanvas = canvas;
                }
            }
        }

        // Gives the peer check a 1 s delay and passes it the play URL and nickname.
        new Handler(Looper.getMainLooper()).postDelayed(new PeerCheckTask(this, rtmpPlayUrl, peerNickname), 1000L);
    }

    @Override
    public void onMapList(ArrayList<HashMap<String, String>> users) {
        me.mz.lanrorix.utils.EventUtil.sendEvent("1V1_compare_start");
        if (micRequested && users.size() > 0) {
            canvasIndex = 0;
            scheduleStartDelay();
            for (int i = 0; i < users.size(); i++) {
                HashMap<String, String> hashMap = users.get(i);
                Integer uid = Integer.valueOf(hashMap.get("userid"));
                LogUtils.i("ActivateRunningFragment", "onUserList = 收到 服务 器 数据 " + uid);
                String nickname = hashMap.get("nickname");
                int gender = Integer.valueOf(hashMap.get("sex"));
                String cover = hashMap.get("city");
                String rtmpPlayUrl = hashMap.get("domain");
                String matchType = hashMap.get("viptype");
                String distance = hashMap.get("distance");
                // The user's own entry only supplies the distance. Other entries are added only
                // when the sexes differ: a user of sex 1 takes sex 2, anyone else takes sex 1.
                if (uid != null && uid != Integer.parseInt(userInfo.getLanrorixId())) {
                    if (userInfo.getSex() == 1) {
                        if (gender == 2) {
                            // For a user of sex 1, the distance shown is the one stored from the
                            // own entry, not the entry's own distance.
                            addRemoteUser(uid, nickname, matchType, cover, rtmpPlayUrl, userInfo.getDistance());
                        }
                    } else {
                        if (gender == 1) {
                            addRemoteUser(uid, nickname, matchType, cover, rtmpPlayUrl, distance);
                        }
                    }
                } else {
                    userInfo.setDistance(distance);
                }
            }
            int childCount = flowLayout.getChildCount();
            // Runs after the fill, so every child canvas, filled or not, gets showVacantSeat.
            for (int i = 0; i < childCount; i++) {
                LivingCanvasOpt canvas = (LivingCanvasOpt) flowLayout.getChildAt(i);
                canvas.showVacantSeat();
            }
            showChatTipAndTimer();
        }
    }

    @Override
    public void onMapItem(HashMap<String, String> user) {
    }

    /**
     * The pref counts how often the tip was shown: 0, 1 and 2 each show it and store the next
     * value, and at 3 nothing is shown, so the tip appears at most three times.
     */
    private void showChatTipAndTimer() {
        if (((int) PrefsUtils.getPref(getActivity(), "STAR_TOP_TTIMER", 0)) == 0) {
            PrefsUtils.putPref(getActivity(), "STAR_TOP_TTIMER", 1);
            ((LivingOptionsActivity) getActivity()).showYellowTopWindow("互相点赞就可以开始聊天哦");
        } else if (((int) PrefsUtils.getPref(getActivity(), "STAR_TOP_TTIMER", 1)) == 1) {
            PrefsUtils.putPref(getActivity(), "STAR_TOP_TTIMER", 2);
            ((LivingOptionsActivity) getActivity()).showYellowTopWindow("互相点赞就可以开始聊天哦");
        } else if (((int) PrefsUtils.getPref(getActivity(), "STAR_TOP_TTIMER", 2)) == 2) {
            PrefsUtils.putPref(getActivity(), "STAR_TOP_TTIMER", 3);
            ((LivingOptionsActivity) getActivity()).showYellowTopWindow("互相点赞就可以开始聊天哦");
        }

        // The countdown is only created here; StartPlayerTask runs 500 ms later.
        if (progressTimer == null && canStartProgress) {
            canStartProgress = false;
            progressTimer = new ProgressCountDownTimer(progressDurationMs, 100L);
            new Handler().postDelayed(new StartPlayerTask(this), 500L);
        }
    }

    /**
     * A user who already has a canvas is left alone. Otherwise the next free canvas gets the
     * user's tag, name and like listener. When no free canvas remains, the user leaves the room.
     */
    private void addRemoteUser(int uid, String nickname, String matchType, String cover, String rtmpPlayUrl, String distance) {
        LivingCanvasOpt userCanvas = (LivingCanvasOpt) findCanvasByUserId(uid);
        if (userCanvas == null) {
            userCanvas = (LivingCanvasOpt) flowLayout.getChildAt(canvasIndex);
            if (userCanvas == null) {
                leaveChooseRoom();
                return;
            }
            userCanvas.setUserPosition(canvasIndex);
            // getChildAt returned a child, so canvasIndex is below the child count here and the
            // increment happens.
            if (canvasIndex < flowLayout.getChildCount()) {
                canvasIndex++;
            }
            userCanvas.setUserName(nickname);
            userCanvas.setTag(uid);
            userCanvas.setPositionListener(new FavorListener(), uid);
            // matchType must be numeric or parseInt throws. A value of 2 plays the stream from
            // rtmpPlayUrl in a texture video view; any other value renders the user's RTC video.
            int imgViption = Integer.parseInt(matchType);
            if (2 == imgViption) {
                RelativeLayout relativeLayout = new RelativeLayout(activity);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                FixedTextureVideoView remoteVideoView2 = new FixedTextureVideoView(activity);
                relativeLayout.addView(remoteVideoView2, rlp);
                // City and distance go to the prepared listener for this canvas, and the player
                // starts right after the URI is set.
                remoteVideoView2.setOnPreparedListener(new PlayerPreparedListener(this, userCanvas, cover, distance));
                userCanvas.addVideoView(relativeLayout);
                remoteVideoView2.setVideoURI(Uri.parse(rtmpPlayUrl));
                remoteVideoView2.start();
            } else {
                SurfaceView remoteVideoView = RtcEngine.CreateRendererView(activity.getApplicationContext());
                userCanvas.addVideoView(remoteVideoView);
                userCanvas.showUserNameContainer();
                userCanvas.setCityAndDistance(FormatUtil.pickDisplayName(cover), distance);
                userCanvas.resetViewsDelayed();
                // Binds the RTC remote video of uid to the new SurfaceView; RENDER_MODE_HIDDEN
                // fills the view and crops any overflow.
                rtcEngine.setupRemoteVideo(new VideoCanvas(remoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            }
        }
    }

    /**
     * Needs a matched peer and a non-null peerCanvas. It starts the session countdown once and
     * drops every other tagged canvas. The peer then goes full screen with the local preview at
     * the top right, and remote audio is unmuted.
     */
    final void connectSuccess(final String onReportOutHint, final String content) {
        if (peerUserId != 0) {
            if (connectTimer == null) {
                connectTimer = new ConnectCountDownTimer(livingDurationMs, 1000);
                connectTimer.start();
            }

            topLayout.setProgressBarMax(livingDurationMs);

            // Iterate backwards so removing a canvas does not skip its neighbour
            for (int childIndex = flowLayout.getChildCount() - 1; childIndex >= 0; childIndex--) {
                final LivingCanvasOpt canvas = (LivingCanvasOpt) flowLayout.getChildAt(childIndex);
                final Object canvasUserId = canvas.getTag();
                // Untagged canvases carry no user and are kept.
                if (canvasUserId != null && (int) canvasUserId != peerUserId) {
                    flowLayout.removeView(canvas);
                }
            }
            peerCanvas.hideAllViews();
            peerCanvas.setLayoutParams(fullCanvasParams);

            roundedLayout.setLayoutParams(LayoutParamsFactory.topRightLayoutParams());

            livingLayout.setVisibility(View.VISIBLE);
            nameTv.setText(onReportOutHint);
            cityTv.setText(peerCanvas.getCity());

            // The mic request counts as answered, so later departures take the plain
            // leaveChooseRoom path.
            micRequested = false;
            stopFaceDetection();

            // Session stop runs after 500 ms; the given content text is displayed after 3000 ms.
            new Handler().postDelayed(new StopSessionTask(this), 500L);
            new Handler().postDelayed(new DisplayTextTask(this, content), 3000L);

            if (rtcEngine != null)
                rtcEngine.muteAllRemoteAudioStreams(false);
        }
    }

    @Override
    public void onName(String channelName) {
        currentUserId = channelName;
        rtcEngine.enableVideo();
        rtcEngine.setVideoProfile(videoProfile);
        rtcEngine.setParameters("{\"che.video.local.camera_index\":1024}");
        // Peers stay silent until connectSuccess unmutes them. The RTC uid is the user's lanrorix id
        // parsed as an integer, so that id must be numeric.
        rtcEngine.muteAllRemoteAudioStreams(true);
        rtcEngine.joinChannel("YOUR_AGORA_APP_ID", channelName, "", Integer.valueOf(userInfo.getLanrorixId()));
    }

    @Override
    public void onPair(String userId, String status) {
        if (status.equals("1")) {
            AddFriendDialogFragment dialog = new AddFriendDialogFragment();
            // The listener is attached after show, and it gets the requesting user's id.
            dialog.show(MzApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), AddFriendDialogFragment.class.getName());
            dialog.setListener(new AddFriendDialogListener(this, userId));
        } else if (status.equals("4")) {
            activity.showYellowTopWindow("与对方成为好友");
            topLayout.hideAllButtons();
            new FriendManager().fetchFriendList();
        } else if (status.equals("3")) {
            activity.showYellowTopWindow("对方拒绝成为好友");
            topLayout.hideAllButtons();
        }
    }

    @Override
    public void onNamePair(String userId, String message) {
        if (message != null && !message.isEmpty() && userId.equals(userInfo.getLanrorixId())) {
            topLayout.showRemoteWechat(message);
        }
    }

    @Override
    public void onText(String data) {
        if (userInfo.getSex() == 2) {
            EffectUtils.show(rootLayout);
        }
    }

    @Override
    public void onSelectWithTag(int type, String data) {
        topLayout.hideTicketButtons();
        if (DialogUtils.showFirstChatContinueDialog(activity)) {
            activity.showYellowTopWindow("已开启畅聊，聊天\uf967限时长");
        }
        if (connectTimer != null) {
            LogUtils.d("ActivateRunningFragment", "mConnectTimer 取消 匹配 计时");
            connectTimer.cancel();
            connectTimer = null;
        }
        topLayout.hideProgress();
        if (type == 1) {
            ChatManager.getInstance().startUnlimitedChat();
        }
        checkFriend();
    }

    /**
     * Returns the first child whose Integer tag equals uid, or null; synchronized on the fragment
     * like clearCanvases.
     */
    private synchronized View findCanvasByUserId(int uid) {
        for (int n = 0; n < flowLayout.getChildCount(); n++) {
            View child = flowLayout.getChildAt(n);
            Object userTag = child.getTag();
            if (userTag != null && (int) userTag == uid) {
                return child;
            }
        }
        return null;
    }

    /**
     * Does nothing before setupRtc. Both branches leave the speakerphone enabled; only the headset
     * preference differs.
     */
    public void updateAudioRoute(boolean preferHeadset) {
        if (rtcEngine != null) {
            if (preferHeadset) {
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
     * Each call queues a new task that captures the current stop count; on the single-thread
     * executor, a new task waits for the previous loop to reach state 0.
     */
    public void startYuvLoop() {
        yuvExecutor.execute(new FrameDeliveryTask());
    }

    private void requestUserInfo() {
        UserInfoRequest request = new UserInfoRequest();
        request.setToken(AppSession.getInstance().getToken());
        // The reply goes to RoomDataCallback with this fragment.
        ApiClient.requestUserInfo(request, new RoomDataCallback(this));
    }

    private void scheduleStartDelay() {
        // Face detection starts 2 s after a user list arrives.
        new Handler().postDelayed(new FaceDetectionTask(this), 2000L);
    }

    private void stopFaceDetection() {
        // The prompt hides after 200 ms, but the flags clear at once, so the frame loop goes back
        // to camera frames right away.
        new Handler().postDelayed(new HideFacePopTask(this), 200L);
        if (cameraView != null) {
            cameraView.stopFaceDetection();
        }
        faceDetectActive = false;
        faceDetected = false;
    }

    @Override
    public void onFinish2() {
        // Network errors are handed to the UI thread as a NetworkErrorRunnable.
        activity.runOnUiThread(new NetworkErrorRunnable(this));
    }

    @Override
    public void onRefresh() {
        LogUtils.d("ActivateRunningFragment", "onActivityRestart 活动 结束");
        if (resumed) {
            resetLiving();
            activity.showYellowTopWindow("活动已结束");
            // This local shadows the activity field and holds the application's current activity.
            MZActivity activity = MzApplication.getInstance().getCurrentActivity();
            if (activity != null && activity instanceof LivingOptionsActivity && !MzApplication.getInstance().isLocationReady()) {
                requestUserInfo();
            } else {
                pendingRestart = true;
            }
        } else {
            pendingRestart = true;
        }
    }

    @Override
    public void onClose() {
        LogUtils.i("ActivateRunningFragment", "onStopLiving 状态 被 冰冻");
        resetLiving();
        LivingOptReportDialogFragment dialog2 = new LivingOptReportDialogFragment();
        dialog2.show(MzApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), LivingOptReportDialogFragment.class.getName());
    }

    /**
     * Ticks every second through the session. The countdown text shows only while more than
     * livingDurationMs - 3000 ms remain, and the bare seconds show in the last 10 s.
     */
    class ConnectCountDownTimer extends CountDownTimer {

        public ConnectCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.d("ActivateRunningFragment", "onTick 连接 成功 的 倒计时");
            livingLayout.setVisibility(View.VISIBLE);
            // For example, 119000 ms left gives 119 s, so mm = 1 and ss = 59, shown as "01:59".
            int mm = (int) ((millisUntilFinished / 1000) / 60);
            int ss = (int) ((millisUntilFinished / 1000) % 60);
            // With 120000 ms that threshold is 117000, so mm:ss appears only during the first
            // ticks.
            if (millisUntilFinished <= livingDurationMs - 3000) {
            } else {
                topLayout.showCountDown(FormatUtil.formatTwoDigits(mm) + ":" + FormatUtil.formatTwoDigits(ss));
            }
            // For example, 9000 ms left shows "9".
            if (millisUntilFinished <= 10000) {
                topLayout.showCountDownAlt((ss) + "");
            }
            topLayout.setProgress((int) millisUntilFinished);
        }

        @Override
        public void onFinish() {
            topLayout.hideAllLayouts();
            topLayout.hideProgress();
            livingLayout.setVisibility(View.GONE);
            onReset();
            LogUtils.d("ActivateRunningFragment", "onFinish onResetConnect 计时 结束 ，重新 匹配");
        }
    }

    /**
     * Its ticks only log; when it finishes, the user leaves the choose room and the compare-end
     * event is sent.
     */
    class ResetCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to { #start()} until the countdown is done and { #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          { #onTick(long)} callbacks.
         */
        public ResetCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.d("ActivateRunningFragment", "mResetTimer onTick  重置  选人 开始 计时 ");
        }

        @Override
        public void onFinish() {
            LogUtils.d("ActivateRunningFragment", "mResetTimer onFinish 重置  选人 计时 结束 ");
            leaveChooseRoom();
            me.mz.lanrorix.utils.EventUtil.sendEvent("1V1_compare_end");
        }
    }

    class ProgressCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to { #start()} until the countdown is done and { #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          { #onTick(long)} callbacks.
         */
        public ProgressCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 7350 ms left gives progress 73 and label "7".
            int progress = (int) (millisUntilFinished / 100);
            localCanvas.showProgress(progress, millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            localCanvas.hideProgress();
            if (resetTimer == null) {
                resetTimer = new ResetCountDownTimer(10000, 1000);
                resetTimer.start();
            }
        }
    }

    /**
     * Besides testing the list, sends the compare-end event whenever canvases exist.
     */
    public boolean hasCanvases() {
        if (!canvases.isEmpty()) {
            me.mz.lanrorix.utils.EventUtil.sendEvent("1V1_compare_end");
            return true;
        } else {
            return false;
        }
    }

    /**
     * The value passed in is a user id, since addRemoteUser registers the listener with uid and
     * the loop compares it with canvas tags.
     */
    class FavorListener implements LivingCanvasOpt.PositionListener {
        @Override
        public void onPosition(int position) {
            // For the matching canvas it shows the first-like dialog, logs the event, animates,
            // and sends the receive request. A user whose sex is 1 also sends a love click from
            // their own id to that user with value 1.
            for (int n = 0; n < flowLayout.getChildCount(); n++) {
                final LivingCanvasOpt canvas = (LivingCanvasOpt) flowLayout.getChildAt(n);
                final Object objUserId = canvas.getTag();
                if (objUserId != null && (int) objUserId == position) {
                    DialogUtils.showLivingOptHeartLikeFirstDialog(activity);
                    me.mz.lanrorix.utils.EventUtil.sendEvent("1V1_favor_count");
                    canvas.playLikeAnimation();
                    connectionManager.sendRecvUserRequest(position);
                    if (userInfo.getSex() == 1) {
                        connectionManager.sendLoveClick(Integer.parseInt(userInfo.getLanrorixId()), position, 1);
                    }
                }
            }
        }
    }

}
