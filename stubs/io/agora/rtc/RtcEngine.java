/* Stand-in for the Agora RTC 1.x SDK (io.agora.rtc.RtcEngine): no media or network. Engines of one
 * process that join the same channel name see each other: joins and leaves are reported through each
 * engine's IRtcEngineEventHandler on the main looper, with statistics every 2 seconds. */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.ViEAndroidGLES20;

public class RtcEngine {

    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static int nextUid = 1000;
    /** The engine created last; external video frames count as its sent bytes. */
    private static RtcEngine current;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean videoEnabled;
    private boolean speakerphone;
    public int txBytes;

    private final Runnable statsTick = new Runnable() {
        @Override
        public void run() {
            if (channel != null) {
                handler.onRtcStats(stats());
                main.postDelayed(this, 2000);
            }
        }
    };

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        current = new RtcEngine(handler);
        return current;
    }

    public static synchronized RtcEngine current() {
        return current;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new ViEAndroidGLES20(context);
    }

    /** Joins channelName as uid (0 = pick one); the other members of the channel are told. */
    public int joinChannel(String key, final String channelName, String info, int optionalUid) {
        final List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (channel != null) {
                leaveChannel();
            }
            uid = optionalUid != 0 ? optionalUid : nextUid++;
            channel = channelName;
            joinedAt = System.currentTimeMillis();
            txBytes = 0;
            List<RtcEngine> members = channels.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                channels.put(channelName, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        final int myUid = uid;
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, myUid, 0);
                for (RtcEngine other : others) {
                    other.handler.onUserJoined(myUid, 0);
                    if (videoEnabled) {
                        other.handler.onFirstRemoteVideoDecoded(myUid, 360, 640, 0);
                    }
                    handler.onUserJoined(other.uid, 0);
                    if (other.videoEnabled) {
                        handler.onFirstRemoteVideoDecoded(other.uid, 360, 640, 0);
                    }
                }
            }
        });
        main.postDelayed(statsTick, 2000);
        return 0;
    }

    public int leaveChannel() {
        final List<RtcEngine> others;
        final IRtcEngineEventHandler.RtcStats stats;
        final int myUid = uid;
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            stats = stats();
            List<RtcEngine> members = channels.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                channels.remove(channel);
            }
            others = new ArrayList<>(members);
            channel = null;
        }
        main.removeCallbacks(statsTick);
        main.post(new Runnable() {
            @Override
            public void run() {
                for (RtcEngine other : others) {
                    other.handler.onUserOffline(myUid, 0);
                }
                handler.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    private IRtcEngineEventHandler.RtcStats stats() {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        synchronized (RtcEngine.class) {
            stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
            stats.txBytes = txBytes;
            List<RtcEngine> members = channel == null ? null : channels.get(channel);
            if (members != null) {
                for (RtcEngine other : members) {
                    if (other != this) {
                        stats.rxBytes += other.txBytes;
                    }
                }
            }
        }
        return stats;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    /**
     * The profile is ignored and 0 returned in this stub, whereas the Agora engine applies it to
     * the video it encodes and sends.
     */
    public int setVideoProfile(int profile) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    /**
     * Muting is not kept in this stub and changes nothing, whereas the Agora engine stops sending
     * the local audio while it is muted.
     */
    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    /**
     * In this stub no other member of the channel gets onUserMuteVideo, whereas the Agora engine
     * tells remote users when local video is muted.
     */
    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int setPreferHeadset(boolean enabled) {
        return 0;
    }

    public int monitorHeadsetEvent(boolean monitor) {
        return 0;
    }

    public int monitorBluetoothHeadsetEvent(boolean monitor) {
        return 0;
    }

    /**
     * In this stub onAudioVolumeIndication is never called, whereas the Agora engine reports
     * speaker volumes at the given interval.
     */
    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    public int setLogFile(String path) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }
}
