/*
 * Sets up shared services in onCreate in a fixed order: request manager, crash handler, media
 * directory, image loader, video server, the worker thread, and a location service that pushes
 * usable fixes into AppSession. After that it holds app-wide state reached through the static
 * instance: the registered activity, the lazily created IM client and RTC engine, location and
 * floating-window flags, and cache directories. RTC events pass through an inner forwarder, so
 * engine callbacks follow whichever screen registered last.
 */
package me.mz.lanrorix.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dev.tools.net.request.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import me.mz.lanrorix.Living.BaseEngineEventHandlerActivity;
import me.mz.lanrorix.activity.VideoCallActivity;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.config.ServerConfig;
import me.mz.lanrorix.location.service.LocationService;
import me.mz.lanrorix.utils.CrashHandler;
import me.mz.lanrorix.utils.StorageUtils;
import me.mz.lanrorix.utils.WorkerThread;
import me.mz.net.im.ImClient;
import me.mz.videoServer.VideoServer;

/**
 * The application: starts what every screen relies on (crash handler, image loader, video cache
 * server, location, uploads) and holds the app-wide state the screens share.
 */
public class MzApplication extends Application {

    /**
     * Set in onCreate. Until then getInstance returns null and getAppContext would throw a
     * NullPointerException.
     */
    private static MzApplication instance;
    private static UploadManager uploadManager;

    /**
     * Bound to the main looper, so postToHandler runs work on the UI thread whichever thread calls
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The last activity passed to registerLivingActivity; both getters return it, and the engine
     * forwarder sends events to it.
     */
    private MZActivity livingActivity;
    private LocationService locationService;
    private String token;
    private boolean locationReady;
    private boolean floatingEnabled = true;
    private boolean videoCallActive;
    private RtcEngine rtcEngine;
    private ImClient imClient;

    public static MzApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the services initialized below can already reach the application
        // through getInstance.
        instance = this;
        RequestManager.init(this);
        CrashHandler.getInstance().init(this);
        StorageUtils.initMediaDir();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        VideoServer.init(this);
        // A thread can be started only once; a second start throws IllegalThreadStateException,
        // hence the NEW check.
        if (WorkerThread.getInstance().getState() == Thread.State.NEW) {
            WorkerThread.getInstance().start();
        }
        locationService = new LocationService(this);
        locationService.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                int locType = location.getLocType();
                // Only GPS, network, offline and cache fixes are accepted; any other location type
                // leaves AppSession's stored location unchanged.
                if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
                        || locType == BDLocation.TypeOffLineLocation || locType == BDLocation.TypeCacheLocation) {
                    // Province and city are passed as null, so each accepted fix clears any
                    // province and city stored earlier.
                    AppSession.getInstance().setLocation(location.getLatitude(), location.getLongitude(), null, null);
                }
            }
        });
        locationService.start();
    }

    /** The screen in front, as each one registers itself when it resumes. */
    public MZActivity getCurrentActivity() {
        return livingActivity;
    }

    public MZActivity getLivingActivity() {
        return livingActivity;
    }

    public void registerLivingActivity(MZActivity activity) {
        livingActivity = activity;
    }

    /** Creates the RTC engine once; its events go to the registered living activity. */
    public synchronized ImClient getImClient() {
        // The first call creates the single client, and synchronization keeps two concurrent
        // callers from each creating one.
        if (imClient == null) {
            imClient = new ImClient();
        }
        return imClient;
    }

    /** Connects the IM session as the logged-in user. */
    public void loginIm() {
        // Connects with whatever profile the session holds at call time.
        getImClient().connect(AppSession.getInstance().getUserProfile());
    }

    /** An incoming video call (IM 62002): opens the call screen ringing for the caller (TYPE 1). */
    public void startVideoCall(String targetUserId, String streamId, String imUserId, String intro) {
        Intent intent = new Intent(this, VideoCallActivity.class);
        // parseInt throws NumberFormatException for a non-numeric target id, so the caller must
        // pass digits.
        intent.putExtra("TARGET_USER_ID", Integer.parseInt(targetUserId));
        intent.putExtra("TYPE", 1);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void initRtcEngine(String appId) {
        // Later calls keep the first engine, even when they pass a different appId.
        if (rtcEngine == null) {
            rtcEngine = RtcEngine.create(this, appId, new EngineEventForwarder());
        }
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    private class EngineEventForwarder extends IRtcEngineEventHandler {
        private BaseEngineEventHandlerActivity target() {
            // Looked up on every event, so events go to whichever activity is registered at that
            // moment and are dropped when it is not an engine-handling screen.
            return livingActivity instanceof BaseEngineEventHandlerActivity ? (BaseEngineEventHandlerActivity) livingActivity : null;
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if (target() != null) target().onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            if (target() != null) target().onLeaveChannel(stats);
        }

        @Override
        public void onError(int err) {
            if (target() != null) target().onError(err);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (target() != null) target().onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // The offline reason code is not passed on to the activity.
            if (target() != null) target().onUserOffline(uid);
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            if (target() != null) target().onUserMuteVideo(uid, muted);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            if (target() != null) target().onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            if (target() != null) target().onRtcStats(stats);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (target() != null) target().onAudioVolumeIndication(speakers, totalVolume);
        }
    }

    /** The push client id, sent with the login. */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** True while location is paused because the app went to the background. */
    public boolean isLocationReady() {
        return locationReady;
    }

    public void setLocationReady(boolean locationReady) {
        this.locationReady = locationReady;
    }

    public void startLocation() {
        locationService.start();
    }

    public void stopLocation() {
        locationService.stop();
    }

    public boolean isFloatingEnabled() {
        return floatingEnabled;
    }

    public void setFloatingEnabled(boolean floatingEnabled) {
        this.floatingEnabled = floatingEnabled;
    }

    public void setVideoCallActive(boolean videoCallActive) {
        this.videoCallActive = videoCallActive;
    }

    public void postToHandler(Runnable runnable) {
        handler.post(runnable);
    }

    /** Layout of a small floating window at the top right. */
    public WindowManager.LayoutParams getFloatLayoutParams() {
        // Only gravity and size are set here; type, flags and format keep the LayoutParams
        // defaults.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    public static synchronized UploadManager getUploadManager() {
        // Created on first use with the configured upload zone; the method is synchronized so only
        // one manager is made.
        if (uploadManager == null) {
            // One form upload whatever the size: the SDK's resumable upload (mkfile) drops the host's port.
            uploadManager = new UploadManager(new Configuration.Builder().zone(ServerConfig.uploadZone())
                    .putThreshhold(Integer.MAX_VALUE).build());
        }
        return uploadManager;
    }

    /** Directory for screenshots and recorded videos, ending with a separator. */
    public static String getAppChannel() {
        return dir("channel");
    }

    public static String getImageDir() {
        return dir("image");
    }

    public static String getCachePath() {
        return dir("cache");
    }

    private static String dir(String name) {
        // Lives under the app's internal cache directory, which the system may clear when storage
        // runs low.
        File dir = new File(instance.getCacheDir(), name);
        dir.mkdirs();
        // Example: "image" gives the cache directory plus "/image/", and the trailing separator
        // lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
