/*
 * Binds the abstract video-chat screen of ImFragment to an Agora RtcEngine. During onCreateView
 * the base class calls init2, which creates the engine with an EngineEventHandler, enables video
 * and audio, and mounts a local renderer in the local container. From then on the base class
 * drives the engine only through startPreview, stopPreview, joinChannel and leaveChannel. Engine
 * callbacks enter through EngineEventHandler, which forwards them to the fragment's methods ending
 * in 2 and posts view work to the main looper. The shared joined flag is also set when the first
 * remote frame is decoded, and it decides whether a new join first leaves the old channel.
 */
package me.mz.lanrorix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dev.tools.util.LogUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.MzApplication;

public class AgoraLivingFragment extends ImFragment {
    /**
     * Assigned in onCreateView before super.onCreateView runs init2, so it is already set when the
     * engine that calls EngineEventHandler is created; every handler method dispatches through it.
     */
    private AgoraLivingFragment fragment;
    /**
     * The same string is passed to RtcEngine.create and as the first argument of every joinChannel
     * call.
     */
    private String appId = "YOUR_AGORA_APP_ID";
    /**
     * Handed to RtcEngine.create in initEngine; onDestroy nulls this field.
     */
    private EngineEventHandler eventHandler = new EngineEventHandler();
    RtcEngine engine;

    /**
     * Written only through setJoined from engine callbacks, and read by joinChannel.
     */
    private boolean joined = false;
    /**
     * Absolute value of the uid whose first remote frame was decoded last; it is logged as the
     * previous uid on the next decode.
     */
    private int remoteUid = 0;
    private SurfaceView localView;

    /**
     * These three counters are overwritten on each RtcStats callback, so they hold the latest
     * snapshot, not a running sum.
     */
    private int rxBytes = 0;
    private int txBytes = 0;
    private int totalDuration = 0;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle save) {
        fragment = this;
        return super.onCreateView(layoutInflater, viewGroup, save);
    }

    @Override
    protected void init2() {
        // The base init2 shows the waiting text and schedules its delayed init task before the
        // engine exists.
        super.init2();
        // Keep screen on
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initEngine();
        // Must follow initEngine, since addLocalView calls engine methods.
        addLocalView();
    }

    /**
     * Called from engine callbacks; synchronized on the fragment.
     */
    private synchronized void setJoined(boolean collect) {
        joined = collect;
    }

    @Override
    protected void startPreview() {
        // The null check covers calls made before init2 has created the engine.
        if (engine != null) {
            engine.startPreview();
        }
    }

    @Override
    protected void stopPreview() {
        if (engine != null) {
            engine.stopPreview();
        }
    }

    @Override
    protected void joinChannel(String channel, int uid) {
        // joined becomes true once the join succeeds, and false again in onLeaveChannel. This
        // leave therefore runs whenever a previous join is still active.
        if (joined)
            leaveChannel();

        // The empty string is the optional info argument; the uid comes from the match callback in
        // the base class.
        engine.joinChannel(appId, channel, "", uid);
    }

    @Override
    protected void leaveChannel() {
        engine.leaveChannel();
        // Clearing the remote container drops the old peer's renderer, so the next addRemoteView
        // starts from an empty container.
        getRemoteContainer().removeAllViews();
    }

    void initEngine() {
        // Built with the application context rather than the activity.
        engine = RtcEngine.create(MzApplication.getAppContext(), appId, eventHandler);

        engine.enableVideo();
        engine.muteLocalVideoStream(false);
        engine.muteLocalAudioStream(false);
        engine.muteAllRemoteVideoStreams(false);
        engine.setEnableSpeakerphone(true);
        // Unmutes local audio and video and all remote video, and routes audio to the
        // speakerphone.
        engine.setPreferHeadset(true);
    }

    private void addLocalView() {
        localView = RtcEngine.CreateRendererView(MzApplication.getAppContext());
        // Fills the local container; the container is already bound because ImFragment calls init2
        // only after finding its views.
        getLocalContainer().addView(localView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        engine.enableVideo();
        engine.setVideoProfile(11);
        // Binds the local camera rendering to the new view.
        engine.setupLocalVideo(new VideoCanvas(localView));
    }

    @Override
    public void onDestroy() {
        // The activity may already be detached when the fragment is destroyed.
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        eventHandler = null;
        super.onDestroy();
    }

    /**
     * Runs on the thread the engine calls back on. It stores the absolute uid and marks the
     * fragment joined, but passes the signed uid on; for uid -5 the log shows 5, remoteUid becomes
     * 5 and the posted task receives -5.
     */
    public void onFirstRemoteVideoDecoded2(final int uid, int width, int height, final int elapsed) {
        LogUtils.log("ImManager","ImFragment->onFirstRemoteVideoDecoded uid:" + Math.abs(uid) + " 前一次Uid:" + remoteUid);
        remoteUid = Math.abs(uid);
        setJoined(true);
        new Handler(Looper.getMainLooper()).post(new RemoteVideoDecodedTask(this, uid, width, height, elapsed));
    }

    /**
     * Creates a fresh renderer, stacks it above other surfaces with the z-order flags, and binds
     * it to the given uid. new Handler() uses the calling thread's looper, so this must run on a
     * thread that has one. When setupRemoteVideo returns a negative code, a retry task with the
     * same view and uid runs 500 ms later.
     */
    final void addRemoteView(final int uid, int width, int height, int elapsed) {
        SurfaceView surfaceV = RtcEngine.CreateRendererView(MzApplication.getAppContext());
        getRemoteContainer().addView(surfaceV, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceV.setZOrderOnTop(true);
        surfaceV.setZOrderMediaOverlay(true);
        engine.enableVideo();
        int result = engine.setupRemoteVideo(new VideoCanvas(surfaceV, 3, uid));
        // Retry later if the remote view could not be set up yet
        if (result < 0) {
            new Handler().postDelayed(new RemoteViewRetryTask(this, surfaceV, uid), 500);
        }
    }

    @Override
    public void onNotEnoughBalance() {
        // Skipped when the fragment is detached; the host activity must be an MZActivity or the
        // cast fails.
        if (getActivity() != null)
            ((MZActivity) getActivity()).showDialog(R.string.living_not_enough_balance, R.string.living_un_recharge, R.string.living_goto_recharge, new RechargeCancelListener(this), new RechargeConfirmListener(this));
    }


    public void onUserJoined2(int uid, int elapsed) {
        LogUtils.log("ImManager", "onUserJoined:" + uid);
    }

    public void onUserOffline2(int uid, int reason) {
        LogUtils.log("ImManager", "onUserOffline:" + uid);
    }

    public void onUserMuteVideo2(int uid, boolean muted) {
    }

    /**
     * Copies the latest byte counts and call duration.
     */
    public void onRtcStats2(IRtcEngineEventHandler.RtcStats stats) {
        rxBytes = stats.rxBytes;
        txBytes = stats.txBytes;
        totalDuration = stats.totalDuration;
    }

    public void onLeaveChannel2(IRtcEngineEventHandler.RtcStats rtcStats) {
    }

    public void onRtcError(final int error) {
        LogUtils.log("ImManager", "rtcEngin:" +  error);
    }

    /**
     * Each override forwards to the matching fragment method through the fragment field; some also
     * update joined or only log.
     */
    public class EngineEventHandler extends IRtcEngineEventHandler {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            fragment.onFirstRemoteVideoDecoded2(uid, width, height, elapsed);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            fragment.onUserJoined2(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            fragment.onUserOffline2(uid, reason);
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            fragment.onUserMuteVideo2(uid, muted);
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            fragment.onRtcStats2(stats);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            fragment.onLeaveChannel2(stats);
            setJoined(false);
            // View cleanup is posted to the main looper, not run on the callback thread.
            new Handler(Looper.getMainLooper()).post(new LeaveChannelTask(fragment));
            LogUtils.log("ImManager", "ImgFragment:退出房间，回调onLeaveChannel.");
        }

        @Override
        public void onError(int error) {
            fragment.onRtcError(error);
            // One specific error code gets an extra log line.
            if (error == 18) {
                LogUtils.log("ImManager", "ImFragment:离开房间失败");
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.d("ImManager", "ImFragment->加入频道成功.channel:" + channel + " uid:" + uid + " elapsed:" + elapsed);
            setJoined(true);
            super.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.d("ImManager", "ImFragment->重新进入频道成功.channel:" + channel + " uid:" + uid + " elapsed:" + elapsed);
            // A rejoin leaves joined unchanged; it only logs and defers to the base handler.
            super.onRejoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onConnectionInterrupted() {
            Log.d("ImManager", "ImFragment->SDK与服务器连接中断.");
            super.onConnectionInterrupted();
        }

        @Override
        public void onVideoStopped() {
            Log.d("ImManager", "ImFragment->视频停止播放.");
            super.onVideoStopped();
        }

        @Override
        public void onCameraReady() {
        }
    }
}
