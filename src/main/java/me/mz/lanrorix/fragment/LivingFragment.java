/*
 * A one-to-one live video screen. It publishes the local camera through a streaming manager and
 * plays the matched partner's stream in a player view. An IM client drives matching. A start event
 * sends a mic-connect request and starts a 59-second countdown. A match event records the partner
 * ids and, one second later, starts playback of the partner's stream. Switch and timeout events
 * reset the screen and put matchState at 4. UI changes go through messageHandler and
 * countdownHandler on the main looper. Camera readiness, zoom and a 50 ms tick loop share
 * mainHandler.
 */
package me.mz.lanrorix.fragment;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.tools.utils.BitmapUtils;
import com.dev.tools.utils.DisplayUtils;
import com.dev.tools.utils.JsonUtils;
import com.dev.tools.utils.LogUtils;
import com.dev.tools.utils.StringUtils;
import com.dev.widget.FavorLayout;
import com.im.sdk.LoginConfig;
import com.mz.stream.render.SurfaceRenderer;
import com.mz.stream.view.CameraPreviewFrameView;
import com.mz.stream.view.RotateLayout;
import com.pili.pldroid.player.a_2;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.application.UserManager;
import me.mz.lanrorix.config.ServerConfig;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.ApiClient;
import me.mz.net.api.model.UserInfo;
import me.mz.net.api.request.ReportRequest;
import me.mz.net.api.request.UploadTokenRequest;
import me.mz.net.im.ActionType;
import me.mz.net.im.ImClient;
import me.mz.net.im.ImMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class LivingFragment extends BaseFragment implements View.OnLayoutChangeListener,
        CameraPreviewFrameView.Listener,
        CameraStreamingManager.a,
        CameraStreamingManager.b,
        com.pili.pldroid.streaming.f,
        com.pili.pldroid.streaming.h,
        com.pili.pldroid.streaming.i,
        ImClient.Listener {

    private static final String TAG = "LivingFragment";

    /**
     * Surface 渲染
     */
    private SurfaceRenderer renderer = new SurfaceRenderer();

    /**
     * Built in initStreamingManager from cameraSetting, streamingOptions and streamingProfile, so
     * those three must be set first.
     */
    CameraStreamingManager streamingManager;
    private com.pili.pldroid.streaming.StreamingProfile streamingProfile;
    private CameraStreamingSetting cameraSetting;
    private com.pili.pldroid.streaming.d streamingOptions;

    /**
     * When run, it calls streamingManager.f(); no code in this class posts it.
     */
    private ManagerTask task = new ManagerTask();

    /**
     * Holds the pending zoom step between onZoomValueChanged and the handler's what 2 message,
     * which applies it and then sets it back to 0.
     */
    int zoomLevel = 0;
    /**
     * Read from streamingManager.g() when the camera reports ready (id 1). Until then it is 0, so
     * every computed zoomLevel clamps to 0.
     */
    private int maxZoom = 0;
    FavorLayout previewFavorLayout;
    FavorLayout playerFavorLayout;

    private CameraPreviewFrameView cameraPreviewView;
    AspectFrameLayout cameraPreviewLayout;
    PLVideoTextureView playerView;
    /**
     * Screen width minus 72 dp, worked out once when the view is created.
     */
    int previewWidth;

    /**
     * The order of steps matters here. The streaming config objects are built before inflation.
     * initStreamingManager needs the preview views and the focus layout already found. setupPlayer
     * needs playerView. initData, which opens the IM connection, runs last, once every view field
     * is assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Fills streamingProfile, cameraSetting and streamingOptions, which initStreamingManager
        // hands to the manager further down.
        initStreamingConfig();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_living, container, false);
        playerView = (PLVideoTextureView) view.findViewById(R.id.videoView);

        cameraPreviewLayout = (AspectFrameLayout) view.findViewById(R.id.cameraPreview_afl);
        cameraPreviewView = (CameraPreviewFrameView) view.findViewById(R.id.cameraPreview_surfaceView);
        focusRotateLayout = (RotateLayout) view.findViewById(R.id.focus_indicator_rotate_layout);
        previewWidth = DisplayUtils.getScreenWidth(this.getActivity()) - DisplayUtils.dp2px(72.0F);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setAlpha(0.3f);
        progressBar.setProgress(50);

        previewFavorLayout = (FavorLayout) view.findViewById(R.id.previewFavorLayout);

        playerFavorLayout = (FavorLayout) view.findViewById(R.id.playerFavorLayout);
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);

        middleLayout = (LinearLayout) view.findViewById(R.id.middleLl);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.bottomRl);

        //我自己的 UserName
        userNameView = (TextView) view.findViewById(R.id.userName);
        String userName = UserManager.getInstance().getUser().getNickName();
        userNameView.setText(StringUtils.isEmpty(userName) ? "" : userName);

        //对方的 UserName
        targetUserNameView = (TextView) view.findViewById(R.id.targetUserName);
        targetUserNameView.setText("");

        previewMask = (ImageView) view.findViewById(R.id.previewMask);
        playerMask = (ImageView) view.findViewById(R.id.playerMask);

        //举报
        reportButton = (RadioButton) view.findViewById(R.id.reportRb);
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A report is only taken while a partner is matched (matchState 3), and
                // connectUserId is used as the target.
                if (matchState == 3) {
                    uploadScreenshot(connectUserId);
                }
            }
        });

        accountSettingButton = (RadioButton) view.findViewById(R.id.rbtn_account_setting);
        accountSettingButton.setVisibility(View.GONE);
        accountSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only in matchState 4. It removes any queued what 100 message on mainHandler
                // before sending a fresh one, so at most one stays queued.
                if (matchState == 4) {
                    mainHandler.removeMessages(100);
                    mainHandler.sendEmptyMessage(100);
                }
            }
        });

        //对焦
        focusLayout = (RelativeLayout) view.findViewById(R.id.focusRl);
        focusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFocus();
            }
        });

        //切换
        switchButton = (RadioButton) view.findViewById(R.id.switchRb);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSwitch();
            }
        });

        // Must follow the findViewById calls above: it uses cameraPreviewLayout, cameraPreviewView
        // and focusRotateLayout.
        initStreamingManager();

        // Mode 0 is passed as the player's "mediacodec" option here; the mediaCodecMode field is
        // not read.
        setupPlayer(0);
        viewReady = true;
        initData();
        return view;
    }

    /**
     * Saves a screenshot and requests an upload token for reporting the given user.
     */
    public void uploadScreenshot(final int targetId) {
        // Captures the current activity screen and writes it as Temp_<current millis>.png into the
        // app image directory, so each call gets a new name.
        Bitmap screenBitmap = BitmapUtils.takeScreenshot(getActivity());
        final String fileName = "Temp_" + String.valueOf(System.currentTimeMillis()) + ".png";
        BitmapUtils.saveBitmap(screenBitmap, MzApplication.getImageDir(), fileName);
        // The path is the directory string joined directly to the file name; it is only used in
        // the log line below.
        final String filePath = MzApplication.getImageDir() + fileName;

        UploadTokenRequest request = new UploadTokenRequest();
        request.setUserId(UserManager.getInstance().getUserId());
        // Both callbacks only write a log line: success logs the saved file path and failure logs
        // the returned message.
        ApiClient.getUploadToken(request, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                LogUtils.debug("ImgManager", "onSuccess1:" + filePath);
            }

            @Override
            public void onFailure(String str) {
                LogUtils.debug("ImgManager", "onFailure1:" + str);
            }
        });
    }

    /**
     * Builds a report request of type 1 for the current user against targetId, which is sent as
     * its decimal string. The response is ignored in both callbacks.
     */
    public void reportUser(String picture, int targetId) {
        String userId = UserManager.getInstance().getUserId();
        ReportRequest request = new ReportRequest();
        request.setUserId(userId);
        request.setTargetId("" + targetId);
        request.setType(1);
        request.setTitle("举报");
        request.setPicture(picture);

        ApiClient.report(request, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(String info) {

            }
        });
    }


    private RelativeLayout focusLayout;
    RelativeLayout bottomLayout;
    private RadioButton switchButton;
    /**
     * Set when a focus action is sent. It is cleared only by resetFocusFlag, when the server
     * answers with code 61004 or 610041, so at most one focus request is pending at a time.
     */
    private boolean focusSent;

    /**
     * Resizes the preview layout to the given width/height ratio on the UI thread, keeping one
     * side fixed and shrinking the other. Camera callbacks such as a(List<Camera.Size>) call it,
     * so it posts the layout change instead of doing it inline.
     */
    private void updateAspectRatio(final double ratio) {
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "updateRatio: " + ratio);

                double currentRatio = (double) cameraPreviewLayout.getWidth() / cameraPreviewLayout.getHeight();
                // The layout is resized only when its width/height differs from the target by more
                // than 0.0001. For example, 1200x600 (2.0) against 16:9 keeps height 600 and takes
                // width (int) (1.7778 * 600) = 1066.
                if (Math.abs(currentRatio - ratio) > 0.0001) {
                    int newWidth;
                    int newHeight;
                    if (currentRatio > ratio) {
                        newHeight = cameraPreviewLayout.getHeight();
                        newWidth = (int) (ratio * newHeight);
                    } else {
                        // A layout narrower than the target keeps its width. For example, 600x1200
                        // (0.5) against 16:9 keeps width 600 and takes height (int) (600 / 1.7778)
                        // = 337.
                        newWidth = cameraPreviewLayout.getWidth();
                        newHeight = (int) (newWidth / ratio);
                    }
                    ViewGroup.LayoutParams p = cameraPreviewLayout.getLayoutParams();
                    p.width = newWidth;
                    p.height = newHeight;
                    cameraPreviewLayout.setLayoutParams(p);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is resumed only once a partner stream has been started (isPlayerPrepared is
        // set in messageHandler case 2).
        if (playerView != null && isPlayerPrepared) {
            playerView.b();
        }
        if (streamingManager != null) {
            streamingManager.a();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null && isPlayerPrepared) {
            playerView.a();
        }
        if (streamingManager != null) {
            // Clearing the flag makes zoom requests and what 2 messages do nothing until the
            // camera reports ready again through a(1, ...).
            isCameraReady = false;
            streamingManager.b();
            // Drops the pending tick, zoom and what 100 messages. The 50 ms tick loop stays
            // stopped until the next ready state calls scheduleTick.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must come before disconnectIm, because sendMicCancel uses imClient and disconnectIm sets
        // it to null.
        sendMicCancel();
        disconnectIm();
        if (playerView != null) {
            isPlayerPrepared = false;
            playerView.c();
        }
        if (streamingManager != null) {
            streamingManager.c();
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        // Removes queued UI messages, such as a delayed what 2 playback start, so they do not
        // touch views after destruction.
        messageHandler.removeCallbacksAndMessages(null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100L);
    }

    /**
     * True between the ready state (id 1) and onPause. Both zoom paths check it before calling the
     * manager.
     */
    private boolean isCameraReady;

    @Override
    public void refreshData() {

    }


    @Override
    protected void initData() {
        connectImServer();
    }

    private void initStreamingConfig() {
        // The audio, video and combined quality objects are built from fixed constructor values
        // and then attached to the profile together with the publish JSON.
        com.pili.pldroid.streaming.StreamingProfile.d audioQuality = new StreamingProfile.d(44100, 98304);
        com.pili.pldroid.streaming.StreamingProfile.i videoQuality = new StreamingProfile.i(20, 512000, 48);
        com.pili.pldroid.streaming.StreamingProfile.c avQuality = new StreamingProfile.c(videoQuality, audioQuality);
        // Wraps the JSON from createStreamProfileJson, which reads the logged-in user's stream id
        // and keys, so a user with a stream must already be set in UserManager.
        com.pili.pldroid.streaming.StreamingProfile.f publishUrl = new StreamingProfile.f(createStreamProfileJson());

        streamingProfile = new StreamingProfile();
        streamingProfile.c(2)
                .d(1)
                .a(1)
                .a(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .a(publishUrl)
                .a(avQuality)
                .a(createDnsManager())
                .a(new com.pili.pldroid.streaming.StreamingProfile.h(3))
                .a(new com.pili.pldroid.streaming.StreamingProfile.e(0.2f, 0.8f, 3.0f, 20 * 1000L));

        // Camera settings: continuous-picture focus and a large preview size at the 16:9 preview
        // ratio, plus further options passed by chained calls.
        cameraSetting = new com.pili.pldroid.streaming.CameraStreamingSetting();
        cameraSetting
                .a(1)
                .a(true)
                .b(false)
                .b(3000)
                .a(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                .a(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE)
                .a(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);

        streamingOptions = new com.pili.pldroid.streaming.d();
        streamingOptions.a(false);
    }

    private void initStreamingManager() {
        cameraPreviewLayout.setShowMode(AspectFrameLayout.SHOW_MODE.REAL);

        cameraPreviewView.setListener(this);

        // Hardware video and audio encoding is the starting mode. a(int position) switches the
        // manager to software video encoding.
        streamingManager = new com.pili.pldroid.streaming.CameraStreamingManager(getActivity(), cameraPreviewLayout, cameraPreviewView,
                CameraStreamingManager.EncodingType.HW_VIDEO_WITH_HW_AUDIO_CODEC);

        // Passes in the three objects from initStreamingConfig, which onCreateView runs before
        // this method.
        streamingManager.a(cameraSetting, streamingOptions, streamingProfile);

        // The fragment registers itself under five listener types, so every callback override
        // further down in this class is fed by this one manager.
        streamingManager.a((CameraStreamingManager.b) this);
        streamingManager.a((com.pili.pldroid.streaming.h) this);
        streamingManager.a((com.pili.pldroid.streaming.i) this);
        streamingManager.a((CameraStreamingManager.a) this);
        streamingManager.a((com.pili.pldroid.streaming.f) this);
        streamingManager.a(false);

        initFocusIndicator();
    }


    /**
     * Runs on the main looper. what 0 keeps the tick loop going and what 2 applies a batched zoom;
     * other codes, including 100, fall through without action.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick only reposts itself through scheduleTick, giving a 50 ms loop from
                // camera ready until onPause clears the handler.
                case 0:
                    scheduleTick();
                    break;
                // Skipped when streamingManager.h() is false or the camera is not ready; zoomLevel
                // then keeps its value for the next request.
                case 2:
                    if (!streamingManager.h() || !isCameraReady) {
                        break;
                    }
                    streamingManager.a(zoomLevel);
                    LogUtils.debug(TAG, "zoom: " + maxZoom + ",level:" + zoomLevel);
                    // Resetting to 0 means the next onZoomValueChanged computes a fresh level
                    // rather than reusing this one.
                    zoomLevel = 0;
                    break;
            }
        }
    };

    private class ManagerTask implements Runnable {
        @Override
        public void run() {
            streamingManager.f();
        }
    }

    /**
     * Restarts the tick. removeMessages first keeps only one tick pending even when ready is
     * reported twice.
     */
    protected void scheduleTick() {
        // Clears only pending tick messages (what 0), so a queued zoom (what 2) and what 100 are
        // kept.
        mainHandler.removeMessages(0);
        mainHandler.sendMessageDelayed(mainHandler.obtainMessage(0), 50);
    }

    /**
     * Builds the publish description from the user's stream id, publish key and security, with
     * fixed hub, profile list and host entries. The result is serialised and parsed again, so it
     * returns null if that second parse fails.
     */
    private JSONObject createStreamProfileJson() {
        JSONObject jsonObject = null;
        String id = UserManager.getInstance().getUser().getStream().getId();
        String publishKey = UserManager.getInstance().getUser().getStream().getPublishKey();
        String publishSecurity = UserManager.getInstance().getUser().getStream().getPublishSecurity();
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("title", id);
            json.put("hub", "your_hub");
            json.put("publishKey", publishKey);
            json.put("publishSecurity", publishSecurity);
            json.put("disabled", "NO");
            JSONArray profilesArray = new JSONArray();
            profilesArray.put(String.valueOf("480p"));
            profilesArray.put(String.valueOf("720p"));
            json.put("profiles", profilesArray);

            JSONObject hosts = new JSONObject();
            JSONObject publishObject = new JSONObject();
            JSONObject playObject = new JSONObject();

            publishObject.put("rtmp", "pili-publish.live.example");
            playObject.put("rtmp", "pili-publish.live.example");

            hosts.put("publish", publishObject);
            hosts.put("play", playObject);
            json.put("hosts", hosts);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // json.toString() always gives at least "{}", so the copy is attempted on every call.
        if (!StringUtils.isEmpty(json.toString())) {
            try {
                jsonObject = new JSONObject(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    private RadioButton accountSettingButton;
    private RadioButton reportButton;
    private RotateLayout focusRotateLayout;

    /**
     * Attaches the focus indicator only when the layout exists in the inflated view; otherwise the
     * manager gets no indicator.
     */
    protected void initFocusIndicator() {
        if (focusRotateLayout != null) {
            streamingManager.a(focusRotateLayout,
                    focusRotateLayout.findViewById(R.id.focus_indicator));
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
    }

    @Override
    public void a(StreamingProfile.g state) {
    }

    /**
     * Only logs the byte length of each frame it receives; the data is not kept.
     */
    @Override
    public void a(byte[] data, Camera camera) {
        LogUtils.debug(TAG, "onPreviewFrame:" + data.length);
    }

    /**
     * Always returns false and leaves the data untouched.
     */
    @Override
    public boolean a(byte[] data, int size, int rotation) {
        return false;
    }

    /**
     * The four callbacks that follow drive the shared SurfaceRenderer: init with the activity,
     * size change, release, and per-frame drawing. The draw callback passes on drawFrame's return
     * value as its own result and ignores the float array.
     */
    @Override
    public void d_() {
        renderer.init(getActivity());
    }

    @Override
    public void a(int width, int height) {
        renderer.onSizeChanged(width, height);
    }

    @Override
    public void b() {
        renderer.release();
    }

    @Override
    public int a(int textureId, int width, int height, float[] data) {

        return renderer.drawFrame(textureId, width, height);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Maps a factor onto the 0..maxZoom range and batches the steps. With maxZoom 30, factor 0.5
     * gives 15, factor 1.4 gives 42 clamped to 30, and factor -0.2 gives -6 raised to 0.
     */
    @Override
    public boolean onZoomValueChanged(float factor) {
        if (!isCameraReady || !streamingManager.h()) {
            return false;
        }
        // The int cast truncates, so factor 0.49 with maxZoom 30 gives 14, not 15.
        zoomLevel = (int) (maxZoom * factor);
        zoomLevel = Math.min(zoomLevel, maxZoom);
        zoomLevel = Math.max(0, zoomLevel);
        LogUtils.debug(TAG, "zoom ongoing, scale: " + zoomLevel + ",factor:" + factor + ",maxZoom:" + maxZoom);
        // Only one what 2 message is queued, about 33 ms ahead (1000 / 30). Calls made while it
        // waits only overwrite zoomLevel, so the handler applies the latest value.
        if (!mainHandler.hasMessages(2)) {
            mainHandler.sendMessageDelayed(mainHandler.obtainMessage(2), 1000 / 30);
            return true;
        }
        // Returns false when a zoom message was already pending, even though zoomLevel was
        // updated.
        return false;
    }


    /**
     * Switches the manager to software video encoding, then calls streamingManager.d(). It reports
     * true whatever d() returns.
     */
    @Override
    public boolean a(int position) {
        streamingManager.a(CameraStreamingManager.EncodingType.SW_VIDEO_CODEC);
        streamingManager.d();
        return true;
    }

    /**
     * Returns exactly what streamingManager.d() returns, with no encoding change.
     */
    @Override
    public boolean b(int position) {
        return streamingManager.d();
    }

    /**
     * Picks only the layout ratio from the offered sizes. It always returns null, leaving the size
     * choice to the caller.
     */
    @Override
    public Camera.Size a(List<Camera.Size> list) {
        boolean isRatio_16_9 = false;
        for (Camera.Size s : list) {
            // Any size whose width*3 differs from height*4 selects 1920/1080 (about 1.7778); only
            // when every size passes does the layout get 4/3. For example, 640 wide by 480 high
            // passes, while 480 by 640 gives 1440 versus 2560 and sets the flag.
            if (s.width * 3 != s.height * 4) {
                isRatio_16_9 = true;
            }
        }
        if (isRatio_16_9) {
            updateAspectRatio(1920 / (double) 1080);
        } else {
            updateAspectRatio(1.3333333333333335);
        }

        LogUtils.error(TAG, "LivingFragment isRatio_16_9:" + isRatio_16_9);
        // The returned null is the result for every list, including an empty one. An empty list
        // leaves the flag false and the layout at 4/3.
        return null;
    }

    /**
     * Reacts to two state ids: 1 marks the camera ready and 17 logs a camera open failure with its
     * data. Other ids are ignored.
     */
    @Override
    public void a(int id, Object data) {
        switch (id) {
            // camera ready
            case 1:
                isCameraReady = true;
                // maxZoom is refreshed on each ready state, so zoom clamping follows the current
                // camera.
                maxZoom = streamingManager.g();
                LogUtils.debug(TAG, "cameraStreamingManager.STATE.READY");
                // Starts or restarts the 50 ms tick loop that onPause stops.
                scheduleTick();
                break;
            // camera could not be opened
            case 17:
                LogUtils.error(TAG, "Open Camera Fail. id:" + data);
                break;
            default:
                break;
        }
    }

    /**
     * Every state id falls to the default branch, so the result is always false.
     */
    @Override
    public boolean b(int state, Object msg) {
        switch (state) {
            default:
                return false;
        }
    }

    /**
     * Builds a DnsManager that tries its resolvers in array order: the HTTP resolver, the system
     * default, then one at a fixed address. If that address cannot be built, the third entry stays
     * null.
     */
    public static DnsManager createDnsManager() {

        DnspodFree dnspodFree = new DnspodFree();
        IResolver sys = AndroidDnsServer.defaultResolver();
        Resolver resolver = null;
        try {
            resolver = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{dnspodFree, sys, resolver});
    }


    private TextView userNameView;
    TextView targetUserNameView;
    /**
     * 0 before any match, 3 once a match event with more than three params arrives, and 4 after a
     * switch or a reset. The report, focus, switch and account buttons each check it.
     */
    int matchState;
    /**
     * Parsed from match param 2, with 0 when it is not an integer. It is sent with focus actions.
     */
    private int connectId;
    /**
     * The matched partner's user id, parsed from match param 0. Connect, cancel and switch set it
     * back to 0.
     */
    int connectUserId;

    /**
     * Despite the name, it writes the text into the user name label on the UI thread, and only in
     * matchState 3 or 4. A null message gives an empty label.
     */
    private void showToast(final String message) {
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (matchState == 3 || matchState == 4) {
                    userNameView.setText(message != null ? message : "");
                }
            }
        });
    }


    ImageView previewMask;
    ImageView playerMask;
    ProgressBar progressBar;
    LinearLayout middleLayout;
    GifImageView gifView;

    /**
     * ----------- player -----------
     */

    boolean isPlayerPrepared = false;

    int mediaCodecMode = 2;
    /**
     * Logs the player error code and returns false.
     */
    private com.pili.pldroid.player.c.c_2 errorListener = new com.pili.pldroid.player.c.c_2() {
        public boolean onError(int errorCode, Object obj) {
            logMessage("ErrorCode:" + errorCode);
            return false;
        }
    };
    private com.pili.pldroid.player.c.b completionListener = new com.pili.pldroid.player.c.b() {
        public void onCompletion() {
            logMessage("Play Completed !");
        }
    };

    /**
     * ----------- end -----------
     */

    static int countdownTotal = 59;
    /**
     * Seconds left in the current round. countdownRunnable lowers it once per second, starting
     * from countdownTotal (59).
     */
    int countdown = 0;
    Handler countdownHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run lowers countdown and sets the bar to countdown*100/59. For example, 59 gives 100,
     * 30 gives 50 (3000/59 truncated) and -1 gives -1.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            // Below zero the round ends: pending countdown posts are cleared and what 3 resets the
            // screen. Otherwise what 0 shows the number and schedules the next second.
            if (countdown < 0) {
                countdownHandler.removeCallbacksAndMessages(null);
                messageHandler.sendEmptyMessage(3);
            } else {
                messageHandler.sendEmptyMessage(0);
            }
            progressBar.setProgress(countdown * 100 / countdownTotal);
        }
    };

    /**
     * Drives the match UI on the main looper. Case 0 runs the countdown, 1 hides the preview mask,
     * 2 starts the partner's stream, 3 resets the round and 4 shows a new partner name.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posting the next run here, instead of inside the runnable, keeps a one-second
                // gap between each displayed value.
                case 0:
                    targetUserNameView.setText(String.valueOf(countdown));
                    countdownHandler.postDelayed(countdownRunnable, 1000);
                    break;
                case 1:
                    previewMask.setVisibility(View.GONE);
                    break;
                // msg.obj is the match event's param list: 0 user id, 1 stream id, 2 connect id, 3
                // partner name.
                case 2:
                    final List<?> userData = (List<?>) msg.obj;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mediaCodecMode = 2;
                            // Playback starts only if the match is still active and the id string
                            // matches exactly. For example, param "0012" parses to 12, and "12"
                            // does not equal "0012", so the stream is not started.
                            if (matchState == 3 && String.valueOf(connectUserId).equals(userData.get(0))) {
                                playerView.setVideoPath(getPlayUrl() + userData.get(1));
                                playerView.b();
                                isPlayerPrepared = true;
                            }

                            gifView.setVisibility(View.VISIBLE);
                            previewMask.setVisibility(View.GONE);

                            // The partner name is shown even when playback was skipped.
                            targetUserNameView.setText((String) userData.get(3));
                        }
                    });
                    break;
                // Called both from the countdown end and from switch/leave events. It stops the
                // player, clears both name labels and shows the mask again.
                case 3:
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(countdown * 100 / countdownTotal);
                            userNameView.setText("");
                            targetUserNameView.setText("");

                            if (playerView != null) {
                                isPlayerPrepared = false;
                                try {
                                    playerView.c();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            previewMask.setVisibility(View.VISIBLE);
                            gifView.setVisibility(View.GONE);
                        }
                    });
                    // Set once the runnable is posted. On the main looper runOnUiThread runs it
                    // right away, so the reset is done before the state changes.
                    matchState = 4;
                    break;
                // Replaces the partner label with the ConnectUser value from a 610041 event.
                case 4:
                    targetUserNameView.setText((String) msg.obj);
                    break;
            }
        }
    };

    private void setupPlayer(int mode) {
        a_2 options = new a_2();
        if (isPlayableUrl(getPlayUrl())) {
            options.a("get-av-frame-timeout", 10 * 1000);
            options.a("live-streaming", 1);
        }
        options.a("mediacodec", mode);
        playerView.setAVOptions(options);
        playerView.setOnCompletionListener(completionListener);
        playerView.setOnErrorListener(errorListener);
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Base address; a partner's stream id from the match event is appended to it to form the play
     * path.
     */
    final String getPlayUrl() {
        return "rtmp://pili-live-rtmp.live.example/your_hub/";
    }

    private void logMessage(String message) {
        LogUtils.debug(TAG, message);
    }

    private boolean isPlayableUrl(String url) {
        return (url.startsWith("rtmp://"))
                || (url.startsWith("http://") && url.endsWith(".m3u8"))
                || (url.startsWith("http://") && url.endsWith(".flv"));
    }

    /**
     * ------------- im 事务 -------------------
     */

    private void connectImServer() {
        // The room id here and the RoomId in buildImParams are the same value, 10086.
        LoginConfig config = new LoginConfig();
        config.setRoomId(10086);
        // Integer.valueOf throws NumberFormatException if the stored IM user id is not a decimal
        // integer.
        config.setUserId(Integer.valueOf(UserManager.getInstance().getImUserId()).intValue());

        imClient = new ImClient();
        // The listener is set after connect is called. onMessage then receives every event for the
        // rest of the connection.
        imClient.connect(ServerConfig.serverHost, 8999, config, buildImParams());
        imClient.setListener(this);
    }

    /**
     * Closes the client and sets it to null, catching any exception from close.
     */
    final void disconnectIm() {
        if (imClient != null) {
            try {
                imClient.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            imClient = null;
        }
    }

    /**
     * Serialises the user's session, name, ids, avatar, intro, sex and stream id into JSON. The
     * like, follow and fan counts are always 0.
     */
    private String buildImParams() {
        UserInfo user = UserManager.getInstance().getUser();
        HashMap<String, Object> map = new HashMap<>();
        map.put("McSession", user.getSession());
        map.put("NickName", user.getNickName());
        map.put("UserId", user.getUserId());
        map.put("RoomId", 10086);
        map.put("HeadImgUrl", user.getHeadImgUrl());

        map.put("likenum", 0);
        map.put("follownum", 0);
        map.put("fansnum", 0);
        map.put("intro", user.getIntro());

        map.put("sex", user.getSex());
        map.put("domain", user.getStream().getId());
        return JsonUtils.toJson(map);
    }

    private ImClient imClient;

    /**
     * Clears the partner id first, so the connect request is sent with target 0.
     */
    private void sendMicConnect() {
        connectUserId = 0;
        imClient.send(ActionType.TYPE_MIC_CONNECT, connectUserId, 0);
    }

    /**
     * Sends a cancel with target 0. In onDestroy it must run while imClient is still set.
     */
    private void sendMicCancel() {
        connectUserId = 0;
        imClient.send(ActionType.TYPE_MIC_CANCEL, connectUserId, 0);
    }

    /**
     * Sends at most one focus action per pending cycle, and only while matched. focusSent blocks
     * repeats until resetFocusFlag runs.
     */
    final void sendFocus() {
        if (matchState == 3 && !focusSent) {
            focusSent = true;
            imClient.send(ActionType.TYPE_FOCUS, connectUserId, connectId);
        }
    }

    /**
     * Both parameters are ignored; every call just allows the next sendFocus.
     */
    private void resetFocusFlag(boolean whole, int column) {
        focusSent = false;
    }

    /**
     * Leaves the match locally before sending. The screen itself is reset when the 61003 or 61006
     * event arrives.
     */
    final void sendSwitch() {
        if (matchState == 3) {
            matchState = 4;
            connectUserId = 0;
            imClient.send(ActionType.TYPE_SWITCH, connectUserId, 0);
        }
    }

    /**
     * Sends each IM event code to its action; codes with no case of their own are only logged.
     */
    @Override
    public void onMessage(ImMessage event) {
        // 88888 starts a round: request a mic connect, hide the preview mask and start the
        // 59-second countdown.
        if (event.getCode() == 88888) {
            sendMicConnect();
            messageHandler.sendEmptyMessage(1);
            startCountdown();
        } else if (event.getCode() == 61001) {
            LogUtils.debug("ImSDK", event.getCode() + " 联麦申请成功");
        } else if (event.getCode() == 61002) {
            LogUtils.debug("ImSDK", event.getCode() + " 取消联麦成功");
        } else if (event.getCode() == 61005) {
            LogUtils.debug("ImSDK", event.getCode() + " 匹配成功");
            // Match events with four or fewer params are only logged and leave matchState
            // unchanged.
            if (event.getParams() != null && event.getParams().size() > 3) {
                matchState = 3;
                try {
                    // A non-numeric connect id falls back to 0 instead of aborting the match.
                    connectId = Integer.valueOf((String) event.getParams().get(2));
                } catch (NumberFormatException e) {
                    connectId = 0;
                    e.printStackTrace();
                }
                LogUtils.debug("ImSDK", "匹配成功-->userId:" + (String) event.getParams().get(0) + " streamId:" + (String) event.getParams().get(1) + " connectId:" + (String) event.getParams().get(2) + " TargetUserName:" + (String) event.getParams().get(3));
                try {
                    connectUserId = Integer.valueOf((String) event.getParams().get(0));
                } catch (NumberFormatException e) {
                    connectUserId = 0;
                    e.printStackTrace();
                }
                // With matchState now 3, showToast puts param 1 (the stream id) into the user name
                // label.
                showToast((String) event.getParams().get(1));
                Message msg = messageHandler.obtainMessage();
                msg.what = 2;
                msg.obj = event.getParams();
                // The one-second delay gives playback setup (case 2) time to run after matchState
                // and connectUserId are set. Case 2 checks both again before starting the player.
                messageHandler.sendMessageDelayed(msg, 1000);

            }
        } else if (event.getCode() == 61004) {
            LogUtils.debug("ImSDK", event.getCode() + " " + event.getContent());
            // 61004 and 610041 both clear focusSent so the focus button works again.
            resetFocusFlag(false, 0);
        } else if (event.getCode() == 610041) {
            LogUtils.debug("ImSDK", "点赞成功:" + event.getContent());
            try {
                JSONObject json = new JSONObject(event.getContent());
                // optString gives "" when ConnectUser is missing, so the label is then cleared
                // rather than left as it was.
                String newTarget = json.optString("ConnectUser");
                Message msg = messageHandler.obtainMessage();
                msg.what = 4;
                msg.obj = newTarget;
                messageHandler.sendMessage(msg);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            resetFocusFlag(true, 0);
        } else if (event.getCode() == 61003) {
            LogUtils.debug("ImSDK", event.getCode() + " 换一换成功");
            messageHandler.sendEmptyMessage(3);
        } else if (event.getCode() == -61005) {
            LogUtils.debug("ImSDK", event.getCode() + " 匹配失败");
        } else if (event.getCode() == 61006) {
            // 61006 resets the screen the same way as a successful switch (61003).
            messageHandler.sendEmptyMessage(3);
        } else {
            if (event.getCode() < 0) {
                LogUtils.debug("ImSDK", event.getCode() + " " + event.getContent() + " 异常");
            } else {
                LogUtils.debug("ImSDK", event.getCode() + " " + event.getContent() + " 异常");
            }
        }
    }

    /**
     * Restarts the countdown at 59 and drops any pending tick, so two starts never run two timers.
     * The bar is not changed until the first tick.
     */
    private void startCountdown() {
        countdown = countdownTotal;
        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Same restart as startCountdown, but it also sets the bar to full at once (59*100/59 = 100).
     */
    final void updateCountdown() {
        countdown = countdownTotal;
        progressBar.setProgress(countdown * 100 / countdownTotal);

        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }


}
