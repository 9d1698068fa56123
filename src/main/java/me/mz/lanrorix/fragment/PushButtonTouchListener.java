/*
 * Drives press-to-push on the camera button: finger down starts a push, and finger up or cancel
 * ends it. Down enlarges the button and bottom layout, shows loading, requests a push URL and
 * hides the controls. It also tells the chat partner through a status record and sets the
 * fragment's push flags. Up or cancel shrinks both views back, sends the command to the current
 * chat and resets pushing. While passive mode is on, down only shows the blacklist notice.
 */
package me.mz.lanrorix.fragment;

import android.view.MotionEvent;
import android.view.View;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.callbacks.LivingImController;
import me.mz.lanrorix.pushstream.StreamMessageManager;
import me.mz.lanrorix.utils.ImMessageHelper;
import me.mz.net.im.FriendStatusMessage;

class PushButtonTouchListener implements View.OnTouchListener {
    private final PushingStreamFragment fragment;

    PushButtonTouchListener(PushingStreamFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (StreamMessageManager.getInstance().isPassiveOn()) {
                fragment.liveActivity.showWindow(false, fragment.liveActivity.getString(R.string.send_message_failed_by_in_blacklist));
                // Consuming the down event here means the matching up still arrives and runs the
                // reset branch below.
                return true;
            }
            fragment.livingCameraButton.animate().scaleX(1.15f).scaleY(1.15f).setDuration(200).start();
            fragment.bottomLayout.animate().scaleX(1.3f).scaleY(1.3f).setDuration(200).start();
            fragment.showLoading();
            fragment.livingCameraButton.setPressed(true);
            //请求推送地址
            fragment.requestPushingUrl();
            fragment.setControlsVisibility(View.GONE);
            //上面开始时候就发送状态消息给对方
            FriendStatusMessage statusMessage = new FriendStatusMessage();
            statusMessage.setUserId(AppSession.getInstance().getUserId());
            statusMessage.setRecvUserId(StreamMessageManager.getInstance().getCurrentChatId());
            // Status 3 is sent as soon as the press starts, before any push URL has come back.
            statusMessage.setStatus(3);
            LivingImController.getInstance().sendStatusRecord(statusMessage);
            fragment.waitFinished = false;
            // QiniuTokenCallback and UploadCompletionHandler read isPushing to decide whether to
            // send the image message at once.
            fragment.isPushing = true;
            StreamMessageManager.getInstance().setQueryMode(0);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            fragment.bottomLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
            fragment.livingCameraButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
            ImMessageHelper.sendCommand(StreamMessageManager.getInstance().getCurrentChatId());
            fragment.resetPushing();
        }
        // Returning true for every event keeps the rest of the gesture, including up and cancel,
        // coming to this listener.
        return true;
    }
}
