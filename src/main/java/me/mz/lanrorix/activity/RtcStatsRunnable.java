/*
 * Copies an Agora RtcStats snapshot into VideoCallActivity: received bytes go to unusedCountP,
 * sent bytes to unusedCountQ and total duration to unusedCountR.
 */
package me.mz.lanrorix.activity;

import io.agora.rtc.IRtcEngineEventHandler;

class RtcStatsRunnable implements Runnable {
    final VideoCallActivity activity;
    final IRtcEngineEventHandler.RtcStats stats;

    RtcStatsRunnable(VideoCallActivity activity, IRtcEngineEventHandler.RtcStats stats) {
        this.activity = activity;
        this.stats = stats;
    }

    @Override
    public void run() {
        this.activity.unusedCountP = this.stats.rxBytes;
        this.activity.unusedCountQ = this.stats.txBytes;
        this.activity.unusedCountR = this.stats.totalDuration;
    }
}
