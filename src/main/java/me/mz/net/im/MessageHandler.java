/*
 * Handles socket replies on the main looper: ImClient.onMessage sends each ImMessage here, and
 * handleMessage picks the action by its code. Some codes call ImClient's package-private handlers,
 * some write manager.status directly, and many also post an AccountHolder wrapping the reply on
 * the default EventBus for other screens. Codes with no case are only logged.
 */
package me.mz.net.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dev.tools.util.LogUtils;

import de.greenrobot.event.EventBus;

import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.event.AccountHolder;

class MessageHandler extends Handler {
    final ImClient manager;

    MessageHandler(ImClient manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast assumes msg.obj holds an ImMessage, as ImClient.onMessage sets it.
        ImMessage message = (ImMessage) msg.obj;
        switch (message.getCode()) {
            case -65001:
            case 65001:
                onCallEventHandled(message);
                break;
            // These codes set status before posting, so subscribers that read the client's state
            // already see the new value.
            case -62005:
                manager.status = ImClient.STATUS_CANCEL_SUCCESS;
                onCallEventHandled(message);
                break;
            case -62001:
                manager.status = ImClient.STATUS_CANCEL_SUCCESS;
                onCallEventHandled(message);
                break;
            case -61005:
                manager.onMatchFail(message);
                break;
            case -61001:
                manager.onConnectMicFail(message);
                break;
            // Only asks the socket to refresh friends; no event is posted.
            case -26003:
                if (manager.socket != null) {
                    manager.socket.notifyFriendsChanged();
                }
                break;
            // Both closes the call through onLikeFail and posts the event, while 61004 does only
            // the first.
            case 45001:
                manager.onLikeFail(message);
                onCallEventHandled(message);
                break;
            case 61001:
                manager.onConnectMicSuccess(message);
                break;
            case 61002:
                manager.onCancelSuccess(message);
                break;
            case 61003://用户换一换
                manager.onSwapSuccess(message);
                break;
            case 61004:
                manager.onLikeFail(message);
                break;
            case 61005:
                // Once the client has cancelled, a late match reply is dropped so that it does not
                // restart a call.
                if (manager.status != ImClient.STATUS_CANCEL_SUCCESS) {
                    manager.onMatchSuccess(message);
                }
                break;
            case 61006:
                manager.onRemoteSwap(message);
                break;
            case 62001:
                onCallEventHandled(message);
                break;
            case 62002:
                // Starts a video call only when there are at least four data items, read by
                // position as peer id, stream id, IM user id and intro; the event is posted either
                // way.
                if(message.getData()!=null&&message.getData().size()>3) {
                    String targetUserId = message.getData().get(0);
                    String streamId = message.getData().get(1);
                    String imUserId = message.getData().get(2);
                    String intro = message.getData().get(3);
                    MzApplication.getInstance().startVideoCall(targetUserId, streamId, imUserId, intro);
                }
                onCallEventHandled(message);
                break;
            case 62005:
                manager.status = ImClient.STATUS_MATCH_SUCCESS;
                onCallEventHandled(message);
                break;
            case 62006:
                manager.status = ImClient.STATUS_CANCEL_SUCCESS;
                onCallEventHandled(message);
                break;
            case 88888://用户登录成功
                manager.onLoginSuccess(message);
                if(manager.roomListener!=null) {
                    manager.roomListener.onResult(true);
                }
                break;
            case 90001://收到被踢消息
                if(manager.roomListener!=null) {
                    manager.roomListener.onEmpty();
                }
                LogUtils.log("LivingMultipleRoomActivity","被踢出房间");
                break;
            case 90002://收到点赞消息
                if(manager.roomListener!=null) {
                    manager.roomListener.onError(message.getMessage());
                }
                LogUtils.log("LivingMultipleRoomActivity","收到点赞:"+message.getMessage());
                break;
            case 610007://收到开始验证活动时间的消息
                manager.onVerifyStart(message);
                break;
            case 610041:
                manager.onLikeSuccess(message);
                onCallEventHandled(message);
                break;
            default:
                LogUtils.log("ImManager", message.getCode() + " 异常:" + message.getMessage());
                break;
        }
    }

    /**
     * Wraps the whole reply in an AccountHolder and posts it on the default EventBus.
     */
    private void onCallEventHandled(ImMessage message) {
        EventBus.getDefault().post(new AccountHolder(message));
    }
}
