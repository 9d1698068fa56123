/*
 * Singleton bridge between the app and the ImClient SDK. connect logs in with an account JSON
 * built from the session profile and location, and registers this object for message and
 * connection events. Most send methods wrap a few fields in a map and send them as JSON under a
 * numbered request type. Incoming packets pass through onMessage to an ImMessageHandler on the
 * main looper, which calls back into handleResult for 40003 results and into sendClientAck for
 * acks. UI callbacks go through the listener and pushStreamListener fields, which are
 * package-visible so the handler can read them.
 */
package me.mz.lanrorix.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dev.tools.utils.DateUtils;
import com.dev.tools.utils.JsonUtils;
import com.dev.tools.utils.LogUtils;
import com.dev.tools.utils.StringUtils;
import com.im.sdk.ConnectionListener;
import com.im.sdk.ImClient;
import com.im.sdk.MessageListener;
import com.im.sdk.UserInfo;

import java.text.ParseException;
import java.util.HashMap;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.config.ServerConfig;
import me.mz.lanrorix.listener.ConversationCallback;
import me.mz.lanrorix.location.service.LocationData;
import me.mz.lanrorix.manager.MessageTimeoutManager;
import me.mz.lanrorix.pushstream.MessageCallback;
import me.mz.lanrorix.utils.AppVersionInfo;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.UserProfile;
import me.mz.net.api.params.WechatParam;
import me.mz.net.im.ActionType;
import me.mz.net.im.ChatMessage;
import me.mz.net.im.FriendStatusMessage;
import me.mz.net.im.ImMessage;
import me.mz.net.im.ImSendRequest;

public class LivingImController implements MessageListener, ConnectionListener {
    /**
     * Created lazily by getInstance and cleared by reset.
     */
    static LivingImController instance;
    MessageCallback pushStreamListener;
    ImClient imClient;
    /**
     * Profile cached by buildRoomParams on first use and reused until reset.
     */
    UserProfile user;

    private LivingImController() {
    }

    public static LivingImController getInstance() {
        if (instance == null) {
            instance = new LivingImController();
        }
        return instance;
    }

    /**
     * Clears the cached profile and the singleton, so the next getInstance builds a new controller
     * with a new handler. ImClient's registered listeners are not changed here; connect sets them
     * again.
     */
    public void reset() {
        user = null;
        instance = null;
    }

    public void connect() {
        UserInfo userInfo = new UserInfo();
        // The fixed id 10086 is used as the user id here and as RoomId in the account JSON. The
        // session user id goes into the room id through Integer.valueOf, which throws
        // NumberFormatException for a null or non-numeric id.
        userInfo.setUserId(10086);
        userInfo.setName(AppSession.getInstance().getNickName());
        userInfo.setRoomId(Integer.valueOf(AppSession.getInstance().getUserId()));
        imClient = ImClient.getInstance();
        imClient.setUserInfo(userInfo);
        imClient.setAccount(buildRoomParams(10086));
        // Both listeners are registered before connect is called.
        ImClient.getInstance().setMessageListener(this);
        ImClient.getInstance().setConnectionListener(this);
        ImClient.getInstance().setLogEnabled(false);
        ImClient.getInstance().connect(ServerConfig.serverHost, 8999);
        if (ImClient.getInstance().isConnected()) {
        }
    }

    public void setPushStreamListener(MessageCallback listener) {
        this.pushStreamListener = listener;
    }

    public void removePushStreamListener() {
        this.pushStreamListener = null;
    }

    public void sendMicConnectRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", AppSession.getInstance().getUserId());
        // Sent with sendCommand rather than as a numbered request, with ConnectUser fixed at 0.
        params.put("ConnectUser", 0);
        params.put("Type", ActionType.TYPE_MIC_CONNECT.getValue());
        LogUtils.logInfo("LivingMode","UserId = " + AppSession.getInstance().getUserId() + " Type = "
                + ActionType.TYPE_MIC_CONNECT.getValue() + "sex = " + AppSession.getInstance().getSex());
        ImClient.getInstance().sendCommand(JsonUtils.toJson(params));
    }

    /**
     * The room id is used both as the UserInfo user id and as RoomId in the account JSON.
     * handleResult calls this for code 61007.
     */
    public void joinChooseRoom(int roomId) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(roomId);
        userInfo.setName(AppSession.getInstance().getNickName());
        userInfo.setRoomId(Integer.valueOf(AppSession.getInstance().getUserId()));
        ImClient.getInstance().login(userInfo, buildRoomParams(roomId));
        LogUtils.logDebug("LivingOptionsActivity", "joinChooseRoom & LivingMode");
    }

    public void leaveChooseRoom() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(10086);
        userInfo.setName(AppSession.getInstance().getNickName());
        // Repeats connect's 10086 login, but a null session user id becomes "0" here instead of
        // throwing.
        userInfo.setRoomId(Integer.valueOf(AppSession.getInstance().getUserId() == null ? "0" : AppSession.getInstance().getUserId()));
        ImClient.getInstance().login(userInfo, buildRoomParams(10086));
        LogUtils.logDebug("LivingOptionsActivity", "levealChooseRoom & LivingMode");
    }

    public void sendRecvUserRequest(int userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("RecvUserId", userId);
        ImClient.getInstance().sendRequest(20018, JsonUtils.toJson(params));
    }

    public void sendDescribedMessage(int refUserId, String description) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("RecvUserId", refUserId);
        params.put("Desc", description);
        ImClient.getInstance().sendRequest(20005, JsonUtils.toJson(params));
    }

    public void sendLoveClick(int sendUserId, int receiveUserId, int loveNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ClickUserId", sendUserId);
        map.put("RecvUserId", receiveUserId);
        map.put("LoveNum", loveNum);
        map.put("Type", 3);
        try {
            // The client time is formatted as yyyy-MM-dd HH:mm:ss. On ParseException the key is
            // left out and the request is still sent.
            map.put("ClientTime", DateUtils.format(DateUtils.toDate(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ImClient.getInstance().sendRequest(20017, JsonUtils.toJson(map));
    }

    public void sendQueryRequest() {
        HashMap<String, Object> params = new HashMap<>();
        // Sends an empty map as the 60005 request body.
        ImClient.getInstance().sendRequest(60005, JsonUtils.toJson(params));
    }

    /**
     * Builds the login account JSON, with the userId argument stored as RoomId. When there is no
     * location, lat and lon are 0.0. The profile must be available from AppSession on first use,
     * because its token, nick and id are read directly.
     */
    private String buildRoomParams(int userId) {
        if (user == null) {
            user = AppSession.getInstance().getUserProfile();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("McSession", user.getToken());
        params.put("NickName", user.getNick());
        params.put("UserId", user.getLanrorixId());
        params.put("RoomId", userId);
        LocationData location = AppSession.getInstance().getLocationData();
        params.put("lat", location == null ? 0.0 : location.getLatitude());
        params.put("lon", location == null ? 0.0 : location.getLongitude());
        params.put("VIPType", 1);
        params.put("clientid", AppVersionInfo.getClientId(MzApplication.getInstance()));
        params.put("clientip", buildClientIp());
        params.put("clienttype", 2);
        return JsonUtils.toJson(params);
    }

    private String buildClientIp() {
        // Joins the session's client latitude and longitude with a trailing comma. Example: 30.5
        // and 120.1 give "30.5,120.1,".
        return AppSession.getInstance().getClientLatitude() + "," + AppSession.getInstance().getClientLongitude() + ",";
    }

    public void sendBindRequest(String phone) {
        WechatParam param = new WechatParam();
        param.setToken(AppSession.getInstance().getToken());
        param.setWechatNumber(phone);
        // The phone is sent as the wechat number, and SendMessageCallback saves it as the account
        // on success.
        MzEndpoints.updateUser(param, new SendMessageCallback(this, phone));
    }

    // 好友状态（20016）
    public void sendStatusUpdate(String userId, int status) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("FirendUserId", userId);
        params.put("Status", status);
        ImClient.getInstance().sendRequest(20016, JsonUtils.toJson(params));
    }

    public void sendCommand(String userId, int status) {
        // Sends the same 20016 request as sendStatusUpdate.
        sendStatusUpdate(userId, status);
    }

    public void requestLiving(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", userId);
        // The value returned by sendRequest is only logged.
        LogUtils.logDebug("LivingMode","requestLiving request:" + ImClient.getInstance().sendRequest(90001, JsonUtils.toJson(params)));
    }

    public void sendMessageRecord(ChatMessage msg) {
        // The timeout is keyed by client id and starts before sending. ImMessageHandler cancels it
        // when the 92001 receipt for that client id arrives.
        MessageTimeoutManager.getInstance().startTimeout(msg.getClientId());
        ImClient.getInstance().sendRequest(90002, JsonUtils.toJson(msg));
    }

    public void sendClientAck(String msg) {
        // The body is sent as given; ImMessageHandler passes an already serialized ack array.
        ImClient.getInstance().sendRequest(90005, msg);
    }

    public void sendStatusRecord(FriendStatusMessage msg) {
        ImClient.getInstance().sendRequest(90003, JsonUtils.toJson(msg));
    }

    public void sendStatusMessage(FriendStatusMessage msg) {
        // Sends the same 90003 request as sendStatusRecord.
        sendStatusRecord(msg);
    }

    public void sendNotice(ImSendRequest notice) {
        ImClient.getInstance().sendRequest(80001, JsonUtils.toJson(notice));
    }

    /**
     * Read directly by ImMessageHandler for most incoming packet types.
     */
    ConversationCallback listener;

    public void setListener(ConversationCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onConnectResult(boolean connected) {
    }

    @Override
    public void onHeartbeatAck() {
    }

    @Override
    public void onDisconnected() {
        LogUtils.logDebug("LivingMode","onDisconnect");
        // A disconnect reaches the UI only through onFinish2, and only if a listener is set.
        if (listener != null) {
            listener.onFinish2();
        }
    }

    @Override
    public void onMessage(int type, String body) {
        // Only 40003 bodies are parsed here, and empty ones are dropped. Every other type is
        // passed on raw, and the handler ignores any type it has no case for.
        switch (type) {
            case 40003:
                if (!StringUtils.isEmpty(body)) {
                    ImMessage msg = (ImMessage) JsonUtils.fromJson(body, new MessageTypeToken(this).getType());
                    dispatchMessage(type, msg);
                }
                break;
            default:
                dispatchRawMessage(type, body);
                break;
        }
    }

    /**
     * Bound to the main looper and created with this object, so every handler case, including the
     * listener calls, runs on the main thread whatever thread calls onMessage.
     */
    private Handler handler = new ImMessageHandler(this, Looper.getMainLooper());

    private void dispatchMessage(int type, ImMessage msg) {
        Message vMsg = handler.obtainMessage();
        vMsg.what = type;
        vMsg.obj = msg;
        handler.sendMessage(vMsg);
    }

    private void dispatchRawMessage(int type, String msg) {
        Message vMsg = handler.obtainMessage();
        vMsg.what = type;
        vMsg.obj = msg;
        handler.sendMessage(vMsg);
    }

    /**
     * Runs on the main thread from the handler's 40003 case, branching on message.getCode(). For
     * 61007, data ["123"] leads to joinChooseRoom(123) and then onName("123"). For 61006, an empty
     * list or non-numeric value is caught and no listener is called.
     */
    void handleResult(ImMessage message) {
        if (message == null) {
            return;
        }
        switch (message.getCode()) {
            case 61001:
                LogUtils.logInfo("LivingMode","61001 申请联麦成功 " + message);
                break;
            case 61005:
                LogUtils.logInfo("LivingMode","61005 " + message);
                if (listener != null) {
                    listener.onList(message.getData());
                }
                break;
            case 61007:
                LogUtils.logInfo("LivingMode","61007 " + message);
                try {
                    String name = (String) message.getData().get(0);
                    Integer roomId = Integer.valueOf(name);
                    joinChooseRoom(roomId);
                    if (listener != null) {
                        listener.onName(name);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                break;
            case 65001:
                String userId = (String) message.getData().get(0);
                String value = message.getMessage();
                if (listener != null) {
                    listener.onSelectWithTag(Integer.parseInt(userId), value);
                }
                break;
            case 61006:
                try {
                    int userId2 = Integer.valueOf((String) message.getData().get(0));
                    if (listener != null) {
                        listener.onSelect(userId2);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case -61001:
                if (listener != null) {
                    listener.onClose();
                }
            default:
                break;
        }
    }

}
