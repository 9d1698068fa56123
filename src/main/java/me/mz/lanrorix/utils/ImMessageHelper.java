/*
 * Builds chat messages and command requests for the instant-messaging layer and sends them through
 * the IM controller. Command requests carry a small JSON body with a numeric type and take the
 * sender id from the current session. Message updates are written to both the in-memory message
 * manager and the friend database.
 */
package me.mz.lanrorix.utils;

import android.content.Context;

import de.greenrobot.event.EventBus;

import java.util.UUID;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.callbacks.LivingImController;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.lanrorix.event.TitleHolder;
import me.mz.lanrorix.pushstream.StreamMessageManager;
import me.mz.net.im.ChatMessage;
import me.mz.net.im.FriendStatusMessage;
import me.mz.net.im.ImSendRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ImMessageHelper {

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Each message gets a fresh random client id and a creation time in epoch milliseconds, stored
     * as a string.
     */
    public static ChatMessage createMessage(int type) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setType(type);
        chatMessage.setClientId(generateUuid());
        chatMessage.setCreateTime("" + System.currentTimeMillis());
        return chatMessage;
    }

    /**
     * The body is the JSON text {"type":1}; if building it fails, an empty body is sent instead.
     */
    public static ImSendRequest createTypeOnePacket(String recvId) {
        String message = "";
        JSONObject object = new JSONObject();
        try {
            object.put("type", 1);
            message = object.toString();
        } catch (JSONException e) {
        }
        return createPacket(recvId, message);
    }

    /**
     * Works like the type-one packet with type 2; if the put fails, the body is the empty object
     * text.
     */
    public static ImSendRequest createTypeTwoPacket(String recvId) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", 2);
            object.toString();
        } catch (JSONException e) {
        }
        return createPacket(recvId, object.toString());
    }

    public static ImSendRequest createTypeThreePacket(String recvId) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", 3);
            object.toString();
        } catch (JSONException e) {
        }
        return createPacket(recvId, object.toString());
    }

    /**
     * Sends a friend status record with status 5 from the session user to recvId, and
     * getStatusText maps that status to the activate text.
     */
    public static void sendCommand(String recvId) {
        FriendStatusMessage message = new FriendStatusMessage();
        message.setUserId(AppSession.getInstance().getUserId());
        message.setRecvUserId(recvId);
        message.setStatus(5);
        LivingImController.getInstance().sendStatusRecord(message);
    }

    // 构建单项命令请求
    private static ImSendRequest createPacket(String recvId, String message) {
        ImSendRequest imSendRequest = new ImSendRequest();
        imSendRequest.setSendUserId(AppSession.getInstance().getUserId());
        imSendRequest.setRecvUserId(recvId);
        imSendRequest.setMessage(message);
        return imSendRequest;
    }

    // 获取状态文本
    public static String getStatusText(Context context, int status) {
        // Statuses 0, 2, 3 and 5 share one text, and 6 uses a literal string rather than a
        // resource; any other value, for example 4, gives an empty string.
        if (status == 1) {
            return context.getString(R.string.sj_message_status_watch_your_video);
        } else if (status == 2 || status == 3 || status == 0 || status == 5) {
            return context.getString(R.string.sj_message_status_activate);
        } else if (status == 6) {
            return "对方正在观看你的直播";
        }
        return "";
    }

    public static void resendMessage(String messageId) {
        // An id with no cached message is ignored and nothing is sent.
        ChatMessage message = StreamMessageManager.getInstance().findMessage(messageId);
        if (message != null) {
            LivingImController.getInstance().sendMessageRecord(message);
        }
    }

    public static void sendChatMessage(ChatMessage message) {
        if (message != null) {
            LivingImController.getInstance().sendMessageRecord(message);
        }
    }

    /**
     * The message must not be null, since its fields are read directly; the database row is
     * matched by client id and gets the message id as text and the state.
     */
    public static void storeMessage(ChatMessage message, boolean update) {
        StreamMessageManager.getInstance().updateMessage(message);
        String clientId = message.getClientId();
        String messageId = "" + message.getMessageId();
        int state = message.getState();
        FriendDatabase.getInstance().updateMessageState(clientId, messageId, state);
        // A TitleHolder for the client id is posted only when update is true.
        if (update) {
            TitleHolder holder = new TitleHolder(message.getClientId());
            EventBus.getDefault().post(holder);
        }
    }

    /**
     * Writes the new thumbnail URL for the client id to both the in-memory manager and the
     * database.
     */
    public static void updateContent(String clientId, String content) {
        StreamMessageManager.getInstance().updateThumbUrl(clientId, content);
        FriendDatabase.getInstance().updateThumbUrl(clientId, content);
    }
}
