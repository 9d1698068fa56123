/*
 * Runs once the RTC channel join succeeds. It starts the camera capture and then logs the room id
 * and uid it was built with.
 */
package me.mz.lanrorix.activity;

import com.dev.tools.util.LogUtils;

class JoinChannelRunnable implements Runnable {

    final LivingMultipleRoomActivity activity;
    final String roomId;
    final int uid;

    JoinChannelRunnable(LivingMultipleRoomActivity activity, String roomId, int uid) {
        this.activity = activity;
        this.roomId = roomId;
        this.uid = uid;
    }

    @Override
    public void run() {
        activity.startCameraCapture();
        LogUtils.info("LivingMultipleRoomActivity", " onJoinChannelSuccess 加入频道成功,开始推流... "
                + "mRoomId:" + roomId + " mUid:" + uid);
    }
}
