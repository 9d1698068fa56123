/*
 * Carries out streaming commands for PushingStreamFragment on the given looper, keyed by msg.what.
 * Code 0 starts streaming, 1 stops it, 2 applies currentZoom, 3 flips isSwitching and mutes to
 * match, 4 flips isSwiping, and 5 reports a message send outcome in arg1. Any other code is logged
 * as an error.
 */
package me.mz.lanrorix.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dev.tools.util.LogUtils;

import me.mz.lanrorix.activity.PushLivingStreamActivity;
import me.mz.lanrorix.utils.ImMessageHelper;

class PushStreamHandler extends Handler {
    final PushingStreamFragment fragment;

    PushStreamHandler(PushingStreamFragment pushingStreamFragment, Looper looper) {
        super(looper);
        fragment = pushingStreamFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // startStreaming runs on its own thread, so this looper is not blocked while
                // streaming starts.
                new Thread(new StartStreamingRunnable(this)).start();
                break;
            case 1:
                LogUtils.debug("PushingStreamFragment", "handler stopStreaming");
                fragment.streamingManager.stopStreaming();
                break;
            case 2:
                fragment.streamingManager.setZoomValue(fragment.currentZoom);
                break;
            case 3:
                fragment.isSwitching = !fragment.isSwitching;
                fragment.streamingManager.mute(fragment.isSwitching);
                break;
            case 4:
                fragment.isSwiping = (!fragment.isSwiping);
                break;
            case 5: {
                // arg1 4 resends the message in obj, which must be a String, and 3 shows the
                // failure window; 1 and 2 change nothing.
                if (msg.arg1 == 4) {
                    ImMessageHelper.resendMessage((String) msg.obj);
                    fragment.isShown = false;
                    LogUtils.debug("PushingStreamFragment", "发送消息完成");
                } else if (msg.arg1 == 1) {

                } else if (msg.arg1 == 2) {

                } else if (msg.arg1 == 3) {
                    fragment.isShown = false;
                    if (fragment.getActivity() != null) {
                        ((PushLivingStreamActivity) fragment.getActivity()).showWindow(false, "消息发送失败");
                    }
                }
                break;
            }
            default:
                LogUtils.error("PushingStreamFragment", "Invalid message");
                break;
        }
    }
}
