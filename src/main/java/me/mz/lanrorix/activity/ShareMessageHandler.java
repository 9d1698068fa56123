/*
 * On message 272 during a call, shows the share_picture notice and builds a share image from the
 * message text, the remote user's name and both canvases, with ShareBitmapCallback receiving the
 * finished bitmap.
 */
package me.mz.lanrorix.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import me.mz.lanrorix.R;
import me.lanrorix.view.ShareImageGenerator;

class ShareMessageHandler extends Handler {
    final LivingSlideActivity activity;
    ShareMessageHandler(LivingSlideActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 272) {
            // msg.obj must be non-null, because toString is called on it before the call check.
            Log.i(activity.logTag, "message is back! " + msg.obj.toString());
            // Outside a call, the message is only logged.
            if (activity.inCall) {
                activity.showYellowTopWindow(activity.getResources().getString(R.string.share_picture));
                ShareImageGenerator generator = new ShareImageGenerator(activity,
                        msg.obj.toString(), activity.remoteCanvas.getUserName(), activity.localCanvas,
                        activity.remoteCanvas, true);
                generator.start();
                generator.setListener(new ShareBitmapCallback(this));
            }
        }
    }
}
