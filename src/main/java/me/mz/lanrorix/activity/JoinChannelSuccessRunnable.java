/*
 * Runs after a channel join succeeds. It starts the YUV loop on the running fragment if one
 * exists, then logs the room id and uid. With no running fragment, only the log line is written.
 */
package me.mz.lanrorix.activity;

import com.dev.tools.log.LogUtils;

class JoinChannelSuccessRunnable implements Runnable {
    JoinChannelSuccessRunnable(LivingOptionsActivity activity, String roomId, int uid)
    {
        this.activity = activity;
        this.roomId = roomId;
        this.uid = uid;
    }

    @Override
    public void run()
    {
        if(activity.runningFragment != null)
            activity.runningFragment.startYuvLoop();
        LogUtils.info("LivingOptionsActivity", " onJoinChannelSuccess \u52A0\u5165\u9891\u9053\u6210\u529F,\u5F00\u59CB\u63A8\u6D41..."+" mRoomId:"+roomId+" mUid:"+uid);
    }

    final LivingOptionsActivity activity;
    final String roomId;
    final int uid;
}
