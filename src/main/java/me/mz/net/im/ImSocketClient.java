/*
 * Extends the IM session with typed packets: onPacket lets the base class handle each packet
 * first, then turns a few packet types into ImMessage codes for the message listener or into
 * friend-status calls for the friend listener. Each send method builds an OutboundPacket stamped
 * with the session's room id, user id and flag 0, with a JSON body built from a HashMap.
 * Connection loss and connect failure are reported through onStart2 and onStop2. Both listeners
 * are optional fields; while one is unset, its events are dropped.
 */
package me.mz.net.im;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.dev.tools.utils.DateUtils;
import com.dev.tools.utils.JsonUtils;
import com.dev.tools.utils.LogUtils;
import com.dev.tools.utils.StringUtils;
import com.im.sdk.ImClientSession;
import com.im.sdk.core.packet.OutboundPacket;
import com.im.sdk.core.packet.Packet;

public class ImSocketClient extends ImClientSession {
    private MessageListener messageListener;
    private FriendListener friendListener;
    public ImSocketClient() {

    }
    @Override
    public void onPacket(Packet packet) {
        // The base session sees every packet before it is dispatched here, including types this
        // switch ignores.
        super.onPacket(packet);
        switch (packet.getType()) {
            // The body is read into ImMessage through the MessageTypeToken type; an empty body, or
            // one that parses to null, reaches no listener.
            case 40003:
                if(!StringUtils.isEmpty(packet.getBody())) {
                    Type b = new MessageTypeToken(this).getType();
                    ImMessage body = (ImMessage) JsonUtils.fromJson(packet.getBody(), b);
                    if (body != null) {
                        if (messageListener != null) {
                            messageListener.onMessage(body);
                        }
                    }
                }
                break;
            // This body is not parsed: its raw text travels as the message under code 610041, so
            // the listener must parse it itself.
            case 60001:
                if(!StringUtils.isEmpty(packet.getBody())) {
                    ImMessage body = new ImMessage();
                    body.setCode(610041);
                    body.setMessage(packet.getBody());
                    if (messageListener != null) {
                        messageListener.onMessage(body);
                    }
                }
                break;
            // The keys read here, FirendUserId and Status, are spelled exactly as sendFriendStatus
            // writes them. optString gives an empty string and optInt gives 0 when a key is
            // missing, and malformed JSON is only printed.
            case 20016:
                try {
                    JSONObject firendObj=new JSONObject(packet.getBody());
                    LogUtils.d("LivingMultipleRoomActivity", "Friend:"+packet.getBody());
                    if(friendListener!=null){
                        friendListener.onFriendStatus(firendObj.optString("FirendUserId"),firendObj.optInt("Status"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Code 90002 carries the raw body. The inner null check repeats the outer one.
            case 20017:
                if(messageListener!=null){
                    ImMessage message=new ImMessage();
                    message.setCode(90002);
                    message.setMessage(packet.getBody());
                    if(messageListener!=null){
                        messageListener.onMessage(message);
                    }
                }
                break;
            // Types 26001 and 30017 become codes 88888 and 90001 with no message text; any type
            // not listed here gets no dispatch.
            case 26001:
                if(messageListener!=null){
                    ImMessage message=new ImMessage();
                    message.setCode(88888);
                    if(messageListener!=null){
                        messageListener.onMessage(message);
                    }
                }
                break;
            case 30017:
                if(messageListener!=null){
                    ImMessage message=new ImMessage();
                    message.setCode(90001);
                    if(messageListener!=null){
                        messageListener.onMessage(message);
                    }
                }
                break;


        }
    }
    //连接客户端
    public void sendConnectRequest(ActionType type, int connectUser, int connectId) {
        // Every send method reads getUserInfo() several times, so the session must hold user info
        // before any of them runs.
        OutboundPacket packet = new OutboundPacket();
        packet.setType(60001);
        packet.setRoomId(this.getUserInfo().getRoomId());//直播间或.私聊ID
        packet.setFlag(0);
        packet.setUserId(this.getUserInfo().getUserId());
        HashMap<String, Object> body = new HashMap<>();
        body.put("UserId", this.getUserInfo().getUserId());
        body.put("ConnectUser", connectUser);
        // The action travels as its numeric value from ActionType.getValue(), not as a name.
        body.put("Type", type.getValue());
        body.put("ConnectId", connectId);
        packet.setBody(JsonUtils.toJson(body));
        this.send(packet);
    }
    //发送好友上下线状态
    public void sendFriendStatus(String friendId,int isLogin){
        OutboundPacket packet = new OutboundPacket();
        packet.setType(20016);
        packet.setRoomId(this.getUserInfo().getRoomId());//直播间或.私聊ID
        packet.setFlag(0);
        packet.setUserId(this.getUserInfo().getUserId());
        HashMap<String, Object> body = new HashMap<>();
        // The key keeps the spelling FirendUserId that the receiving case of onPacket reads.
        body.put("FirendUserId", friendId);
        body.put("Status", isLogin);
        packet.setBody(JsonUtils.toJson(body));
        LogUtils.d("Living Friend","Living Friend=>type:20016 RoomId:"+this.getUserInfo().getRoomId()+" body:"+JsonUtils.toJson(body));
        this.send(packet);
    }
    //关注或取消关注
    public void sendRelativeOpt(int reletiveId,String optCode){
        OutboundPacket packet = new OutboundPacket();
        packet.setType(20003);
        packet.setRoomId(this.getUserInfo().getRoomId());
        packet.setFlag(0);
        packet.setUserId(this.getUserInfo().getUserId());
        HashMap<String,Object> body=new HashMap<>();
        // The key ReletiveId keeps this spelling; optCode is sent as given.
        body.put("ReletiveId",reletiveId);
        body.put("OptCode",optCode);
        packet.setBody(JsonUtils.toJson(body));
        this.send(packet);
    }
    //点赞
    public void sendLoveClick(int clickUserId,int recvUserId,int num){
        OutboundPacket packet = new OutboundPacket();
        packet.setType(20017);
        packet.setRoomId(this.getUserInfo().getRoomId());
        packet.setFlag(0);
        packet.setUserId(this.getUserInfo().getUserId());
        HashMap<String,Object> body=new HashMap<>();
        body.put("ClickUserId",clickUserId);
        body.put("RecvUserId",recvUserId);
        body.put("LoveNum",num);
        // Type is fixed at 3 for every love-click packet.
        body.put("Type",3);
        try {
            // The client clock is formatted as local time. If DateUtils throws ParseException, the
            // packet still goes out, but without ClientTime.
            body.put("ClientTime", DateUtils.format(DateUtils.toDate(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        packet.setBody(JsonUtils.toJson(body));
        this.send(packet);
    }

    /**
     * The login packet, type 20015, has no body; the room and user ids in the header carry
     * everything.
     */
    public void buildLoginPacket() {
        OutboundPacket packet = new OutboundPacket();
        packet.setType(20015);
        packet.setRoomId(this.getUserInfo().getRoomId());//直播间或.私聊ID
        packet.setFlag(0);
        packet.setUserId(this.getUserInfo().getUserId());
        this.send(packet);
    }

    /**
     * Type 60005 also goes out with no body.
     */
    public void sendClose() {
        OutboundPacket packet = new OutboundPacket();
        packet.setType(60005);
        packet.setRoomId(this.getUserInfo().getRoomId());//直播间或.私聊ID
        packet.setFlag(0);
        packet.setUserId(this.getUserInfo().getUserId());
        this.send(packet);
    }


    //发送连线画面的位置与大小
    public void sendConnectRect(ActionType type, int connectUser, int connectId, int w, int h, int x, int y) {
        // Uses the same packet type and keys as sendConnectRequest, plus x, y, w and h. HashMap
        // does not keep insertion order, so the order of keys in the JSON is not fixed.
        OutboundPacket packet = new OutboundPacket();
        packet.setType(60001);
        packet.setRoomId(this.getUserInfo().getRoomId());//直播间或.私聊ID
        packet.setFlag(0);
        packet.setUserId(this.getUserInfo().getUserId());
        HashMap<String, Object> body = new HashMap<>();
        body.put("UserId", this.getUserInfo().getUserId());
        body.put("ConnectUser", connectUser);
        body.put("Type", type.getValue());
        body.put("ConnectId", connectId);
        body.put("x", x);
        body.put("y", y);
        body.put("w", w);
        body.put("h", h);
        packet.setBody(JsonUtils.toJson(body));
        this.send(packet);
    }



    @Override
    public void onConnectionLost() {
        // The base class handles the loss before the listener hears of it through onStart2.
        super.onConnectionLost();
        if(messageListener!=null){
            messageListener.onStart2();
        }

    }

    @Override
    public void onConnectFailed() {
        super.onConnectFailed();
        if(messageListener!=null){
            messageListener.onStop2();
        }
    }

    public interface MessageListener {
        void onMessage(ImMessage message);
        void onStart2();
        void onStop2();
    }

    /**
     * Replaces any earlier listener, since only one is held; passing null stops delivery.
     */
    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }
    /**
     * Only forwards to onRefresh2 and sends no packet; nothing happens when no friend listener is
     * set.
     */
    public void notifyFriendsChanged(){
        if(friendListener!=null){
            friendListener.onRefresh2();
        }
    }


    public interface FriendListener {
        void onRefresh2();
        void onFriendStatus(String friendId,int isLogin);
    }
    public void setFriendListener(FriendListener friendListener) {
        this.friendListener = friendListener;
    }
}
