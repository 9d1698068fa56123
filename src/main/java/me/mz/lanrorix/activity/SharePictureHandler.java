package me.mz.lanrorix.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import me.mz.lanrorix.R;

class SharePictureHandler extends Handler {

    final LivingMainActivity activity;

    SharePictureHandler(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 272 is handled. msg.obj must be non-null because toString is called on it.
        if (msg.what == 272) {
            Log.i(activity.TAG, "message is back! " + msg.obj.toString());
            // Shows the share window, then starts a WorkerThread with the text, favorCounts
            // and the remote user name.
            activity.showWindow(false,
                    activity.getResources().getString(R.string.share_picture));
            activity.new WorkerThread(msg.obj.toString(),
                    activity.favorCounts, activity.remoteCanvas.getUserName()).start();
        }
    }
}
