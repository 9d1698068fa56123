/*
 * Runs a multi-user live video room that shows up to five video tiles. onCreate reads the room
 * identity from the Intent, precomputes tile sizes from the screen and posts a room-init runnable
 * after 500 ms. IM callbacks add or remove one canvas per remote user, and each change re-runs
 * applyLayoutState, which resizes the tiles and sets layoutState. layoutState in turn sizes the
 * per-user info panels in topContainer, which are matched to canvases by their Integer uid tag.
 * Camera frames are pulled from the beauty engine on a single background thread and pushed into
 * the external video source, gated by the volatile captureState. leaveRoom stops capture, leaves
 * the channel, unhooks the IM listeners and finishes the activity after a delay.
 */
package me.mz.lanrorix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tornero.beauty.BeautyEngine;
import com.tornero.beauty.widget.BeautyCameraView;

import io.agora.extvideo.AgoraVideoSource;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.mz.lanrorix.Living.BaseEngineEventHandlerActivity;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.utils.DialogUtils;
import me.mz.lanrorix.location.service.LocationData;
import me.lanrorix.view.DragViewGroup;
import me.lanrorix.view.FavorView;
import me.lanrorix.view.FlowLayout;
import me.lanrorix.view.LivingCanvasMultiple;
import me.lanrorix.view.RoomInfoLayout;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.RoomListInfo;
import me.mz.net.api.params.LanrorixRefParam;
import me.mz.net.api.params.RoomLocationParam;
import me.mz.net.im.HistoryListener;
import me.mz.net.im.ImSocketClient;
import me.mz.net.im.ImMessage;
import me.mz.net.im.event.RoomEventListener;
import com.dev.tools.log.LogUtils;
import com.im.sdk.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

//多人房间
public class LivingMultipleRoomActivity extends BaseEngineEventHandlerActivity
        implements FavorView.FavorListener, RoomInfoLayout.ActionListener, ImSocketClient.MessageListener,
            ImSocketClient.FriendListener, HistoryListener, RoomEventListener {
    /**
     * Tile sizes derived once in onCreate from the display in pixels; on a 1080x1920 screen
     * halfWidthThirdHeightParams is 540x640 and fullWidthHalfHeightParams is 1080x960.
     */
    private ViewGroup.LayoutParams halfWidthHalfHeightParams, halfWidthThirdHeightParams,
            fullWidthHalfHeightParams, fullWidthThirdHeightParams;
    private int screenHeight, screenWidth;

    private FlowLayout remoteContainer;
    FlowLayout topContainer;

    private RtcEngine rtcEngine;

    /**
     * Passed to setVideoProfile in onResult just before the channel is joined.
     */
    private int videoProfile = 21;

    /**
     * External frame sink, attached in initRtcEngine and fed by CameraFrameTask; leaveRoom
     * detaches and nulls it, after which the capture loop drops frames instead of delivering them.
     */
    private AgoraVideoSource videoSource;

    private BeautyCameraView cameraView;

    /**
     * Camera request size and rate handed to cameraView.setCameraParams; the same size is passed
     * to DeliverFrame with height first.
     */
    private int captureWidth = 320;
    private int captureHeight = 240;
    private int captureFps = 15;
    /**
     * Uid of the room owner; any canvas or panel whose uid equals it shows the owner marker.
     */
    private int roomCreateId;
    private boolean cameraFlagS = true;
    private boolean cameraFlagT = true;
    /**
     * 0 means idle and 1 means capturing. It is volatile because leaveRoom writes it on the UI
     * thread while CameraFrameTask polls it on the executor thread.
     */
    private volatile int captureState = 0;
    BeautyEngine beautyEngine;

    private String roomName;
    private DragViewGroup dragLayout;
    boolean unusedFlag;
    //当前LayoutState
    RoomInfoLayout.State layoutState;
    /**
     * Frame buffer shared with the capture thread; it holds the latest frame only until that frame
     * is delivered.
     */
    byte[] yuvFrame;
    private View loadingView;
    GifImageView loadingGif;
    HeadsetPlugReceiver headsetReceiver;

    boolean pendingToggle = false;

    private boolean resumed; // 用于判断第一次Activity启动

    /**
     * Delay before MultipleFavorRunnable runs after a favor tap on a remote canvas.
     */
    private long favorIntervalMs = 1000;

    /**
     * favorCount is a single counter shared by all remote canvases, so each tap increments it
     * whichever user was tapped.
     */
    int uid, roomId, favorCount = 0;
    /**
     * Running favor totals per receiving uid, built up in onError and restored onto panels by
     * bindRoomData.
     */
    private HashMap<Integer,Integer> favorCounts = new HashMap<Integer,Integer>();
    /**
     * Remote canvases only; the local canvas is never added here or to userCanvases, so
     * userCanvases.size() is the remote user count that the layout code branches on.
     */
    Vector<View> canvasList = new Vector<View>();
    ArrayList<RoomListInfo> roomItems;
    LivingCanvasMultiple localCanvas, spareCanvas;
    Vector<View> userCanvases;
    /**
     * Maps a user id to the IM id from join and list messages; onDestroy clears it.
     */
    HashMap<Integer, String> imUserIds = new HashMap<Integer, String>();

    /**
     * One worker thread, so capture tasks run strictly one after another and never overlap on the
     * beauty engine.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_room);
        com.jude.swipbackhelper.b.a(this).a(false);
        com.jude.swipbackhelper.b.a(this).b(true);
        dragLayout = (DragViewGroup)findViewById(R.id.drag_layout);

        topContainer = (FlowLayout)findViewById(R.id.top_container);
        // The default argument is evaluated before the lookup, so the session user id must parse
        // as an int even when the extra is present.
        roomCreateId = getIntent().getIntExtra("roomCreateId", Integer.parseInt(AppSession.getInstance().getUserId()));
        roomId = getIntent().getIntExtra("roomId", 0);
        roomName = getIntent().getStringExtra("roomName");
        dragLayout.setTitle(roomName);

        // A missing extra reaches Integer.valueOf as null, which throws NumberFormatException just
        // like non-numeric text, so both cases fall back to uid 0.
        try{
            uid = Integer.valueOf(getIntent().getStringExtra("uid"));
        }catch(NumberFormatException e){
            uid = 0;
        }

        LogUtils.d("LivingMultipleRoomActivity", "mUid = " + uid + " mRoomId = " + roomId + " mRoomCreateId = " + roomCreateId);
        userCanvases = new Vector<View>();
        final WindowManager wm = this.getWindowManager();
        screenHeight = wm.getDefaultDisplay().getHeight();
        screenWidth = wm.getDefaultDisplay().getWidth();
        halfWidthHalfHeightParams = new ViewGroup.LayoutParams(screenWidth/2, screenHeight/2);
        halfWidthThirdHeightParams = new ViewGroup.LayoutParams(screenWidth/2, screenHeight/3);
        fullWidthHalfHeightParams = new ViewGroup.LayoutParams(screenWidth, screenHeight/2);
        fullWidthThirdHeightParams = new ViewGroup.LayoutParams(screenWidth, screenHeight/3);

        remoteContainer = (FlowLayout)findViewById(R.id.container);

        // The handler is bound to the main looper, so the delayed room setup runs on the UI thread
        // once the layout exists.
        new Handler().postDelayed(new RoomInitRunnable(this), 500);

        dragLayout.setOpenListener(new DragListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is rebound on every resume. The camera is resumed only when returning to the
        // activity, because on the first start resumed is still false.
        if (beautyEngine != null) {
            if (beautyEngine.getView() != cameraView) {
                beautyEngine.setView(cameraView);
            }

            if (resumed) { // recover the activity, but not for the activity start
                if (beautyEngine.isGlReady()) {
                    beautyEngine.resumeCamera();
                }
            }
        }

        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // onPause and onStop both stop the camera, and onStart restarts it, so the preview runs
        // only while the activity is visible.
        if (beautyEngine != null) {
            beautyEngine.stopCamera();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver is registered on each start and paired with the unregister in onStop.
        registerHeadsetReceiver();
        MzApplication.getInstance().registerLivingActivity(this);
        if (beautyEngine != null) {
            beautyEngine.startCamera();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the application's reference so callbacks stop reaching this activity while it is
        // stopped.
        MzApplication.getInstance().registerLivingActivity((BaseEngineEventHandlerActivity) null);
        try {
           // Unregister failures are printed and ignored so the camera is still stopped below.
           unregisterHeadsetReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beautyEngine != null) {
            beautyEngine.stopCamera();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imUserIds.clear();
    }

    @Override
    public void onBackPressed() {
        exit(null);
    }

    /**
     * Setting captureState to 0 first ends CameraFrameTask's loop, which then calls stopYuv on its
     * own captured engine reference even though beautyEngine is nulled here. An indication
     * interval of 0 stops the volume reports started in initRtcEngine. Removing the IM listeners
     * before finishing keeps late room events away from a closing screen.
     */
    final void leaveRoom() {
        captureState =0;
        if(beautyEngine != null) {
            beautyEngine.stopCamera();
            beautyEngine = null;
        }
        if(rtcEngine != null) {
            rtcEngine.leaveChannel();
            rtcEngine.enableAudioVolumeIndication(0, 3);
        }
        if(videoSource != null) {
            videoSource.Detach();
            videoSource = null;
        }
        if(loadingView != null) {
            hideLoadingView();
            loadingGif = null;
            loadingView = null;
        }
        MzApplication.getInstance().getImClient().setRoomListener((HistoryListener)null);
        MzApplication.getInstance().getImClient().setSocketListener((ImSocketClient.FriendListener)null);
        UserInfo userInfo = new UserInfo();
        userInfo.setRoomId(uid);
        userInfo.setName(AppSession.getInstance().getNickname());
        userInfo.setUserId(10086);
        MzApplication.getInstance().getImClient().setUserInfo(userInfo);
        // Finishing is deferred 800 ms so the teardown above can take effect first.
        new Handler().postDelayed(new FinishActivityRunnable(this), 800);
    }

    //设置本人采集的数据...
    final void setupLocalCanvas(){
        // Reuses the existing BeautyEngine singleton when there is one and builds a new engine
        // only otherwise.
        BeautyEngine.Builder builder = new BeautyEngine.Builder();

        cameraView = new BeautyCameraView(this);
        beautyEngine = BeautyEngine.getInstance();
        if(beautyEngine == null) {
            beautyEngine = builder.build();
        }
        beautyEngine.setView(cameraView);
        cameraView.setCameraParams(captureWidth, captureHeight,
                captureFps, cameraFlagS, cameraFlagT);

        localCanvas = new LivingCanvasMultiple(this);
        localCanvas.addVideoView(cameraView);
        // The uid tag lets findCanvasByUid, the panels and the favor code all match canvases by
        // user.
        localCanvas.setTag(uid);
        localCanvas.setFavorViewVisible(true);

        localCanvas.setUserName(AppSession.getInstance().getNickname());
        localCanvas.setSex(AppSession.getInstance().getSex());
        if(roomCreateId == uid)
            localCanvas.setRoomOwnerVisible(true);
        localCanvas.setOnBlurClickListener(new BeautyToggleClickListener(this));
        // The local canvas goes into the container but not into userCanvases, so with no remote
        // users it is laid out as state ONE next to the loading placeholder.
        addCanvasToLayout(localCanvas);
        // Capture is started 100 ms later, after the camera view has been attached.
        new Handler().postDelayed(new StartCameraRunnable(this), 100);
    }

    @Override
    public void onRefresh2() {
        // Shows the loading view, then posts a runnable to hide it 1500 ms later.
        runOnUiThread(new ShowLoadingRunnable(this));
        new Handler().postDelayed(new HideLoadingRunnable(this), 1500);
    }

    // 为加入的用户新建视频画面
    void addRemoteUser(int userId, String nickname, int sex) {
        // The duplicate check scans every container child, so a repeated join for the same uid
        // only logs.
        if (findCanvasByUid(userId) == null) {
            SurfaceView surfaceView = RtcEngine.CreateRendererView(getApplicationContext());
            LivingCanvasMultiple remoteCanvas = new LivingCanvasMultiple(this);
            remoteCanvas.setUserName(nickname);
            remoteCanvas.setSex(sex);
            remoteCanvas.addVideoView(surfaceView);
            remoteCanvas.setTag(userId);
            if (roomCreateId == userId) {
                remoteCanvas.setRoomOwnerVisible(true);
            }
            // Both lists must hold the canvas before addCanvasToLayout runs, because
            // applyLayoutState sizes the tiles from userCanvases.size(). For example, the first
            // remote user makes the size 1, which removes the placeholder and selects state TWO.
            userCanvases.add(remoteCanvas);
            canvasList.add(remoteCanvas);
            addCanvasToLayout(remoteCanvas);
            // Binds the surface to this uid with render mode 1, so the user's stream is drawn once
            // it arrives.
            rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, 1, userId));
            LogUtils.i("LivingMultipleRoomActivity", "用户加入，新建视频画面..." + userId);
        } else {
            LogUtils.i("LivingMultipleRoomActivity", "用户加入，视频画面已存在..." + userId);
        }
    }

    @Override
    public void onMessage(HashMap<String, String> message) {
        LogUtils.i("LivingMultipleRoomActivity", "onImUserOnline:" + message.toString());
        int userId= Integer.valueOf(message.get("userid"));
        String nickname = message.get("nickname");
        int sex = Integer.valueOf(message.get("sex"));
        String imUserId = message.get("imuserid");
        imUserIds.put(userId, imUserId);
        runOnUiThread(new RemoteUserJoinedRunnable(this, userId, nickname, sex));
    }

    @Override
    public void onImUserOffline(HashMap<String, String> message) {
        // The fields are parsed the same way as a join, but only the id and nickname go to the
        // removal runnable.
        int userId = Integer.valueOf(message.get("userid"));
        String nickUserId= message.get("nickname");
        int sex = Integer.valueOf(message.get("sex"));
        LogUtils.i("LivingMultipleRoomActivity", "onImUserOffline:" + userId);
        runOnUiThread(new RemoteUserLeftRunnable(this, userId, nickUserId));
    }

    @Override
    public void onListLoaded(ArrayList<HashMap<String, String>> allUser) {
        LogUtils.i("LivingMultipleRoomActivity", "onUpdateUserList:" + allUser.toString());
        // Posts one update runnable per listed user, so a list of n users queues n UI tasks.
        for(HashMap<String, String> data : allUser) {
            int userId= Integer.valueOf(data.get("userid"));
            String nickname = data.get("nickname");
            int sex = Integer.valueOf(data.get("sex"));
            String imUserId = data.get("imuserid");
            imUserIds.put(userId, imUserId);
            runOnUiThread(new RoomUpdateRunnable(this, userId, nickname, sex));
        }
    }

    @Override
    public void onResult(boolean result) {
        LogUtils.i("LivingMultipleRoomActivity", " onRoomJoined ... mRoomId:" + roomId + " mUid:" + uid);
        // The channel is joined only after a successful IM room join; the channel name is the
        // decimal roomId and the RTC uid is the user's own uid.
        if(result){
            rtcEngine.enableVideo();
            rtcEngine.setVideoProfile(videoProfile);
            rtcEngine.setParameters("{\"che.video.local.camera_index\":1024}");
            rtcEngine.joinChannel("YOUR_AGORA_APP_ID", ""+roomId, "", uid);
        }
    }

    @Override
    public void onEmpty() {
        // Shows the removal notice, then posts a room reload runnable after 800 ms.
        showYellowTopWindow("你 被踢出了房间");
        new Handler().postDelayed(new RoomReloadRunnable(this), 800);
    }

    @Override
    public void onError(String errorString){
        // The payload is a JSON favor notice; optString yields an empty string for an absent key,
        // which the check below treats as nothing to do.
        String recvUserId = "";
        String loveNum = "";
        try {
            JSONObject obj = new JSONObject(errorString);
            recvUserId = obj.optString("RecvUserId");
            loveNum = obj.optString("LoveNum");
            LogUtils.d("LivingMultipleRoomActivity", "onFavor = " + errorString.toString() + " recvUserId = " + recvUserId + " LoveNum = " + loveNum);
            int size = canvasList.size();
            if(size > 0 && recvUserId != null && !recvUserId.isEmpty() && loveNum != null && !loveNum.isEmpty()) {
                for(int i = 0; i < size; i++){
                    int favorUid = (Integer) canvasList.get(i).getTag();
                    if( favorUid == Integer.parseInt(recvUserId)) {
                        int favorNum = Integer.parseInt(loveNum);
                        LivingCanvasMultiple canvasFavor = (LivingCanvasMultiple) canvasList.get(i);
                        Integer old = favorCounts.get(favorUid);
                        // Accumulates per receiver: with a stored 3 and an incoming 2 the total
                        // becomes 5. A missing or non-positive stored value is replaced outright.
                        if (old != null && old > 0) {
                            Integer newValue = old + favorNum;
                            favorCounts.put(favorUid, newValue);
                        } else {
                             favorCounts.put(favorUid, favorNum);
                        }
                        // A single favor plays one centered animation. Larger counts are capped at
                        // 1000 and spread over one second: 4 favors post at 0, 250, 500 and 750
                        // ms.
                        if(favorNum == 1) {
                            canvasFavor.playFavorAtCenter();
                        }else if(favorNum > 1) {
                                int favorShows = Math.min(favorNum, 1000);
                                for(int j = 0; j < favorShows; j++){
                                new Handler(Looper.getMainLooper()).postDelayed(new CanvasUpdateRunnable(this, canvasFavor), 1000 * j / favorShows);
                            }
                        }
                    }
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        // Engine callbacks arrive off the UI thread, so the join result is handed to the UI
        // thread.
        this.runOnUiThread(new JoinChannelRunnable(this, channel, uid));
    }

    //语音声音提动
    @Override
    public synchronized void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);
        // Forwards the speaker list to the UI thread for display.
        this.runOnUiThread(new AudioVolumeRunnable(this, speakers));
    }

    /**
     * n is the number of remote canvases and the container holds n+1 canvases. With n=0, child 0
     * is the loading placeholder and child 1 is the local canvas, so two full-width half-height
     * tiles. With n=2 there are two half tiles and one full-width tile below. With more than four
     * remote users no branch matches and the sizes and state stay as they were.
     */
    private void applyLayoutState(){
        if(userCanvases.size() == 0) {
            remoteContainer.getChildAt(0).setLayoutParams(fullWidthHalfHeightParams);
            remoteContainer.getChildAt(1).setLayoutParams(fullWidthHalfHeightParams);
            layoutState = RoomInfoLayout.State.ONE;
        } else if(userCanvases.size() == 1) {
            remoteContainer.getChildAt(0).setLayoutParams(fullWidthHalfHeightParams);
            remoteContainer.getChildAt(1).setLayoutParams(fullWidthHalfHeightParams);
            layoutState = RoomInfoLayout.State.TWO;
        } else if(userCanvases.size() == 2) {
            remoteContainer.getChildAt(0).setLayoutParams(halfWidthHalfHeightParams);
            remoteContainer.getChildAt(1).setLayoutParams(halfWidthHalfHeightParams);
            remoteContainer.getChildAt(2).setLayoutParams(fullWidthHalfHeightParams);
            layoutState = RoomInfoLayout.State.THREE;
        } else if(userCanvases.size() == 3) {
            remoteContainer.getChildAt(0).setLayoutParams(halfWidthHalfHeightParams);
            remoteContainer.getChildAt(1).setLayoutParams(halfWidthHalfHeightParams);
            remoteContainer.getChildAt(2).setLayoutParams(halfWidthHalfHeightParams);
            remoteContainer.getChildAt(3).setLayoutParams(halfWidthHalfHeightParams);
            layoutState = RoomInfoLayout.State.FOUR;
        } else if(userCanvases.size() == 4) {
            remoteContainer.getChildAt(0).setLayoutParams(halfWidthThirdHeightParams);
            remoteContainer.getChildAt(1).setLayoutParams(halfWidthThirdHeightParams);
            remoteContainer.getChildAt(2).setLayoutParams(halfWidthThirdHeightParams);
            remoteContainer.getChildAt(3).setLayoutParams(halfWidthThirdHeightParams);
            remoteContainer.getChildAt(4).setLayoutParams(fullWidthThirdHeightParams);
            layoutState = RoomInfoLayout.State.FIVE;
        }
        localCanvas.requestLayout();
        // Run after every layout change so newly added remote canvases get the favor view and
        // listener.
        updateFavorViews();
    }

    private void updateFavorViews(){
        int size = userCanvases.size();
        if(size > 0){
            for(int i = 0; i < size; i++){
               LivingCanvasMultiple livingCanvasMultiple = (LivingCanvasMultiple)userCanvases.get(i);
                livingCanvasMultiple.setFavorViewVisible(true);
                livingCanvasMultiple.setOnFavorListener(this);
            }
        }
    }

    @Override
    public void onFavorClick(int toUid) {
        // The loop variable uid shadows the field; only the canvas tagged toUid is updated, and
        // its follow-up runnable is posted favorIntervalMs later.
        int size = userCanvases.size();
        if(size > 0){
            for(int i = 0; i < size; i++){
                LivingCanvasMultiple livingCanvasMultiple = (LivingCanvasMultiple)userCanvases.get(i);
                int uid = (Integer) livingCanvasMultiple.getTag();
                if(toUid ==  uid) {
                    LogUtils.d("LivingMultipleRoomActivity", "multipleFavor = " + favorCount);
                    livingCanvasMultiple.setCount(++favorCount);
                    new Handler(Looper.getMainLooper()).postDelayed(new MultipleFavorRunnable(this, livingCanvasMultiple, toUid), favorIntervalMs);
                }
            }
        }
    }

    /**
     * The first view is appended and later ones are inserted at index 0, so the newest canvas
     * comes first.
     */
    private synchronized void addCanvasToLayout(View child) {
        if (remoteContainer.getChildCount() == 0) {
            remoteContainer.addView(child);
        } else {
            remoteContainer.addView(child, 0);
        }

        // With no remote users the placeholder is put back at the front with an Integer tag, so
        // the tag casts in findCanvasByUid and applyLayoutState's child indexes still hold. Once a
        // remote user exists it is removed and its gif cleared.
        if(userCanvases.size() == 0) {
            if(loadingView == null) {
                loadingView = createLoadingView();
            }
            loadingView.setTag(10);
            remoteContainer.addView(loadingView, 0);
        } else {
            if(loadingView != null) {
                remoteContainer.removeView(loadingView);
                hideLoadingView();
            }
        }
        applyLayoutState();
        // Panels are added only outside state ONE, so the local canvas, which is added while no
        // remote user exists, gets no panel. Each remote join adds one panel, keeping the panel
        // count equal to the remote count.
        if(layoutState != RoomInfoLayout.State.ONE)
            addRoomInfo((Integer) child.getTag());
    }

    /**
     * Scans every child, including the local canvas and the placeholder, and returns the first tag
     * match or null. Every child must carry an Integer tag for the cast.
     */
    final View findCanvasByUid(int uid) {
        for(int i = 0; i < remoteContainer.getChildCount(); i++) {
            View view = remoteContainer.getChildAt(i);
            if(((Integer) view.getTag()) == uid)
                return view;
        }
        return null;
    }

    // 移除离开用户的视频窗口
    final synchronized void removeRemoteUser(int uid) {
        // Only remote canvases are searched, so the local canvas can never be removed here. The
        // break after the first match means removing from the list mid-loop does not skip an
        // element.
        for(int i = 0; i < userCanvases.size(); i++){
            View view = userCanvases.get(i);
            if(((Integer)view.getTag()) == uid) {
                remoteContainer.removeView(view);
                userCanvases.remove(view);
                canvasList.remove(view);
                // When the last remote user leaves, the placeholder must be back at index 0 before
                // applyLayoutState sizes the first two children.
                if(userCanvases.size() == 0) {
                    if(loadingView == null) {
                        loadingView = createLoadingView();
                    }
                    loadingView.setTag(10);
                    remoteContainer.addView(loadingView, 0);
                }
                applyLayoutState();

                removeRoomInfo(uid);
                LogUtils.i("LivingMultipleRoomActivity", "移除用户窗口:" + uid);
                break;
            }
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        LogUtils.i("LivingMultipleRoomActivity", "onFirstRemoteVideoDecoded--->uid:" + uid + " width:" + width + " height:" + height);
    }

    protected void initRtcEngine(){
        ((MzApplication)getApplication()).initRtcEngine("YOUR_AGORA_APP_ID");
        rtcEngine = ((MzApplication)getApplication()).getRtcEngine();

        // The source is created once and attached before any frames are delivered.
        if (null == videoSource) {
            videoSource = new AgoraVideoSource();
        }
        videoSource.Attach();

        // unmute local video
        rtcEngine.muteLocalVideoStream(false);
        rtcEngine.muteLocalAudioStream(false);
        // Reports speaker volume every 1000 ms to onAudioVolumeIndication until leaveRoom passes
        // 0.
        rtcEngine.enableAudioVolumeIndication(1000, 3);
        rtcEngine.muteAllRemoteVideoStreams(false);

        rtcEngine.monitorHeadsetEvent(true);
        rtcEngine.monitorBluetoothHeadsetEvent(true);
        rtcEngine.setEnableSpeakerphone(true);
        rtcEngine.setPreferHeadset(true);
    }

    //向IM服务器发送命令
    void sendImCommand(String otherId, int command){
        // onMicOff uses command 1 with the target's id as a string.
        MzApplication.getInstance().getImClient().sendText(otherId, command);
    }

    final void sendImUserRequest(int userId) {
        MzApplication.getInstance().getImClient().kickUser(userId);
    }

    void sendFavorRequest(int userId, int numLoves) {
        // The sender is the session user id parsed as an int, so it must be numeric.
        MzApplication.getInstance().getImClient().sendLoveClick(Integer.parseInt(AppSession.getInstance().getUserId()), userId, numLoves);
    }

    /**
     * Status 1 and status 4 are the only ones handled. notifyId is matched against both the item's
     * lanrorix id string and the Integer tags of the info panels.
     */
    @Override
    public void onFriendStatus(String notifyId, int status) {
        // Nothing happens until roomItems is set. childCount is read once, and notifyId must be
        // numeric for the tag comparison.
        if(roomItems != null) {
            int childCount = topContainer.getChildCount();
            if (status == 1) {
                for (int i = 0; i < roomItems.size(); i++) {
                    RoomListInfo listInfo = roomItems.get(i);
                    if (listInfo.getLanrorixId().equals(notifyId)) {
                        runOnUiThread(new MicFriendJoinRunnable(this, listInfo));

                        // Only the first panel whose tag equals the notified id is refreshed.
                        for (int j = 0; j < childCount; j++) {
                            RoomInfoLayout roomInfoLayout =
                                    (RoomInfoLayout) topContainer.getChildAt(j);
                            if (Integer.parseInt(notifyId) ==
                                    (int) roomInfoLayout.getTag()) {
                                runOnUiThread(new RoomInfoUpdateRunnable(this, roomInfoLayout));
                                break;
                            }
                        }
                    }
                }
            } else if (status == 4) {
                for (int i = 0; i < roomItems.size(); i++) {
                    RoomListInfo listInfo = roomItems.get(i);
                    // Breaking out of the labeled block skips the rest of this item's panel scan
                    // only; the outer loop continues with the next item.
                    safariAll:{
                        String key = listInfo.getLanrorixId();
                        if (key.equals(notifyId)) {
                            String tips = imUserIds.get(Integer.valueOf(key));
                            if (tips != null && !tips.isEmpty()) {
                            }
                            runOnUiThread(new MicFriendNotifyRunnable(this, listInfo));
                            for (int j = 0; j < childCount; j++) {
                                RoomInfoLayout roomInfoLayout =
                                        (RoomInfoLayout) topContainer.getChildAt(j);
                                if (Integer.parseInt(notifyId) ==
                                        (int) roomInfoLayout.getTag()) {
                                    runOnUiThread(new RoomInfoResetRunnable(this, roomInfoLayout));
                                    break safariAll;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A state of 0 clears the flag and 1 sets it. Any other value keeps the previous flag
            // but still re-applies the audio route.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    headsetPlugged = false;
                } else if (intent.getIntExtra("state", 0) == 1) {
                    headsetPlugged = true;
                }
                applyAudioRoute(headsetPlugged);
            }
        }
    }
    /**
     * Last known wired-headset state, written by the receiver and by applyAudioRoute.
     */
    private boolean headsetPlugged = false;

    private class CameraFrameTask implements Runnable{

        @Override
        public void run() {
            // Polls every 10 ms until any earlier capture has reset the state to idle before
            // starting the YUV stream.
            while (captureState != 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (captureState == 0) { // prepare
                beautyEngine.startYuv();
                captureState = 1;
                LogUtils.i("corelib", ">>>> cameraEngin startYuv.... start Capture");
            }

            // A local copy is kept because leaveRoom nulls beautyEngine while this loop may still
            // be reading; stopYuv below uses the same instance.
            final BeautyEngine engine = beautyEngine;
            while (captureState == 1) {
                long beginTime = System.currentTimeMillis();
                yuvFrame = engine.getYuv();
                long endTime = System.currentTimeMillis();
                // No frame yet: sleep 10 ms and retry instead of spinning.
                if (yuvFrame == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                if (videoSource != null) {
                    long beforeDeliver = System.currentTimeMillis();
                    // width and height are passed swapped
                    videoSource.DeliverFrame(yuvFrame, captureHeight,
                            captureWidth, 0, 0, 0, 0, 0,
                            System.currentTimeMillis(), 3);
                    long afterDeliver = System.currentTimeMillis();

                    LogUtils.i("corelib", ">>>> yuv " + yuvFrame.length + " "
                            + yuvFrame[0] + " time:" + System.currentTimeMillis()
                            + ">>>> " + (endTime - beginTime) + " " + (afterDeliver - beforeDeliver));
                }
                // The buffer is cleared after each delivery so the next read starts empty.
                yuvFrame = null;
            }

            if (engine != null) {
                engine.stopYuv();
            }

            // Resetting to idle lets the next queued CameraFrameTask pass its wait loop.
            captureState = 0;
            LogUtils.i("corelib", ">>>> cameraEngin stopYuv.... stop Capture " + captureState);
        }
    }

    final void startCameraCapture() {
        // Queued on the single-thread executor, so a second call runs only after the first task's
        // loop has ended.
        executor.execute(new CameraFrameTask());
    }

    private  View createLoadingView(){
        // The loading view is inflated once and then reused, so repeated add and remove cycles
        // share one instance.
        if(loadingView == null) {
            loadingView = LayoutInflater.from(this).inflate(R.layout.living_loading_view, null);
            loadingGif= (GifImageView)loadingView.findViewById(R.id.mGifImageView);
        }
        return loadingView;
    }

    public void hideLoadingView() {
        // Requires createLoadingView to have run first, since loadingGif is set only there.
        loadingGif.setImageDrawable(null);
    }


    protected void applyAudioRoute(boolean headsetPlug){
        // Both branches leave the speakerphone enabled and differ only in whether the headset is
        // preferred; with no engine only the flag is updated.
        headsetPlugged = headsetPlug;
        if(rtcEngine != null) {
            if(headsetPlug) {
                rtcEngine.setEnableSpeakerphone(true);
                rtcEngine.setPreferHeadset(true);
            } else {

                boolean speakerphoneEnabled = rtcEngine.isSpeakerphoneEnabled();

                if(!speakerphoneEnabled){
                    rtcEngine.setEnableSpeakerphone(true);
                }
                rtcEngine.setPreferHeadset(false);
            }
        }
    }

    private void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the wired-headset broadcast that HeadsetPlugReceiver handles.
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver, intentFilter);
    }

    private void unregisterHeadsetReceiver() {
        unregisterReceiver(headsetReceiver);
    }

    final synchronized void refreshRoomLayouts(){
        RoomInfoLayout roomInfoLayout;
        // Panel count is one less than the tile count: state TWO has one panel and FIVE has four.
        // The sizes mirror the first tiles of applyLayoutState, and each panel is given the
        // current state and this activity as listener.
        if(layoutState == RoomInfoLayout.State.ONE) { //初始化的时候 一个人都没有呢

        }else if(layoutState == RoomInfoLayout.State.TWO) {

            topContainer.getChildAt(0).setLayoutParams(fullWidthHalfHeightParams);
            roomInfoLayout = (RoomInfoLayout) topContainer.getChildAt(0);
            roomInfoLayout.applyState(layoutState).setListener(this);

        }else if(layoutState == RoomInfoLayout.State.THREE) {
            topContainer.getChildAt(0).setLayoutParams(halfWidthHalfHeightParams);
            topContainer.getChildAt(1).setLayoutParams(halfWidthHalfHeightParams);
            roomInfoLayout = (RoomInfoLayout) topContainer.getChildAt(0);
            roomInfoLayout.applyState(layoutState).setListener(this);
            roomInfoLayout = (RoomInfoLayout) topContainer.getChildAt(1);
            roomInfoLayout.applyState(layoutState).setListener(this);

        }else if(layoutState == RoomInfoLayout.State.FOUR) {

            topContainer.getChildAt(0).setLayoutParams(halfWidthHalfHeightParams);
            topContainer.getChildAt(1).setLayoutParams(halfWidthHalfHeightParams);
            topContainer.getChildAt(2).setLayoutParams(halfWidthHalfHeightParams);
            roomInfoLayout = (RoomInfoLayout) topContainer.getChildAt(0);
            roomInfoLayout.applyState(layoutState).setListener(this);
            roomInfoLayout = (RoomInfoLayout) topContainer.getChildAt(1);
            roomInfoLayout.applyState(layoutState).setListener(this);
            roomInfoLayout = (RoomInfoLayout) topContainer.getChildAt(2);
            roomInfoLayout.applyState(layoutState).setListener(this);

        }else if(layoutState == RoomInfoLayout.State.FIVE) {

            topContainer.getChildAt(0).setLayoutParams(halfWidthThirdHeightParams);
            topContainer.getChildAt(1).setLayoutParams(halfWidthThirdHeightParams);
            topContainer.getChildAt(2).setLayoutParams(halfWidthThirdHeightParams);
            topContainer.getChildAt(3).setLayoutParams(halfWidthThirdHeightParams);

            roomInfoLayout = (RoomInfoLayout) topContainer.getChildAt(0);
            roomInfoLayout.applyState(layoutState).setListener(this);
            roomInfoLayout = (RoomInfoLayout) topContainer.getChildAt(1);
            roomInfoLayout.applyState(layoutState).setListener(this);
            roomInfoLayout = (RoomInfoLayout) topContainer.getChildAt(2);
            roomInfoLayout.applyState(layoutState).setListener(this);
            roomInfoLayout = (RoomInfoLayout) topContainer.getChildAt(3);
            roomInfoLayout.applyState(layoutState).setListener(this);
        }
        if(layoutState != RoomInfoLayout.State.ONE) {
            // Once any panel exists, the room's user list is requested so the panels can be
            // filled.
            uploadLocationInfo();
        }
    }

    @Override
    public void onKickUser(int userId) {
        //踢用户出房间
        DialogUtils.showTirenDialog(this, new KickDialogClickListener(this, userId));
    }

    @Override
    public void onMicOff(int userId) {
        // Sends command 1 to the user, then refreshes the first panel tagged with that id on the
        // UI thread.
        sendImCommand(""+userId, 1);
        int childCount = topContainer.getChildCount();
            for (int j = 0; j < childCount; j++) {
                RoomInfoLayout roomInfoLayout =
                        (RoomInfoLayout) topContainer.getChildAt(j);
                if (userId == (int) roomInfoLayout.getTag()) {
                    runOnUiThread(new RoomInfoRefreshRunnable(this, roomInfoLayout));
                    break;
                }
            }
    }

    @Override
    public void onWatchLive(int targetUserId) {
        // Looks up the target user's room before entering it.
        requestEnterRoom(targetUserId);
    }

    public synchronized void removeRoomInfo(int uid) {
        // Removes only the first panel whose tag matches; sizes are recomputed only while the drag
        // layout is open.
        for(int i = 0; i < topContainer.getChildCount(); i++) {
            View child = topContainer.getChildAt(i);
            if((int)child.getTag() == uid){
                topContainer.removeView(child);
                break;
            }
        }

        if(dragLayout.isOpen())
            refreshRoomLayouts();
    }

    public synchronized void addRoomInfo(int uid){
        // Each panel is built for the current layoutState and tagged with the same uid as its
        // canvas; like canvases, new panels go to index 0.
        RoomInfoLayout roomInfoLayout = new RoomInfoLayout(this, layoutState);
        roomInfoLayout.setUid(uid);
        roomInfoLayout.setTag(uid);
        roomInfoLayout.setRoomCreateId(roomCreateId);
        LogUtils.d("LivingMultipleRoomActivity", "mRoomCreateId = " + roomCreateId);
        if(topContainer.getChildCount() == 0) {
            topContainer.addView(roomInfoLayout);
        } else {
            topContainer.addView(roomInfoLayout, 0);
        }
        if(dragLayout.isOpen())
            refreshRoomLayouts();
    }


    public void exit(View view) {
        // Back presses also come here, so leaving always goes through the confirmation dialog.
        DialogUtils.showExitRoomDialog(this, new DialogConfirmListener(this));
    }

    private void uploadLocationInfo(){
        RoomLocationParam param = new RoomLocationParam();
        // A stored location is required; its longitude, latitude, token and room id are sent with
        // RoomListCallback as the handler.
        LocationData locationData = AppSession.getInstance().getLocation();
        param.setLon(String.valueOf(locationData.getLongitude()));
        param.setLat(String.valueOf(locationData.getLatitude()));
        param.setToken(AppSession.getInstance().getToken());
        param.setRoomId(roomId);
        MzEndpoints.findRoomUserByRoomId(param, new RoomListCallback(this));
    }

    /**
     * Does nothing if there is no data or no panels. Each item's lanrorix id is matched to panel
     * tags, and any favor total gathered so far is restored.
     */
    void bindRoomData(List<RoomListInfo> infos) {

        if(infos == null || infos.isEmpty())
            return;
        int containerChildCount = topContainer.getChildCount();
        if(containerChildCount == 0)
            return;

        for(int i = 0; i < infos.size(); i++) {
            for(int j = 0; j < containerChildCount; j++){
                int infoLanrorixId = Integer.parseInt(infos.get(i).getLanrorixId());
                // For example, an item with id "42" matches the panel tagged 42; if favorCounts
                // holds 42=5, the panel shows "5".
                if(infoLanrorixId == ((Integer)topContainer.getChildAt(j).getTag())) {
                    ((RoomInfoLayout) topContainer.getChildAt(j)).setData(infos.get(i));
                    Integer favorNumber = favorCounts.get(infoLanrorixId);
                    if(favorNumber != null) {
                        ((RoomInfoLayout) topContainer.getChildAt(j)).setFavorNumbers("" + favorNumber);
                    }
                }
            }
        }

    }

    private void requestEnterRoom(int userId){
        // The token comes from the account object, not the session token used in
        // uploadLocationInfo.
        String token = AppSession.getInstance().getAccount().getToken();
        LanrorixRefParam param = new LanrorixRefParam();
        param.setToken(token);
        param.setLanrorixId(userId + "");
        MzEndpoints.findRoomUserByRoomId(param, new RoomEnterCallback(this, userId));
    }

    @Override
    public void onMessage(ImMessage messageData) {
    }

    /**
     * Joins and leaves reach this screen through RoomEventListener (onMessage, onImUserOffline),
     * which the IM client calls for the same packets.
     */
    @Override
    public void onItemLoaded(HashMap<String, String> item) {
    }

    @Override
    public void onItemUpdated(HashMap<String, String> item) {
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onRefresh() {
        // Treated as a network drop: the user is told and the room is left through the full
        // teardown.
        LogUtils.i("LivingMultipleRoomActivity", "网络断开");
        showWindow(false, "因网络异常，你已离开房间");
        leaveRoom();
    }

}
