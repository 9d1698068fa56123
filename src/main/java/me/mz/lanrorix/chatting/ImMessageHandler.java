/*
 * Receives Yuntongxun SDK callbacks through an instance created on first use. Only received
 * messages lead to any action: a non-null message sends the broadcast through the application
 * context. Group notices and message notifies are logged and then dropped.
 */
package me.mz.lanrorix.chatting;

import android.content.Intent;

import com.dev.tools.log.LogUtils;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import me.mz.lanrorix.application.MzApplication;

/**
 * Handles what the Yuntongxun SDK delivers through NotifyService. A new message makes an open chat
 * screen fetch its messages again (the "MESSAGE_BROADCAST_RECEIVER" broadcast).
 */
public class ImMessageHandler {
    private static final String TAG = "ImMessageHandler";
    private static ImMessageHandler instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ImMessageHandler getInstance() {
        if (instance == null) {
            instance = new ImMessageHandler();
        }
        return instance;
    }

    public void OnReceivedMessage(ECMessage msg) {
        LogUtils.debug(TAG, "received message " + msg);
        // A null message is logged but sends no broadcast. The broadcast carries no message data,
        // so receivers must load the messages themselves.
        if (msg != null) {
            MzApplication.getInstance().sendBroadcast(new Intent("MESSAGE_BROADCAST_RECEIVER"));
        }
    }

    public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage notice) {
        LogUtils.debug(TAG, "received group notice " + notice);
    }

    public void onReceiveMessageNotify(ECMessageNotify notify) {
        LogUtils.debug(TAG, "received message notify " + notify);
    }
}
