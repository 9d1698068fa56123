/*
 * Joins the channel named by channelName, resets lastCallState to 0, routes audio according to
 * headset state and stores the channel name as a number in unusedCount.
 */
package me.mz.lanrorix.activity;

class VideoCallJoinChannelRunnable implements Runnable {
    final VideoCallActivity activity;
    final String channelName;

    VideoCallJoinChannelRunnable(VideoCallActivity activity, String channelName) {
        this.activity = activity;
        this.channelName = channelName;
    }

    @Override
    public void run() {
        activity.lastCallState = 0;
        // The join is skipped when there is no engine or when isJoined is already true.
        if (this.activity.rtcEngine != null && !this.activity.isJoined) {
            this.activity.rtcEngine.joinChannel(this.activity.appId,
                    this.channelName, "", 0);
        }
        this.activity.setSpeakerOn(this.activity.headsetPlugged);
        try {
            // A name such as "1024" stores 1024, while a non-numeric name like "room7" falls back
            // to 0 instead of throwing.
            this.activity.unusedCount = Integer.parseInt(channelName);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            this.activity.unusedCount = 0;
        }
    }
}
