package me.mz.lanrorix.Living;

import io.agora.rtc.IRtcEngineEventHandler;
import me.mz.lanrorix.activity.base.MZActivity;

/**
 * A screen that receives the events of the app's RTC engine while it is the registered living
 * activity (MzApplication.registerLivingActivity). Every event does nothing unless overridden.
 */
public abstract class BaseEngineEventHandlerActivity extends MZActivity {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    /** Engine errors; by default passed on to onEngineError. */
    public void onError(int err) {
        onEngineError(err);
    }

    public void onEngineError(int errorCode) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid) {
    }

    /** A remote user turned video off or on; by default passed on to onRemoteVideoStateChanged. */
    public void onUserMuteVideo(int uid, boolean muted) {
        onRemoteVideoStateChanged(uid, muted);
    }

    public void onRemoteVideoStateChanged(int uid, boolean muted) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    }
}
