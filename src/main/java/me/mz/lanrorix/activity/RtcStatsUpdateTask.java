package me.mz.lanrorix.activity;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Runnable that copies received bytes, sent bytes and total duration from an Agora RtcStats
 * snapshot into LivingAgoraActivity's fields.
 */
class RtcStatsUpdateTask implements Runnable {
    final LivingAgoraActivity activity;
    final IRtcEngineEventHandler.RtcStats stats;

    RtcStatsUpdateTask(LivingAgoraActivity activity, IRtcEngineEventHandler.RtcStats stats) {
        this.activity = activity;
        this.stats = stats;
    }

    public void run() {
        this.activity.rxBytes = this.stats.rxBytes;
        this.activity.txBytes = this.stats.txBytes;
        this.activity.totalDuration = this.stats.totalDuration;
    }

}
