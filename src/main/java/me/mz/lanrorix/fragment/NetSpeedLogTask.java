/*
 * Logs the stream's total audio and video bitrate as a speed figure.
 */
package me.mz.lanrorix.fragment;

import com.dev.tools.utils.LogUtils;
import com.qiniu.pili.droid.streaming.StreamingProfile;

class NetSpeedLogTask implements Runnable {
    private final PushingStreamFragment fragment;
    private final StreamingProfile.StreamStatus status;

    NetSpeedLogTask(PushingStreamFragment fragment, StreamingProfile.StreamStatus status)
    {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public void run() {
        // Divides by 1024 and then by 8, so a bitrate of 819200 is logged as 100KBS.
        LogUtils.debug("PushingStreamFragment", "push stream net speed :"  + status.totalAVBitrate / 1024 / 8+"KBS");
    }
}
