/*
 * Drives the camera live-push screen. onCreateView binds the views, builds camera and microphone
 * settings, then creates and prepares a MediaStreamingManager with a streaming profile and
 * registers this fragment as its state, surface, session and status listener. Streaming start and
 * stop, zoom and camera switches are posted to a main-looper Handler, so taps and library
 * callbacks are acted on from the UI thread. The READY state sets isReady, which gates
 * tap-to-focus and zoom, and STREAMING schedules a frame capture. Captured frames go to
 * CaptureFrameTask on a five-thread executor, chat messages are built, stored, announced on
 * EventBus and sent, and failure states hand off to NetworkErrorTask while resetPushing returns
 * the controls and wait counters to idle.
 */
package me.mz.lanrorix.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting.CAMERA_FACING_ID;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting.FaceBeautySetting;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting.PREVIEW_SIZE_LEVEL;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting.PREVIEW_SIZE_RATIO;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingProfile.AVProfile;
import com.qiniu.pili.droid.streaming.StreamingProfile.AudioProfile;
import com.qiniu.pili.droid.streaming.StreamingProfile.ENCODING_ORIENTATION;
import com.qiniu.pili.droid.streaming.StreamingProfile.SendingBufferProfile;
import com.qiniu.pili.droid.streaming.StreamingProfile.Stream;
import com.qiniu.pili.droid.streaming.StreamingProfile.StreamStatusConfig;
import com.qiniu.pili.droid.streaming.StreamingProfile.VideoProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.PushLivingStreamActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.callbacks.LivingImController;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.lanrorix.event.GroupHolder;
import me.mz.lanrorix.prefs.Prefs;
import me.mz.lanrorix.pushstream.CameraPreviewFrameView;
import me.mz.lanrorix.pushstream.MessageCallback;
import me.mz.lanrorix.pushstream.StreamMessageManager;
import me.mz.lanrorix.utils.DialogUtils;
import me.mz.lanrorix.utils.DurationFormatter;
import me.mz.lanrorix.utils.ImMessageHelper;
import me.mz.lanrorix.utils.ViewUtils;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.AuthParam;
import me.mz.net.im.ChatMessage;
import me.mz.net.im.FriendStatusMessage;

import com.dev.tools.utils.DisplayUtils;
import com.dev.tools.utils.ImageFileUtils;
import com.dev.tools.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the streaming library's callback interfaces directly, so every callback below works
 * on this fragment's fields; callbacks that only log or return a fixed value are still required by
 * those interfaces.
 */
public class PushingStreamFragment extends Fragment implements View.OnClickListener, AudioSourceCallback, StreamStatusCallback,
        StreamingPreviewCallback, StreamingSessionListener, StreamingStateChangedListener,
        SurfaceTextureCallback, CameraPreviewFrameView.CameraEventListener {
    /**
     * Built in onCreateView and rebuilt in configureStreamFromJson; OrientationSwitchTask changes
     * whichever instance is current and passes it to the manager with setStreamingProfile.
     */
    StreamingProfile streamingProfile;

    /**
     * Compared against CAMERA_FACING_ID ordinals; loaded from the "chat_camera_id" preference,
     * advanced by CameraSwitchTask and written back there.
     */
    private int cameraIndex;
    String pushId;
    String pushTitle;
    String pushHub;

    /**
     * Parsed stream descriptor from the last configureStreamFromJson call whose JSON branch parsed
     * successfully.
     */
    private JSONObject publishJson;
    Dialog shareDialog;
    PushLivingStreamActivity liveActivity;
    private WaitCountDownTimer waitTimer;
    protected String stateText;
    Context context;
    private AspectFrameLayout previewLayout;
    private CameraPreviewFrameView previewView;
    private ImageView friendAvatar;
    private TextView friendName;
    private TextView friendStatus;
    private ImageView pushTextIcon;
    ImageView livingCameraButton;
    private ImageView switchCameraButton;
    View bottomLayout;
    private ImageView loadingIcon;
    ImageView startIcon;
    MediaStreamingManager streamingManager;
    private CameraStreamingSetting cameraSetting;
    private MicrophoneStreamingSetting microphoneSetting;

    /**
     * Guards finishPushAnimated; resetPushing sets it back to false.
     */
    protected boolean isPushing = false;
    private boolean isPaused = false;
    boolean isSwitching = false;
    boolean cameraSettingsReady = false;
    private boolean isPortrait = true;
    private boolean orientationFlipped = false;
    protected String statusLog = "\n";

    /**
     * Set only by the READY state and cleared in onPause; onTouch and onZoom ignore input while it
     * is false.
     */
    private boolean isReady = false;
    /**
     * Zoom level computed by onZoom, clamped to 0..maxZoom, before zoom message 2 is queued.
     */
    int currentZoom = 0;
    /**
     * Taken from the manager on READY; stays 0 until then, so every computed zoom is 0 before the
     * first READY.
     */
    private int maxZoom = 0;
    /**
     * Each task is created once and reused, so handler.removeCallbacks can find and drop a pending
     * copy before the same instance is posted again.
     */
    private BackgroundCaptureTask captureFrameTask = new BackgroundCaptureTask();
    private CameraSwitchTask cameraSwitchTask = new CameraSwitchTask();
    private OrientationSwitchTask orientationSwitchTask = new OrientationSwitchTask();
    boolean isShown = false;
    boolean isSwiping = false;
    /**
     * Runs CaptureFrameTask work off the UI thread, at most five at once; shut down in onDestroy.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Bound to the main looper, so every posted task and message runs on the UI thread whichever
     * thread the callback came from. Codes sent here: 0 from startStreaming, 1 from stopStreaming,
     * 2 from onZoom and 5 from sendHandlerMessage.
     */
    Handler handler = new PushStreamHandler(this, Looper.getMainLooper());
    View.OnTouchListener touchListener = new PushButtonTouchListener(this);
    /**
     * Empty until filled elsewhere; sendImageMessage copies these three into a chat message.
     */
    String messageId = "";
    String extraData = "";
    String picUrl = "";
    MessageCallback streamStatusListener = new PushUrlCallback(this);
    /**
     * waitTimerDone stops WaitCountDownTimer's retries, waitFinished is set on each finish and
     * cleared by resetPushing, and waitTime counts unfinished rounds.
     */
    boolean waitTimerDone = false;
    boolean waitFinished = false;
    int waitTime = 0;
    private boolean timerArmed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_living_stream, container, false);
        context = getContext();
        // Order matters: the preview views must be bound and cameraSetting and microphoneSetting
        // built before the manager is constructed and prepared, because both are passed as
        // arguments.
        bindViews(rootView);
        bindClickListeners();
        initStreamingSettings();
        // Hardware encoding for both video and audio; onRecordAudioFailedHandled falls back to
        // software video encoding.
        streamingManager = new MediaStreamingManager(context, previewLayout, previewView, AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC);
        // Frame rate 30 with bitrate 600 * 1024 = 614,400 and key-frame interval 48; audio at
        // 44100 Hz with bitrate 96 * 1024 = 98,304.
        VideoProfile videoProfile = new VideoProfile(30, 600 * 1024, 48);
        AudioProfile audioProfile = new AudioProfile(44100, 96 * 1024);
        AVProfile avProfile = new AVProfile(videoProfile, audioProfile);
        streamingProfile = new StreamingProfile();
        streamingProfile.setVideoQuality(11)
                .setAudioQuality(21)
                .setEncodingSizeLevel(1)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setAVProfile(avProfile)
                .setDnsManager(createDnsManager())
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));
        // prepare takes the settings from initStreamingSettings; the listeners are attached right
        // after, so state changes reach onStateChanged below.
        streamingManager.prepare(cameraSetting, microphoneSetting, null, streamingProfile);
        streamingManager.setStreamingStateListener(this);
        streamingManager.setSurfaceTextureCallback(this);
        streamingManager.setStreamingSessionListener(this);
        streamingManager.setStreamStatusCallback(this);
        // Applies the stored or chosen camera index to the prepared manager.
        switchCamera(cameraIndex);
        LivingImController.getInstance().setPushStreamListener(streamStatusListener);
        // Assigned only here, after setup; onResume, onClick and onStateChanged dereference it.
        liveActivity = (PushLivingStreamActivity) getActivity();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        streamingManager.resume();
        // The contact name and avatar badge are refreshed on every resume, picking up unread news
        // that arrived while the screen was away.
        friendName.setText(StreamMessageManager.getInstance().getContactName());
        if (liveActivity.getHasUnreadNews()) {
            friendAvatar.setImageResource(R.drawable.bg_my_friend_news);
        } else {
            friendAvatar.setImageResource(R.drawable.bg_my_friend);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared first so taps and zooms arriving while paused are ignored until the next READY.
        isReady = false;
        // Drops pending start, stop and zoom messages plus any queued camera-switch or capture
        // task, so none fire against the paused manager.
        handler.removeCallbacksAndMessages(null);
        streamingManager.pause();
        // Detaches the listener registered in onCreateView.
        LivingImController.getInstance().removePushStreamListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        streamingManager.destroy();
        // Tasks already queued with uploadInBackground still run after shutdown, but no new ones
        // are accepted.
        executor.shutdown();
    }

    /**
     * Does nothing for a null view. Besides looking up views it attaches the press touch listener,
     * fills the name and status line, and sends status 0 to the current chat.
     */
    private void bindViews(View view) {
        if (view != null) {
            previewLayout = (AspectFrameLayout) view.findViewById(R.id.camera_preview_afl);
            previewLayout.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
            previewView = (CameraPreviewFrameView) view.findViewById(R.id.cameraPreview_surfaceView);
            friendAvatar = (ImageView) view.findViewById(R.id.img_my_friend);
            friendName = (TextView) view.findViewById(R.id.txt_friend_name);
            friendStatus = (TextView) view.findViewById(R.id.txt_friend_status_descript);
            pushTextIcon = (ImageView) view.findViewById(R.id.img_push_txt);
            livingCameraButton = (ImageView) view.findViewById(R.id.img_push_living_camera);
            switchCameraButton = (ImageView) view.findViewById(R.id.img_switch_camera);
            bottomLayout = view.findViewById(R.id.bottom_layout);
            loadingIcon = (ImageView) view.findViewById(R.id.img_video_loading);
            startIcon = (ImageView) view.findViewById(R.id.img_video_start);
            livingCameraButton.setOnTouchListener(touchListener);
            friendName.setText(StreamMessageManager.getInstance().getContactName());
            updateStatusText();
            sendPushStatus(0);
        }
    }

    public ImageView getFriendAvatar() {
        return friendAvatar;
    }

    /**
     * Builds a status record from the signed-in user to the current chat partner and hands it to
     * LivingImController.
     */
    private void sendPushStatus(int status) {
        FriendStatusMessage pushStatus = new FriendStatusMessage();
        pushStatus.setReceiverId(StreamMessageManager.getInstance().getCurrentChatId());
        pushStatus.setSenderId(AppSession.getInstance().getUserId());
        pushStatus.setStatus(status);
        LivingImController.getInstance().sendStatusRecord(pushStatus);
    }

    private void bindClickListeners() {
        friendAvatar.setOnClickListener(this);
        pushTextIcon.setOnClickListener(this);
        livingCameraButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
    }

    /**
     * Prefers the partner's status text; when there is no status message or ImMessageHelper
     * returns an empty string, it falls back to the time since last access.
     */
    private void updateStatusText() {
        FriendStatusMessage statusMessage = StreamMessageManager.getInstance().getImListener();
        String statusText = "";
        if (statusMessage != null) {
            statusText = ImMessageHelper.getStatusText(getActivity(), statusMessage.getStatus());
        }
        if (statusText.isEmpty()) {
            showElapsedTime();
        } else {
            friendStatus.setText(statusText);
        }
    }

    private void showElapsedTime() {
        long lastUpdateTime = StreamMessageManager.getInstance().getLastAccessTime();
        // A last access time of 0 or less hides the line; otherwise the DurationFormatter result
        // is placed into the sj_message_status_minute string.
        if (lastUpdateTime <= 0) {
            friendStatus.setVisibility(View.GONE);
        } else {
            friendStatus.setVisibility(View.VISIBLE);
            String regionStr = DurationFormatter.format(lastUpdateTime, true);
            String timeString = getString(R.string.sj_message_status_minute, regionStr);
            friendStatus.setText(timeString);
        }
    }

    /**
     * Builds a stream descriptor in memory and turns it into a fresh StreamingProfile with lower
     * video settings than onCreateView uses. The same rtmpUrl serves as both publish and play
     * host, and the hub is fixed to "lanrorix".
     */
    void configureStreamFromJson(String streamId, String title, String publishKey, String rtmpUrl) {
        JSONObject streamJson = new JSONObject();
        try {
            streamJson.put("id", streamId);
            streamJson.put("title", title);
            streamJson.put("hub", "lanrorix");
            streamJson.put("publishKey", publishKey);
            streamJson.put("publishSecurity", "static");
            streamJson.put("disabled", "NO");
            JSONArray profiles = new JSONArray();
            profiles.put(String.valueOf("480p"));
            profiles.put(String.valueOf("640p"));
            streamJson.put("profiles", profiles);
            JSONObject hosts = new JSONObject();
            JSONObject publish = new JSONObject();
            JSONObject play = new JSONObject();
            publish.put("rtmp", rtmpUrl);
            play.put("rtmp", rtmpUrl);
            hosts.put("publish", publish);
            hosts.put("play", play);
            streamJson.put("hosts", hosts);
        } catch (JSONException e) {
            // A JSONException is only printed, leaving whatever keys were put before it.
            e.printStackTrace();
        }
        // Prefixed with "JSON:", so the prefix dispatch below takes the JSON branch.
        String publishUrl = "JSON:" + streamJson.toString();
        // The JSON carries the publish key, so only the stream id is logged
        LogUtils.debug("PushingStreamFragment", "publishUrlFromServer: stream id " + streamId);
        AudioProfile aProfile = new AudioProfile(44100, 96 * 1024);
        // Frame rate 20 with bitrate 400 * 1024 = 409,600 and key-frame interval 25, below the 30
        // and 614,400 used in onCreateView.
        VideoProfile vProfile = new VideoProfile(20, 400 * 1024, 25);
        AVProfile avProfile = new AVProfile(vProfile, aProfile);
        // Replaces the field, so later users such as OrientationSwitchTask work on this profile
        // instead of the one built in onCreateView.
        streamingProfile = new StreamingProfile();
        streamingProfile.setVideoQuality(20)
                .setAudioQuality(21)
                .setEncodingSizeLevel(1)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setAVProfile(avProfile)
                .setDnsManager(createDnsManager())
                .setStreamStatusConfig(new StreamStatusConfig(3))
                .setSendingBufferProfile(new SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));
        // The prefix decides the form: "URL:" strips the prefix and sets a plain URL, "JSON:"
        // reparses the text into a Stream, and anything else is only logged.
        if (publishUrl.startsWith("URL:")) {
            try {
                streamingProfile.setPublishUrl(publishUrl.substring("URL:".length()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (publishUrl.startsWith("JSON:")) {
            try {
                publishJson = new JSONObject(publishUrl.substring("JSON:".length()));
                Stream stream = new Stream(publishJson);
                streamingProfile.setStream(stream);
            } catch (Exception e) {
                // Any parse or Stream construction failure is printed, and this call sets no
                // stream on the profile.
                e.printStackTrace();
            }
        } else {
            LogUtils.error("PushingStreamFragment", "invalid publish url:" + publishUrl);
        }
    }

    private void initStreamingSettings() {
        CAMERA_FACING_ID videoFacingId = chooseCameraFacing();
        // A stored -1, the preference default, means nothing was saved, so the chosen facing's
        // ordinal is used instead.
        cameraIndex = Prefs.getInt2("chat_camera_id", -1);
        Log.i("PushingStreamFragment", "initCameraStreamSetting read from preference mCurrentCamFacingIndex:" + cameraIndex);
        if (cameraIndex == -1) {
            cameraIndex = videoFacingId.ordinal();
        }
        int videoCameraId = 1;
        // Back and third facing map to camera id 0 and every other index to 1; a saved front index
        // therefore yields id 1.
        if (cameraIndex == CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal() || (cameraIndex == CAMERA_FACING_ID.CAMERA_FACING_3RD.ordinal())) {
            videoCameraId = 0;
        }
        Log.i("PushingStreamFragment", "initCameraStreamSetting read initCameraFacing:" + videoCameraId);
        cameraSetting = new CameraStreamingSetting();
        cameraSetting.setCameraId(videoCameraId)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setCameraFacingId(videoFacingId)
                .setBuiltInFaceBeautyEnabled(true)
                .setResetTouchFocusDelayInMs(3000)
                .setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL.SMALL)
                .setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setFaceBeautySetting(new FaceBeautySetting(0.75f, 0.75f, 0.75f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
        cameraSettingsReady = true;
        microphoneSetting = new MicrophoneStreamingSetting();
        microphoneSetting.setBluetoothSCOEnabled(false);
    }

    /**
     * Clears all pending handler work and defers message 0 by 50 ms, so a stop queued just before
     * is dropped and only the latest request runs.
     */
    protected void startStreaming() {
        LogUtils.debug("PushingStreamFragment", "startStreaming");
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(0), 50);
    }

    /**
     * Mirror of startStreaming with message 1; calling start and then stop within 50 ms leaves
     * only the stop pending.
     */
    protected void stopStreaming() {
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(1), 50);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_my_friend:
                // Clears the unread flag before finishing the activity.
                liveActivity.setHasUnreadNews(false);
                getActivity().finish();
                break;
            case R.id.img_push_txt:
                ((PushLivingStreamActivity) getActivity()).hideList();
                bottomLayout.setVisibility(View.GONE);
                shareDialog = DialogUtils.createStreamTopDialog(context, new PushButtonClickListener(this));
                shareDialog.setOnDismissListener(new DialogDismissListener(this));
                break;
            case R.id.img_switch_camera:
                // Removing a pending switch before reposting makes rapid taps within 100 ms
                // collapse into one camera switch.
                handler.removeCallbacks(cameraSwitchTask);
                handler.postDelayed(cameraSwitchTask, 100);
                break;
            default:
                break;
        }
    }

    public boolean isShareDialogShowing() {
        // False before the first dialog is created.
        return shareDialog != null && shareDialog.isShowing();
    }

    final void requestPushingUrl() {
        LogUtils.debug("PushingStreamFragment", "requestPushingUrl");
        LivingImController.getInstance().requestLiving(StreamMessageManager.getInstance().getCurrentChatId());
    }

    /**
     * Sets query mode 2, returns the icons and buttons to idle, queues message 1 to stop streaming
     * and zeroes the wait counters; afterwards isPushing is false, so finishPushAnimated does
     * nothing.
     */
    final void resetPushing() {
        StreamMessageManager.getInstance().setQueryMode(2);
        waitFinished = false;
        startIcon.setVisibility(View.GONE);
        startIcon.clearAnimation();
        hideLoading();
        livingCameraButton.setPressed(false);
        stopStreaming();
        setControlsVisibility(View.VISIBLE);
        isPushing = false;
        resetWaitTimer();
    }

    /**
     * Shows or hides the text and camera-switch buttons together.
     */
    final void setControlsVisibility(int visibility) {
        pushTextIcon.setVisibility(visibility);
        switchCameraButton.setVisibility(visibility);
    }

    /**
     * Content type 1, carrying picUrl, messageId and extraData.
     */
    final void sendImageMessage() {
        int contentType = 1;
        String url = picUrl;
        String id = messageId;
        String pic = extraData;
        sendMediaMessage(contentType, url, id, pic);
    }

    /**
     * url is stored with setPic and pic with setUrl, so sendImageMessage's picUrl ends in the pic
     * field and extraData in the url field. The message is added to the in-memory list, saved,
     * announced with a GroupHolder event and then sent.
     */
    private void sendMediaMessage(int msgType, String url, String id, String pic) {
        ChatMessage message = ImMessageHelper.createMessage(msgType);
        message.setState(0);
        message.setMessageId(id);
        message.setSendUserId(AppSession.getInstance().getUserId());
        message.setRecvUserId(StreamMessageManager.getInstance().getCurrentChatId());
        message.setUrl(pic);
        message.setPic(url);
        LogUtils.debug("PushingStreamFragment", "sentMessageToFriend picUrl:" + url);
        LogUtils.debug("PushingStreamFragment", "sendMedia senderUserId:" + AppSession.getInstance().getUserId() + " receiveId:" + StreamMessageManager.getInstance().getCurrentChatId());
        StreamMessageManager.getInstance().addMessage(message);
        FriendDatabase.getInstance().saveMessage(message);
        EventBus.getDefault().post(new GroupHolder());
        LivingImController.getInstance().sendMessageRecord(message);
    }

    /**
     * Same steps as sendMediaMessage except the final sendMessageRecord; the caller receives the
     * message and chooses when to send it.
     */
    final ChatMessage createMediaMessage(int msgType, String url, String id, String pic) {
        ChatMessage message = ImMessageHelper.createMessage(msgType);
        message.setState(0);
        message.setMessageId(id);
        message.setSendUserId(AppSession.getInstance().getUserId());
        message.setRecvUserId(StreamMessageManager.getInstance().getCurrentChatId());
        message.setUrl(pic);
        message.setPic(url);
        LogUtils.debug("PushingStreamFragment", "sentMessageToFriend picUrl:" + url);
        LogUtils.debug("PushingStreamFragment", "sendMedia senderUserId:" + AppSession.getInstance().getUserId() + " receiveId:" + StreamMessageManager.getInstance().getCurrentChatId());
        StreamMessageManager.getInstance().addMessage(message);
        FriendDatabase.getInstance().saveMessage(message);
        EventBus.getDefault().post(new GroupHolder());
        return message;
    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int i, long l, boolean b) {
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        boolean handled = false;
        Log.i("PushingStreamFragment", "onSingleTapUp X:" + event.getX() + ",Y:" + event.getY());
        // Tap-to-focus: coordinates are truncated to ints and passed to doSingleTapUp only after
        // READY; before that false is returned and the event stays unhandled here.
        if (isReady) {
            handled = true;
            streamingManager.doSingleTapUp((int) event.getX(), (int) event.getY());
        }
        return handled;
    }

    @Override
    public boolean onZoom(float factor) {
        boolean handled = false;
        if (isReady && streamingManager.isZoomSupported()) {
            // Maps the gesture factor onto 0..maxZoom: with maxZoom 30, factor 0.5 gives 15,
            // factor 1.4 gives 42 clamped to 30, and a negative factor gives 0.
            currentZoom = (int) (maxZoom * factor);
            currentZoom = Math.min(currentZoom, maxZoom);
            currentZoom = Math.max(0, currentZoom);
            Log.d("PushingStreamFragment", "zoom ongoing, scale: " + currentZoom + ",factor:" + factor + ",maxZoom:" + maxZoom);
            // Only one zoom message is queued at a time, 33 ms ahead, throttling updates to about
            // 30 per second; true is returned only when a message was queued.
            if (!handler.hasMessages(2)) {
                handler.sendMessageDelayed(handler.obtainMessage(2), 33);
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus status) {
        // Reports come at the interval given to StreamStatusConfig; NetSpeedLogTask gets the
        // status and runs on the UI thread.
        getActivity().runOnUiThread(new NetSpeedLogTask(this, status));
    }

    @Override
    public boolean onPreviewFrame(byte[] bytes, int i, int j) {
        return true;
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        // Audio capture failure is answered by switching to software video encoding and starting
        // again; true is returned whatever startStreaming returns.
        streamingManager.updateEncodingType(AVCodecType.SW_VIDEO_CODEC);
        streamingManager.startStreaming();
        return true;
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        Log.i("PushingStreamFragment", "onRestartStreamingHandled");
        // Returns startStreaming's result directly.
        return streamingManager.startStreaming();
    }

    @Override
    public Size onPreviewSizeSelected(List<Size> list) {
        // Picks the first size in list order whose height is at least 480; heights 240, 480, 720
        // pick the 480 entry. A null list or no qualifying size returns null.
        if (list != null) {
            for (Size size : list) {
                if (size.height >= 480) {
                    return size;
                }
            }
        }
        return null;
    }

    @Override
    public void onStateChanged(StreamingState state, Object extra) {
        // Set by seven failure states: IOERROR, UNKNOWN, AUDIO_RECORDING_FAIL, OPEN_CAMERA_FAIL,
        // DISCONNECTED and both URL errors.
        boolean streamingOff = false;
        switch (state) {
            case PREPARING:
                stateText = "PREPARING";
                LogUtils.debug("PushingStreamFragment", "onStateChanged PREPARING");
                break;
            case READY:
                // Enables tap and zoom input and caches the camera's maximum zoom for onZoom.
                isReady = true;
                maxZoom = streamingManager.getMaxZoom();
                stateText = "READY";
                LogUtils.debug("PushingStreamFragment", "onStateChanged: READY");
                break;
            case CONNECTING:
                stateText = "CONNECTING";
                LogUtils.debug("PushingStreamFragment", "onStateChanged CONNECTING");
                break;
            case STREAMING:
                stateText = "STREAMING";
                LogUtils.debug("PushingStreamFragment", "onStateChanged STREAMING");
                // Removing first keeps a single capture pending, 100 ms after streaming begins,
                // even if STREAMING repeats.
                handler.removeCallbacks(captureFrameTask);
                handler.postDelayed(captureFrameTask, 100);
                break;
            case SHUTDOWN:
                // SHUTDOWN, IOERROR and UNKNOWN put stateText back to READY; the buffer, camera
                // and torch cases leave its previous value.
                stateText = "READY";
                LogUtils.debug("PushingStreamFragment", "onStateChanged SHUTDOWN");
                break;
            case IOERROR:
                streamingOff = true;
                // statusLog only grows here, one line per IOERROR, DISCONNECTED or unauthorized
                // URL.
                statusLog = statusLog + "IOERROR\n";
                stateText = "READY";
                LogUtils.debug("PushingStreamFragment", "onStateChanged IOERROR");
                break;
            case UNKNOWN:
                streamingOff = true;
                stateText = "READY";
                LogUtils.debug("PushingStreamFragment", "onStateChanged UNKNOWN");
                break;
            case SENDING_BUFFER_EMPTY:
                LogUtils.debug("PushingStreamFragment", "onStateChanged SENDING_BUFFER_EMPTY");
                break;
            case SENDING_BUFFER_FULL:
                LogUtils.debug("PushingStreamFragment", "onStateChanged SENDING_BUFFER_FULL");
                break;
            case AUDIO_RECORDING_FAIL:
                LogUtils.debug("PushingStreamFragment", "onStateChanged AUDIO_RECORDING_FAIL");
                streamingOff = true;
                break;
            case OPEN_CAMERA_FAIL:
                Log.e("PushingStreamFragment", "Open Camera Fail. id:" + extra);
                streamingOff = true;
                break;
            case DISCONNECTED:
                statusLog = statusLog + "DISCONNECTED\n";
                streamingOff = true;
                break;
            case INVALID_STREAMING_URL:
                Log.e("PushingStreamFragment", "Invalid streaming url:" + extra);
                streamingOff = true;
                break;
            case UNAUTHORIZED_STREAMING_URL:
                Log.e("PushingStreamFragment", "Unauthorized streaming url:" + extra);
                statusLog = statusLog + "Unauthorized Url\n";
                streamingOff = true;
                break;
            case CAMERA_SWITCHED:
                if (extra != null) {
                    Log.i("PushingStreamFragment", "current camera id:" + (Integer) extra);
                }
                Log.i("PushingStreamFragment", "camera switched");
                break;
            case TORCH_INFO:
                if (extra != null) {
                    Log.i("PushingStreamFragment", "isSupportedTorch=" + (Boolean) extra);
                }
                break;
            default:
                break;
        }
        LogUtils.debug("PushingStreamFragment", "pushStream onStateChanged :" + stateText);
        // A failure state runs NetworkErrorTask on the UI thread unless the activity is already
        // finishing.
        if (streamingOff && !liveActivity.isFinishing()) {
            liveActivity.runOnUiThread(new NetworkErrorTask(this));
        }
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceChanged(int i, int i1) {
    }

    @Override
    public void onSurfaceDestroyed() {
    }

    @Override
    public int onDrawFrame(int i, int i1, int i2, float[] floats) {
        // Returns its first argument unchanged.
        return i;
    }

    // HTTP DNS first, then the system resolver, then a public DNS server
    private static DnsManager createDnsManager() {
        IResolver httpResolver = new DnspodFree();
        IResolver systemResolver = AndroidDnsServer.defaultResolver();
        IResolver publicResolver = null;
        try {
            // getByName on an address literal only parses it; if it throws anyway, publicResolver
            // stays null and so does the array's third slot.
            publicResolver = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{httpResolver, systemResolver, publicResolver});
    }

    /**
     * Prefers the third facing, then front, then back when neither exists.
     */
    private CAMERA_FACING_ID chooseCameraFacing() {
        if (CameraStreamingSetting.hasCameraFacing(CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return CAMERA_FACING_ID.CAMERA_FACING_3RD;
        }
        if (CameraStreamingSetting.hasCameraFacing(CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        }
        return CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }

    private void switchCamera(int index) {
        CAMERA_FACING_ID facingId;
        // Only the back and front ordinals map to their own facings; any other index, including an
        // out-of-range one, selects the third facing.
        if (index == CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
            facingId = CAMERA_FACING_ID.CAMERA_FACING_BACK;
        } else if (index == CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
            facingId = CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            facingId = CAMERA_FACING_ID.CAMERA_FACING_3RD;
        }
        Log.i("PushingStreamFragment", "switchCamera:" + facingId);
        streamingManager.switchCamera(facingId);
    }

    void uploadInBackground(String filePath, int index) {
        // The screen width from DisplayUtils is passed to CaptureFrameTask along with the file
        // path and index.
        int size = DisplayUtils.getScreenWidth(context);
        executor.execute(new CaptureFrameTask(this, filePath, index, size));
    }

    void sendHandlerMessage(int what, Object obj) {
        // Does nothing when handler is null. The message code is always 5; the caller's code
        // travels in arg1 and the payload in obj.
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 5;
            message.arg1 = what;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }

    void sendImageToQiniu(Bitmap picture) {
        LogUtils.debug("PushingStreamFragment", "sendImageToQiNiu");
        // Name is "Temp_" plus the current time in milliseconds with a .webp extension.
        String fileName = "Temp_" + String.valueOf(System.currentTimeMillis()) + ".webp";
        ImageFileUtils.saveBitmap(picture, MzApplication.getAppChannel(), fileName);
        // getAppChannel() is concatenated directly with the file name, with no separator added;
        // QiniuTokenCallback receives both the full path and the bare name.
        String mypath = MzApplication.getAppChannel() + fileName;
        AuthParam authParam = new AuthParam();
        authParam.setToken(AppSession.getInstance().getToken());
        MzEndpoints.getQiNiuToken(authParam, new QiniuTokenCallback(this, mypath, fileName));
    }

    public void setStatusText(String statusText) {
        // null leaves the line untouched, an empty string hides it, and any other text is shown.
        if (statusText != null) {
            if (statusText.isEmpty()) {
                friendStatus.setVisibility(View.GONE);
            } else {
                friendStatus.setVisibility(View.VISIBLE);
                friendStatus.setText(statusText);
            }
        }
    }

    public void showLoading() {
        loadingIcon.setVisibility(View.VISIBLE);
        // Starts a 500 ms loading animation on the now visible icon; hideLoading undoes both.
        ViewUtils.startLoadingAnimation(loadingIcon, 500);
    }

    public void hideLoading() {
        loadingIcon.setVisibility(View.GONE);
        loadingIcon.clearAnimation();
    }

    /**
     * Zeroes the retry count and cancels and drops the current timer.
     */
    private void resetWaitTimer() {
        waitTime = 0;
        timerArmed = false;
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    public void finishPushAnimated() {
        // Runs only while a push is in progress; scales the bottom bar and camera button back to 1
        // over 200 ms, sends a command to the current chat and resets, so a second call is a
        // no-op.
        if (isPushing) {
            bottomLayout.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            livingCameraButton.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            ImMessageHelper.sendCommand(StreamMessageManager.getInstance().getCurrentChatId());
            resetPushing();
        }
    }

    private class CameraSwitchTask implements Runnable {
        @Override
        public void run() {
            // Cycles through the device cameras: with 2 cameras, index 0 becomes 1 and 1 becomes
            // 0. The new index is stored under "chat_camera_id" for the next
            // initStreamingSettings.
            cameraIndex = (1 + cameraIndex) % CameraStreamingSetting.getNumberOfCameras();
            switchCamera(cameraIndex);
            Prefs.putInt2("chat_camera_id", cameraIndex);
            Log.i("PushingStreamFragment", "switch camera mCurrentCamFacingIndex:" + cameraIndex);
        }
    }

    private class OrientationSwitchTask implements Runnable {
        @Override
        public void run() {
            Log.i("PushingStreamFragment", "isEncOrientationPort:" + isPortrait);
            // Stops streaming first, then flips both flags together and applies PORT when portrait
            // or LAND otherwise before telling the manager the activity orientation changed.
            stopStreaming();
            orientationFlipped = !orientationFlipped;
            isPortrait = !isPortrait;
            streamingProfile.setEncodingOrientation(isPortrait ? ENCODING_ORIENTATION.PORT : ENCODING_ORIENTATION.LAND);
            streamingManager.setStreamingProfile(streamingProfile);
            streamingManager.notifyActivityOrientationChanged();
            Log.i("PushingStreamFragment", "EncodingOrientationSwitcher -");
        }
    }

    class WaitCountDownTimer extends CountDownTimer {
        @Override
        public void onFinish() {
            LogUtils.debug("PushingStreamFragment", "OptCountDownTimer finish");
            waitFinished = true;
            if (waitTimerDone) {
                waitTime = 0;
            } else {
                // Without waitTimerDone, each finish increments waitTime and restarts while it is
                // 3 or less, giving three restarts; the fourth unfinished finish, waitTime 4,
                // resets pushing and shows a failure window.
                waitTime++;
                LogUtils.debug("PushingStreamFragment", "wait timer finished waitTime:" + waitTime);
                if (waitTime <= 3) {
                    waitTimer.start();
                } else {
                    resetPushing();
                    ((PushLivingStreamActivity) getActivity()).showWindow(false, "\u53d1\u9001\u89c6\u9891\u5931\u8d25");
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int seconds = (int) millisUntilFinished / 20;
        }

        protected WaitCountDownTimer() {
            super(0L, 0L);
        }
    }

    class BackgroundCaptureTask implements Runnable {
        /**
         * Outer fragment reference for callbacks that receive this task.
         */
        final PushingStreamFragment fragment = PushingStreamFragment.this;

        private BackgroundCaptureTask() {
        }

        @Override
        public void run() {
            String filepath = "PLStreaming_" + System.currentTimeMillis() + ".webp";
            // Requests a 270 x 480 frame, a ratio of 0.5625 = 9/16, the 16:9 preview ratio with
            // sides swapped; the result goes to BeautyFrameCallback with this task.
            streamingManager.captureFrame(270, 480, new BeautyFrameCallback(this));
        }
    }
}
