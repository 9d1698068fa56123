/*
 * Turns each IM packet forwarded by LivingImController into local effects, choosing the action by
 * msg.what, and runs on the main looper. Chat lists are stamped, saved to FriendDatabase,
 * acknowledged through the controller and posted on EventBus. Friend status, friend-relation
 * pushes and send receipts update the database, StreamMessageManager and MessageTimeoutManager.
 * Room and social packets are parsed into maps or strings for the controller's
 * ConversationCallback or push-stream callback. No listener is cached here: the controller's
 * fields are read on every packet, so a listener set or cleared later takes effect on the next
 * one.
 */
package me.mz.lanrorix.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.dev.tools.utils.JsonUtils;
import com.dev.tools.utils.LogUtils;
import com.dev.tools.utils.StringUtils;
import com.im.sdk.ImClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.lanrorix.database.SjConfigDao;
import me.mz.lanrorix.event.ConversationHolder;
import me.mz.lanrorix.event.MessageHolder;
import me.mz.lanrorix.event.MessageListHolder;
import me.mz.lanrorix.event.TextHolder;
import me.mz.lanrorix.event.TitleHolder;
import me.mz.lanrorix.manager.MessageTimeoutManager;
import me.mz.lanrorix.pushstream.StreamMessageManager;
import me.mz.lanrorix.utils.ImMessageHelper;
import me.mz.net.im.ChatMessage;
import me.mz.net.im.FriendStatusMessage;
import me.mz.net.im.ImMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImMessageHandler extends Handler {
    /**
     * Back-reference used to send acks, to forward 40003 results and to reach the controller's
     * package-visible listener fields.
     */
    final LivingImController controller;

    ImMessageHandler(LivingImController controller,Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The what value is the IM type passed through from LivingImController.onMessage. For
        // 40003, obj is an already parsed ImMessage or null; for every other type, obj is the raw
        // body string.
        switch (msg.what) {
            case 90002:
            {
                LogUtils.logDebug("LivingMode","receive message" + (String) msg.obj);
                // The body is parsed as a JSON array of ChatMessage, using the type captured by
                // MessageListTypeToken.
                ArrayList<ChatMessage> list = (ArrayList<ChatMessage>) JsonUtils.fromJson((String) msg.obj, new MessageListTypeToken(this).getType());//解析
                if (list != null && list.size() > 0) {
                    // Every received message is marked state 4, and any message with a null or
                    // empty client id gets a generated UUID, so each stored row has a client id.
                    // Example: for three messages where only the second has an empty ClientId, all
                    // three become state 4 and only the second gets a new UUID.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setState(4);
                        String clientId = list.get(i).getClientId();
                        if (clientId == null || clientId.isEmpty()) {
                            list.get(i).setClientId(ImMessageHelper.generateUuid());
                        }
                    }
                }//入库
                // A null parse result ends the case with nothing saved, acked or posted. An empty
                // list is still saved and posted, but no ack is sent because ackList stays empty.
                if (list == null) {
                    break;
                }
                // The order is: save to the database, then acknowledge every MessageId in one JSON
                // array through sendClientAck, then post the whole list on EventBus.
                FriendDatabase.getInstance().saveMessages(list);
                ArrayList<HashMap<String, Object>> ackList = new ArrayList<>();
                for (ChatMessage ent : list) {
                    HashMap<String, Object> mapAck = new HashMap<>();
                    // Example ack body for two messages: [{"MessageId":12},{"MessageId":13}].
                    mapAck.put("MessageId", ent.getMessageId());
                    ackList.add(mapAck);
                }
                if (ackList.size() > 0) {
                    controller.sendClientAck(JsonUtils.toJson(ackList));
                }
                EventBus.getDefault().post(new MessageListHolder(list));
            }
                break;
            case 90003:
            {
                LogUtils.logDebug("LivingMode","receive status:" + (String) msg.obj);
                FriendStatusMessage status = (FriendStatusMessage) JsonUtils.fromJson((String) msg.obj, new StatusTypeToken(this).getType());
                // Status 5 is posted as a ConversationHolder keyed by the user id. Every other
                // status is posted as a MessageHolder, and status 4 also stores the current time
                // in milliseconds, as a string, as that user's last access time.
                if (status.getStatus() == 5) {
                    ConversationHolder holder = new ConversationHolder(status.getUserId());
                    holder.setConversation(status);
                    EventBus.getDefault().post(holder);
                } else {
                    EventBus.getDefault().post(new MessageHolder(status));
                    if (status.getStatus() == 4) {
                        FriendDatabase.getInstance().updateLastAccessTime(status.getUserId(),
                                System.currentTimeMillis() + "");
                    }
                }
            }
                break;
            case 80001:
            {
                LogUtils.logWarn("LivingMode","receive 80001:" + msg.obj);
                try {
                    // The payload is nested: the outer JSON holds SendUserId, RecvUserId and
                    // Message, and Message is itself a JSON string that is parsed again for its
                    // integer type. getString and getInt throw JSONException when a key is
                    // missing, which ends the case without any effect.
                    JSONObject pushMessageJson = new JSONObject((String) msg.obj);
                    String sendUserId = pushMessageJson.getString("SendUserId");
                    String recvUserId = pushMessageJson.getString("RecvUserId");
                    String messageObject = pushMessageJson.getString("Message");
                    JSONObject messageJson = new JSONObject(messageObject);
                    int messageType = messageJson.getInt("type");
                    if (messageType == 1) {//1.删除好友类型
                        LogUtils.logWarn("LivingMode","receive delete freind message");
                        // Type 1 refreshes friend data in three ways: the two database calls for
                        // the sender, a local IntentFriendUpdateList broadcast using the current
                        // activity as context, and a TextHolder on EventBus.
                        FriendDatabase.getInstance().countFriends(sendUserId);
                        FriendDatabase.getInstance().countMessages(sendUserId);
                        Intent intent = new Intent("IntentFriendUpdateList");
                        LocalBroadcastManager.getInstance(MzApplication.getInstance().getCurrentActivity())
                                .sendBroadcast(intent);
                        EventBus.getDefault().post(new TextHolder(sendUserId));
                    } else if (messageType == 2) {//2.把好友拉入黑名单（修改被删好友状态）
                        LogUtils.logWarn("LivingMode","receive BLACK_FRIEND freind message");//拉黑名单接口
                        // Types 2 and 3 keep the database (string "1" or "0") and
                        // StreamMessageManager (int 1 or 0) in step. Any other type is ignored.
                        FriendDatabase.getInstance().updatePassiveState(sendUserId, "1");//拉入黑名单
                        StreamMessageManager.getInstance().setPassiveState(sendUserId, 1);
                    } else if (messageType == 3) {//3.把好友拉出黑名单（修改被删好友状态）
                        LogUtils.logWarn("LivingMode","receive UnBlack freind message");//拉出名单接口
                        FriendDatabase.getInstance().updatePassiveState(sendUserId, "0");//解除拉黑
                        StreamMessageManager.getInstance().setPassiveState(sendUserId, 0);
                    }
                } catch (JSONException e) {
                    // malformed push payloads are ignored
                }
            }
                break;
            case 40003:
                // Unlike the other cases, obj here is the ImMessage that
                // LivingImController.onMessage already parsed.
                ImMessage result = (ImMessage) msg.obj;
                // 消息接收回执
                if (result != null && StringUtils.isNotEmpty(result.getMessageId())) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("MessageId", result.getMessageId());
                    ImClient.getInstance().sendRequest(21102,
                            JsonUtils.toJson(params));
                }
                controller.handleResult(result);
                break;
            case 92001:

                try {
                    // Send receipt for an outgoing message. The timeout started by
                    // sendMessageRecord is cancelled by ClientId first. A negative MessageId then
                    // sets state 2, and any other value sets state 1, in both StreamMessageManager
                    // and the database, before a TitleHolder is posted. Example: MessageId -1
                    // gives state 2, and 57 gives state 1. optInt returns 0 for a missing id,
                    // which gives state 1.
                    JSONObject response = new JSONObject((String) msg.obj);
                    LogUtils.logDebug("LivingMode","92001 回执:" + response.toString());
                    String clientId = response.optString("ClientId");
                    int messageId = response.optInt("MessageId");
                    String createTime = response.optString("CreateTime");
                    String sendUserId = response.optString("SendUserId");

                    MessageTimeoutManager.getInstance().cancelTimeout(clientId);

                    LogUtils.logDebug("LivingMode","92001 MESSAGEID:" + messageId);
                    if (messageId < 0) {
                        StreamMessageManager.getInstance().updateState(clientId, 2);
                        FriendDatabase.getInstance().updateMessageState(clientId, "" + messageId, 2);
                        FriendDatabase.getInstance().updateMessageStateAndTime(clientId, "" + messageId, createTime, 2);
                        EventBus.getDefault().post(new TitleHolder(clientId));
                    } else {
                        StreamMessageManager.getInstance().updateState(clientId, 1);
                        FriendDatabase.getInstance().updateMessageState(clientId, "" + messageId, 1);
                        FriendDatabase.getInstance().updateMessageStateAndTime(clientId, "" + messageId, createTime, 1);
                        EventBus.getDefault().post(new TitleHolder(clientId));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject obj = new JSONObject((String) msg.obj);
                    String messageId = obj.optString("MessageId");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 91001:
                // Types 91001 and 91002 go to the push-stream callback and are skipped when none
                // is registered.
                if (controller.pushStreamListener != null) {
                    controller.pushStreamListener.onMessage((String) msg.obj);
                }
                break;
            case 91002:
                if (controller.pushStreamListener != null) {
                    controller.pushStreamListener.onRefresh();
                }
                break;
            case 30020:
                // In this case and all the ones below, the parsed result reaches the UI only
                // through the ConversationCallback, and the call is skipped when none is set.
                if (controller.listener != null) {
                    controller.listener.onReset();
                }
                break;
            case 20007:
            {
                String obj = (String) msg.obj;
                LogUtils.logInfo("LivingMode","20007 = " + obj);
                try {
                    // Each userlist entry becomes a map of ten string fields, and optString yields
                    // an empty string for any missing key. A missing userlist array throws, and no
                    // list is delivered.
                    JSONArray jsonArray = new JSONObject(obj).getJSONArray("userlist");

                    ArrayList<HashMap<String, String>> lstMap = new ArrayList<>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("userid", jsonArray.getJSONObject(j).optString("userid"));
                        map.put("sex", jsonArray.getJSONObject(j).optString("sex"));
                        map.put("nickname", jsonArray.getJSONObject(j).optString("nickname"));
                        map.put("headimgurl", jsonArray.getJSONObject(j).optString("headimgurl"));
                        map.put("imuserid", jsonArray.getJSONObject(j).optString("imuserid"));
                        map.put("LikeNum", jsonArray.getJSONObject(j).optString("LikeNum"));
                        map.put("city", jsonArray.getJSONObject(j).optString("city"));
                        map.put("domain", jsonArray.getJSONObject(j).optString("domain"));
                        map.put("viptype", jsonArray.getJSONObject(j).optString("viptype"));
                        map.put("distance", jsonArray.getJSONObject(j).optString("distance"));
                        lstMap.add(map);
                    }
                    if (controller.listener != null) {
                        controller.listener.onMapList(lstMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
            case 20009:
                try {
                    JSONObject gift = new JSONObject((String) msg.obj);
                    // optJSONObject returns null when userInfo is absent. The next call then
                    // throws NullPointerException, which the catch absorbs, so onMap is not
                    // called.
                    JSONObject e = gift.optJSONObject("userInfo");

                    String nickname = e.optString("nickname");
                    HashMap<String, String> giftMap = new HashMap<>();
                    giftMap.put("nickname", e.optString("nickname"));
                    giftMap.put("userid", e.optString("userid"));
                    giftMap.put("sex", e.optString("sex"));
                    if (controller.listener != null) {
                        controller.listener.onMap(giftMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 20008:
                try {
                    JSONObject foot = new JSONObject((String) msg.obj);
                    // Same shape as 20009 with headimgurl added, delivered through onMapItem.
                    JSONObject e = foot.optJSONObject("userInfo");

                    String nickname = e.optString("nickname");
                    HashMap<String, String> footMap = new HashMap<>();
                    footMap.put("nickname", e.optString("nickname"));
                    footMap.put("userid", e.optString("userid"));
                    footMap.put("sex", e.optString("sex"));
                    footMap.put("headimgurl", e.optString("headimgurl"));
                    if (controller.listener != null) {
                        controller.listener.onMapItem(footMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 20016:
                String mesage = (String) msg.obj;
                try {
                    JSONObject resp = new JSONObject((String) msg.obj);
                    // The key is read as FirendUserId, the same spelling that
                    // LivingImController.sendStatusUpdate writes.
                    String firendUserId = resp.optString("FirendUserId");
                    String status = resp.optString("Status");
                    if (controller.listener != null) {
                        controller.listener.onPair(firendUserId, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 20005:
                try {
                    JSONObject resp = new JSONObject((String) msg.obj);
                    // Reads the same RecvUserId and Desc keys that sendDescribedMessage sends
                    // under 20005.
                    String recvUserId = resp.optString("RecvUserId");
                    String desc = resp.optString("Desc");
                    if (controller.listener != null) {
                        controller.listener.onNamePair(recvUserId, desc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 20017:
                try {
                    JSONObject objResp = new JSONObject((String) msg.obj);
                    // LoveNum is passed on as a string, matching the key that sendLoveClick sends
                    // under 20017.
                    String loveNum = objResp.optString("LoveNum");
                    if (controller.listener != null) {
                        controller.listener.onText(loveNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10011:
                //缓存
                LogUtils.logDebug("10011"," msg=" + msg.obj);
                // The body is stored as-is under the key cacheActivityDescription, and then the
                // listener is asked to refresh.
                SjConfigDao.getInstance().saveConfig("cacheActivityDescription", msg.obj.toString());
                if (controller.listener != null) {
                    controller.listener.onRefresh();
                }
                break;
            default:
                break;
        }
    }
}
