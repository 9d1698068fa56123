/*
 * Holds one IM socket session and the call it carries. connect opens the session with a JSON
 * profile from buildParams. Replies reach onMessage, go to MessageHandler on the main thread, and
 * there move status and notify the CallListener, mostly through the package-private on… methods.
 * Outgoing requests check status first; most need any status other than IDLE and CONNECTED, and
 * several read or clear the shared targetUserId and connectId. Room packets become string maps for
 * the HistoryListener and RoomEventListener. After a socket drop, status returns to IDLE and a
 * ReconnectTask runs ten seconds later; startTick and stopTick drive a countdown on their own
 * handler.
 */
package me.mz.net.im;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import com.dev.tools.util.JsonUtils;
import com.dev.tools.util.LogUtils;
import com.im.sdk.PacketListener;
import com.im.sdk.UserInfo;
import com.im.sdk.core.packet.Packet;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.config.ServerConfig;
import me.mz.lanrorix.location.service.LocationData;
import me.mz.lanrorix.utils.AppVersionInfo;
import me.mz.net.api.model.UserProfile;
import me.mz.net.im.event.RoomEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps ImSocketClient and keeps the call state in the int status below. Socket messages are re-posted
 * to the main looper before they are handled.
 */
public class ImClient implements PacketListener, ImSocketClient.MessageListener {

    /**
     * Package-private so MessageHandler can call it for the login, 90001 and 90002 codes; it may
     * be null, and every use checks first.
     */
    HistoryListener roomListener;
    private RoomEventListener eventListener;
    public void setRoomListener(HistoryListener listener) {
        this.roomListener = listener;
    }

    /**
     * The joined packet is ignored; no listener is told.
     */
    @Override
    public void onRoomJoined(Packet packet) {

    }

    @Override
    public void onRoomLeft(Packet packet) {
        // Reads the "userlist" array from the body and turns each entry into a map of six string
        // fields; optString puts an empty string where a key is missing. A body without "userlist"
        // makes getJSONArray throw, and the catch ends the method with no callback.
        String body = packet.getBody();
        LogUtils.log("LivingMultipleRoomActivity", "20007:" + body);
        try {
            JSONObject obj = new JSONObject(body);
            JSONArray userList = obj.getJSONArray("userlist");
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            for (int i = 0; i < userList.length(); i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("userid", userList.getJSONObject(i).optString("userid"));
                map.put("sex", userList.getJSONObject(i).optString("sex"));
                map.put("nickname", userList.getJSONObject(i).optString("nickname"));
                map.put("headimgurl", userList.getJSONObject(i).optString("headimgurl"));
                map.put("imuserid", userList.getJSONObject(i).optString("imuserid"));
                map.put("LikeNum", userList.getJSONObject(i).optString("LikeNum"));
                list.add(map);
            }
            // An empty userlist sends no callback, so the listener keeps its previous list.
            if (roomListener != null && list.size() > 0) {
                roomListener.onListLoaded(list);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRoomUpdated(Packet packet) {
        String body = packet.getBody();
        LogUtils.log("LivingMultipleRoomActivity", "20008:" + body);
        try {
            JSONObject obj = new JSONObject(body);
            // When the body has no "userInfo" object the calls below throw, and the catch ends the
            // method before either listener is reached.
            JSONObject user = obj.optJSONObject("userInfo");
            user.optString("nickname");
            HashMap<String, String> map = new HashMap<>();
            map.put("nickname", user.optString("nickname"));
            map.put("userid", user.optString("userid"));
            map.put("sex", user.optString("sex"));
            map.put("headimgurl", user.optString("headimgurl"));
            // Both listeners get the same map instance, so a change made by one is seen by the
            // other.
            if (roomListener != null) {
                roomListener.onItemLoaded(map);
            }
            if (eventListener != null) {
                eventListener.onMessage(map);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRoomClosed(Packet packet) {
        String body = packet.getBody();
        LogUtils.log("LivingMultipleRoomActivity", "20009:" + body);
        try {
            JSONObject obj = new JSONObject(body);
            // Same parsing as onRoomUpdated, but the map carries only nickname, userid and sex,
            // with no headimgurl.
            JSONObject user = obj.optJSONObject("userInfo");
            user.optString("nickname");
            HashMap<String, String> map = new HashMap<>();
            map.put("nickname", user.optString("nickname"));
            map.put("userid", user.optString("userid"));
            map.put("sex", user.optString("sex"));
            if (roomListener != null) {
                roomListener.onItemUpdated(map);
            }
            if (eventListener != null) {
                eventListener.onImUserOffline(map);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Side value passed to onProgress when a like comes from the matched peer; a like addressed to
     * this user passes 0.
     */
    private static final int TYPE_LIKE_LEFT = 1;

    /**
     * The numbers are only compared for equality. isInCall and most senders treat IDLE and
     * CONNECTED as having no session and every other value as having one.
     */
    static final int STATUS_IDLE = 0;
    static final int STATUS_CONNECTED = 1;
    static final int STATUS_LOGIN_SUCCESS = 2;
    static final int STATUS_MIC_CONNECTING = 16;
    static final int STATUS_MIC_CONNECTED = 17;
    static final int STATUS_MATCH_SUCCESS = 18;
    static final int STATUS_CANCEL_SUCCESS = 20;

    /**
     * Package-private because MessageHandler and ReconnectTask write it directly as well as the
     * methods here.
     */
    int status = STATUS_IDLE;

    private UserProfile user;

    private int userId;
    /**
     * Both ids are 0 when no peer is matched. onMatchSuccess fills them from reply data;
     * finishMatch, resetCall and the request methods clear them.
     */
    private int targetUserId;
    int connectId;

    private CallListener listener;
    /**
     * Set to true only at the end of connect, and nothing here sets it back, so restartConnection
     * does nothing before the first connect.
     */
    private boolean connected;

    int retryCount;
    ImSocketClient socket;

    /**
     * Both handlers run on the main looper. mainHandler handles socket replies. uiHandler serves
     * only the countdown, and stopTick wipes every callback and message on it.
     */
    private Handler mainHandler = new MessageHandler(this, Looper.getMainLooper());
    Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Registers for both socket messages and room packets; onMessage and the onRoom… callbacks
     * below are these listener methods.
     */
    public ImClient() {
        socket = new ImSocketClient();
        socket.setMessageListener(this);
        socket.setPacketListener(this);
    }

    public void setListener(CallListener l) {
        this.listener = l;
    }

    /**
     * Stores the profile even when it returns early, so a later buildParams uses it. Only an IDLE
     * client connects. Status is set to CONNECTED before the socket call, so a second call
     * meanwhile does nothing. A non-numeric id makes Integer.valueOf throw out of this method
     * after status has already changed. The fixed 10086 goes into the info's user id and the
     * params' RoomId, and the profile's id goes into the info's room id.
     */
    public void connect(UserProfile u) {
        this.user = u;
        if (status == STATUS_IDLE) {
            status = STATUS_CONNECTED;
            userId = Integer.valueOf(u.getLanrorixId());

            UserInfo info = new UserInfo();
            info.setUserId(10086);
            info.setRoomId(userId);
            // A replacement client made here registers only the message listener, not the packet
            // listener.
            if (socket == null) {
                socket = new ImSocketClient();
                socket.setMessageListener(this);
            }
            socket.connect(ServerConfig.serverHost, 8999, info, buildParams(10086));
            connected = true;
        }
    }

    /**
     * Ends the current match for every caller: onCancelSuccess passes 1, onRemoteSwap 2,
     * onRemoteHangup 3 and the socket drop in onStart2 4. Event 3 sends a cancel through cancelMic
     * first, while the peer and connect ids are still set, because the lines below clear them.
     * Every event leaves status at CANCEL_SUCCESS, resets the countdown and passes the event
     * number to onStateChanged.
     */
    private void finishMatch(int event) {
        if(event==1) {
            LogUtils.log("ImManager", "本地主动挂断，匹配结束");
        } else if (event == 2) {
            LogUtils.log("ImManager", "对方挂断，匹配结束");
        } else if (event == 3) {
            cancelMic();
            LogUtils.log("ImManager", "定时器时间到，匹配结束并取消联麦");
        }
        targetUserId = 0;
        connectId = 0;
        status = STATUS_CANCEL_SUCCESS;
        stopTick();
        if (listener != null) {
            listener.onStateChanged(event);
        }
    }

    /**
     * Counts any session state as a call, including LOGIN_SUCCESS and CANCEL_SUCCESS; with status
     * 2 this returns true.
     */
    public boolean isInCall() {
        return status != STATUS_IDLE && status != STATUS_CONNECTED;
    }

    public int getTargetUserId() {
        return targetUserId;
    }

    @Override
    public void onStop2() {
        // Reports -999 to the CallListener before tearing down, so the UI hears the error even
        // when restartConnection does nothing because connect never ran.
        LogUtils.log("ImManager", "连接服务器失败...");
        if (listener != null) {
            listener.onConnectionError(-999);
        }
        restartConnection();
    }

    @Override
    public void onStart2() {
        LogUtils.log("ImManager", "Socket异常断开...");
        // Runs on the socket thread; finishMatch and the listeners update views, so the rest is
        // handled on the main looper like the socket messages.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A drop that arrives while already IDLE, for example after close or an earlier
                // restart, is ignored, so reconnects are not stacked. finishMatch runs first so
                // the UI sees event 4 before restartConnection sets status to IDLE.
                if (status != STATUS_IDLE) {
                    LogUtils.log("ImManager", "Socket异常断开,10s后开始重连...");
                    finishMatch(4);
                    restartConnection();
                    if (listener != null) {
                        listener.onConnectionError(0);
                    }
                    if (roomListener != null) {
                        roomListener.onRefresh();
                    }
                }
            }
        });
    }

    /**
     * Sets IDLE before disconnecting so ReconnectTask's IDLE check later passes. Exceptions from
     * disconnect are swallowed, so a reconnect is always scheduled once connect has run.
     */
    private void restartConnection() {
        if (connected) {
            status = STATUS_IDLE;
            try {
                socket.disconnect();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            scheduleReconnect();
        }
    }

    /**
     * Each call posts its own task after 10000 ms. If several are pending, the first one sets
     * status to CONNECTED and the rest see a non-IDLE status and do nothing.
     */
    private void scheduleReconnect() {
        new Handler(Looper.getMainLooper()).postDelayed(new ReconnectTask(this), 10000);
    }

    /**
     * The login params use u's user id as RoomId, unlike connect, which uses the fixed 10086.
     */
    public void sendRequest(UserInfo u) {
        if(socket!=null) {
            socket.login(u, buildParams(u.getUserId()));
        }
    }

    /**
     * Of the defined states, only LOGIN_SUCCESS, MATCH_SUCCESS and CANCEL_SUCCESS pass this check.
     * The ids are cleared first, so the request always goes out with target 0 and connect id 0,
     * naming no peer.
     */
    public void requestMic() {
        Log.d("ImManager", "onConnectMic mStatus:" + status);
        if (status != STATUS_MIC_CONNECTING && status != STATUS_MIC_CONNECTED
                && status != STATUS_IDLE && status != STATUS_CONNECTED) {
            if (socket != null) {
                status = STATUS_MIC_CONNECTING;
                targetUserId = 0;
                connectId = 0;
                LogUtils.log("ImManager", "开始申请联麦->mTargetUserId:"+targetUserId+" mConnectId:"+connectId);
                socket.sendConnectRequest(ActionType.TYPE_MIC_CONNECT, targetUserId, connectId);
            }
        }
    }

    /**
     * Sends the cancel with the current ids, then clears only targetUserId; connectId stays until
     * finishMatch, resetCall or the next request.
     */
    public void cancelMic() {
        if (status != STATUS_IDLE && status != STATUS_CONNECTED) {
            if (socket != null) {
                status = STATUS_CANCEL_SUCCESS;
                socket.sendConnectRequest(ActionType.TYPE_MIC_CANCEL, targetUserId, connectId);
                targetUserId = 0;
            }
        }
    }

    /**
     * Sends only in MATCH_SUCCESS, using the ids stored by onMatchSuccess or acceptVideoCall.
     */
    public void sendLike() {
        if (status != STATUS_IDLE && status != STATUS_CONNECTED) {
            if (status == STATUS_MATCH_SUCCESS) {
                if (socket != null) {
                    socket.sendConnectRequest(ActionType.TYPE_FOCUS, targetUserId, connectId);
                    LogUtils.log("ImManager", "发出点赞:"+targetUserId+" connectId:"+connectId);
                }
            }
        }
    }

    /**
     * Same MATCH_SUCCESS rule as sendLike; the stored peer and connect ids go ahead of m, n, type
     * and seconds.
     */
    public void sendDonation(int m, int n, int type, int seconds) {
        if (status != STATUS_IDLE && status != STATUS_CONNECTED) {
            if (status == STATUS_MATCH_SUCCESS) {
                if (socket != null) {
                    socket.sendConnectRect(ActionType.TYPE_FAVOR, targetUserId, connectId,
                            m, n, type, seconds);
                    LogUtils.log("ImManager", "发出扣费点赞:"+targetUserId+" connectId:"+connectId);
                }
            }
        }
    }

    /**
     * Gated only on having a session; unlike sendLike it does not require a match.
     */
    public void refreshBalance() {
        if (status != STATUS_IDLE && status != STATUS_CONNECTED) {
            if (socket != null) {
                socket.buildLoginPacket();
                LogUtils.print("发送刷新余额请求");
            }
        }
    }

    public void sendTimeFee() {
        if (status != STATUS_IDLE && status != STATUS_CONNECTED) {
            if (socket != null) {
                socket.sendClose();
                LogUtils.print("发送时间续费请求");
            }
        }
    }

    /**
     * Unlike requestMic, this also runs from MIC_CONNECTING and MIC_CONNECTED and names the peer.
     * The parameter shadows the field, so the stored targetUserId is not changed; only the request
     * and the log use the argument.
     */
    public void requestVideoCall(int targetUserId) {
        Log.d("ImManager", "onConnectMic mStatus:" + status);
        if (status != STATUS_IDLE && status != STATUS_CONNECTED) {
            if (socket != null) {
                status = STATUS_MIC_CONNECTING;
                connectId = 0;
                LogUtils.log("ImManager", "开始申请视频通话->mTargetUserId:"+targetUserId+" mConnectId:"+connectId);
                socket.sendConnectRequest(ActionType.TYPE_MIC_CONNECT, targetUserId, connectId);
            }
        }
    }

    /**
     * Only IDLE is refused, so a CONNECTED client can accept. Setting MATCH_SUCCESS here is what
     * lets sendLike and sendDonation send afterwards.
     */
    public void acceptVideoCall(int targetUserId) {
        if (status != STATUS_IDLE) {
            if (socket != null) {
                status = STATUS_MATCH_SUCCESS;
                connectId = 0;
                LogUtils.log("ImManager", "接听视频通话...");
                socket.sendConnectRequest(ActionType.TYPE_PHONE_ACCEPT, targetUserId, connectId);
            }
        }
    }

    /**
     * Same IDLE-only check as acceptVideoCall; status moves to CANCEL_SUCCESS before the reject is
     * sent.
     */
    public void rejectVideoCall(int targetUserId) {
        if (status != STATUS_IDLE) {
            if (socket != null) {
                status = STATUS_CANCEL_SUCCESS;
                connectId = 0;
                LogUtils.log("ImManager", "拒绝视频通话...");
                socket.sendConnectRequest(ActionType.TYPE_PHONE_REJECT, targetUserId, connectId);
            }
        }
    }

    /**
     * Sends with the caller's ids, then clears the stored targetUserId; the stored connectId is
     * left as it is.
     */
    public void cancelVideoCall(int targetUserId, int connectId) {
        if (status != STATUS_IDLE && status != STATUS_CONNECTED) {
            if (socket != null) {
                status = STATUS_CANCEL_SUCCESS;
                socket.sendConnectRequest(ActionType.TYPE_MIC_CANCEL, targetUserId, connectId);
                this.targetUserId = 0;
            }
        }
    }

    /**
     * Unlike sendLike, this needs no MATCH_SUCCESS and uses the caller's ids rather than the
     * stored ones.
     */
    public void sendVideoLike(int targetUserId, int connectId) {
        if (status != STATUS_IDLE && status != STATUS_CONNECTED) {
            if (socket != null) {
                socket.sendConnectRequest(ActionType.TYPE_FOCUS, targetUserId, connectId);
                LogUtils.log("ImManager", "视频通话点赞:"+targetUserId+" connectId:"+connectId);
            }
        }
    }

    /**
     * m and n fill the argument slots that sendDonation fills with the peer and connect ids, and
     * the log labels them that way.
     */
    public void sendGift(int m, int n, int type, int seconds, int price, int count) {
        if (status != STATUS_IDLE && status != STATUS_CONNECTED) {
            if (socket != null) {
                socket.sendConnectRect(ActionType.TYPE_FAVOR, m, n,
                        type, seconds, price, count);
                LogUtils.log("ImManager", "视频通话送爱心:"+m+" connectId:"+n);
            }
        }
    }

    public void sendText(String json, int to) {
        if (status != STATUS_IDLE && status != STATUS_CONNECTED) {
            if (socket != null) {
                socket.sendFriendStatus(json, to);
            }
        }
    }

    public void setSocketListener(ImSocketClient.FriendListener listener) {
        if(socket!=null) {
            socket.setFriendListener(listener);
        }
    }

    /**
     * Returns true whenever a session exists, even if socket is null and nothing was sent; false
     * means no session.
     */
    public boolean kickUser(int to) {
        if (status != STATUS_IDLE && status != STATUS_CONNECTED) {
            if(socket!=null) {
                socket.sendRelativeOpt(to, "kick");
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same return rule as kickUser.
     */
    public boolean sendLoveClick(int to, int color, int speed) {
        if (status != STATUS_IDLE && status != STATUS_CONNECTED) {
            if(socket!=null) {
                socket.sendLoveClick(to, color, speed);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called from the socket side; handing the reply to mainHandler means every handler method
     * below runs on the main thread.
     */
    @Override
    public void onMessage(ImMessage message) {
        Message msg = mainHandler.obtainMessage();
        msg.obj = message;
        mainHandler.sendMessage(msg);
    }

    /**
     * A failed mic request is reported as onTimeout; status is left unchanged.
     */
    void onConnectMicFail(ImMessage result) {
        if (listener != null) {
            listener.onTimeout();
        }
    }

    /**
     * LOGIN_SUCCESS is the first state that lets the request methods send.
     */
    void onLoginSuccess(ImMessage result) {
        status = STATUS_LOGIN_SUCCESS;
        if (listener != null) {
            listener.showMessage(result.getMessage());
        }
        LogUtils.log("ImManager", "用户登录成功:"+result.getCode());
    }

    /**
     * The CallListener's onCancel is what is told about a successful mic request.
     */
    void onConnectMicSuccess(ImMessage result) {
        status = STATUS_MIC_CONNECTED;
        if (listener != null) {
            listener.onCancel();
        }
        LogUtils.log("ImManager", "申请联麦成功:"+result.getCode());
    }

    /**
     * finishMatch(1) sets CANCEL_SUCCESS again and also clears the ids and countdown.
     */
    void onCancelSuccess(ImMessage result) {
        status = STATUS_CANCEL_SUCCESS;
        LogUtils.log("ImManager", "取消联麦成功:"+result.getCode());
        finishMatch(1);
    }

    /**
     * Needs at least five data items: index 0 peer id, 1 head image url (logged as streamId), 2
     * connect id, 3 name, 4 account, and an optional 5 type. Non-numeric ids fall back to 0. For
     * example, ["123","url","45","Ann","acc"] gives target 123, connect id 45 and type 0.
     * MessageHandler skips this method while status is CANCEL_SUCCESS.
     */
    void onMatchSuccess(ImMessage result) {
        if (result.getData() != null && result.getData().size() > 4) {
            status = STATUS_MATCH_SUCCESS;
            try {
                connectId = Integer.valueOf(result.getData().get(2));
            } catch (NumberFormatException e) {
                connectId = 0;
                e.printStackTrace();
            }
            try {
                targetUserId = Integer.valueOf(result.getData().get(0));
            } catch (NumberFormatException e) {
                targetUserId = 0;
                e.printStackTrace();
            }
            String voipAccount = "";
            String headimgurl = "";
            try {
                headimgurl = result.getData().get(1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String targetUserName = "";
            try {
                targetUserName = result.getData().get(3);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                voipAccount = result.getData().get(4);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // With exactly five items, get(5) throws IndexOutOfBoundsException; the catch leaves
            // type at 0.
            int type = 0;
            try {
                type = Integer.valueOf(result.getData().get(5));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtils.log("ImManager", "匹配成功--> mTargetUserId:"+targetUserId+" streamId:"+result.getData().get(1)+" connectId:"+connectId+" TargetUserName:"+result.getData().get(3)+" voipAccount:"+voipAccount+" vipType:"+type);
            // The countdown starts only when a CallListener is set; without one the match is
            // stored but untimed.
            if (listener != null) {
                listener.notifyMessage(targetUserId, connectId+"", targetUserName, headimgurl, voipAccount, type);
                startTick();
            }
        } else {
            LogUtils.log("ImManager", "匹配数据解析异常");
        }
    }

    final void onMatchFail(ImMessage result) {
        LogUtils.log("ImManager", "用户匹配失败:"+result.getCode());
    }

    /**
     * MessageHandler calls this for codes 45001 and 61004; only 45001 closes the call through
     * onClose, and both are logged.
     */
    final void onLikeFail(ImMessage result) {
        if (result.getCode() == 45001) {
            if (listener != null) {
                listener.onClose();
            }
        }
        LogUtils.log("ImManager", "用户点赞失败:"+result.getCode()+" msg:"+result.getMessage());
    }

    /**
     * The message text is a JSON object. For Type 5, a ConnectUser equal to this user's id gives
     * updateCallState(true) and one equal to the matched peer gives false; x and y are cut to int,
     * so 12.7 becomes 12. For other types, this user gives side 0, the peer gives TYPE_LIKE_LEFT,
     * and any other sender returns early without the final log. With no match, targetUserId+"" is
     * "0".
     */
    final void onLikeSuccess(ImMessage result) {
        try {
            JSONObject obj = new JSONObject(result.getMessage());
            String toUser = obj.optString("ConnectUser");
            int type = obj.optInt("Type");
            if (type == 5) {
                int w = obj.optInt("w");
                int h = obj.optInt("h");
                double x = obj.optDouble("x");
                double y = obj.optDouble("y");
                if (AppSession.getInstance().getUserProfile().getLanrorixId().equals(toUser)) {
                    if (listener != null) {
                        listener.updateCallState(true, w, h, (int)x, (int)y);
                    }
                } else if (toUser.equals(targetUserId+"")) {
                    if (listener != null) {
                        listener.updateCallState(false, w, h, (int)x, (int)y);
                    }
                } else {
                    LogUtils.log("ImManager", "收到的爱心是上一次联麦用户点的");
                }
            } else {
                if (toUser != null) {
                    int side = 0;
                    if (!AppSession.getInstance().getUserProfile().getLanrorixId().equals(toUser)) {
                        if (toUser.equals(targetUserId+"")) {
                            side = TYPE_LIKE_LEFT;
                        } else {
                            LogUtils.log("ImManager", "收到的点赞是上一次联麦用户点的");
                            return;
                        }
                    }
                    if (listener != null) {
                        listener.onProgress(side);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LogUtils.log("ImManager", "用户点赞成功:"+result.getCode() + result.getMessage());
    }

    /**
     * Only logs; status and ids are not touched by a swap this client made.
     */
    final void onSwapSuccess(ImMessage result) {
        String str = "换一换成功:"+result.getCode()+" 当前连接用户ConnectId:"+connectId;
        if (result.getData() != null && result.getData().size() > 0) {
            str += " 收到消息中的连接Id:"+result.getData().get(0);
        }
        LogUtils.log("ImManager", str);
    }

    /**
     * Ends the match only when the reply's first item equals the current connectId, or when there
     * is no data; for example, connectId 45 and data ["46"] return early with no log.
     */
    final void onRemoteSwap(ImMessage result) {
        String str = "对方换一换:" + result.getCode() + " 当前ConnectId:" + connectId;
        if (result.getData() != null && result.getData().size() > 0) {
            str += " 收到消息中的连接Id:"+result.getData().get(0);
            int id = Integer.valueOf(result.getData().get(0));
            if (connectId != id) {
                return;
            }
        }
        finishMatch(2);
        LogUtils.log("ImManager", str);
    }

    final void onVerifyStart(ImMessage result) {
        LogUtils.log("ImManager", "开始验证活动时间:"+result.getCode());
    }

    /**
     * Passes timer values to updateTimer unchanged; does nothing without a CallListener.
     */
    final void dispatchLiveEvent(final int type, final boolean increase, final int step, final int remain, final int time) {
        if (listener != null) {
            listener.updateTimer(type, increase, step, remain, time);
        }
    }

    /**
     * Event 3 makes finishMatch send a cancel before clearing the ids.
     */
    final void onRemoteHangup() {
        finishMatch(3);
    }

    /**
     * Falls back to the session profile when connect has not stored one. Latitude and longitude
     * are 0 when no location is known. intro joins device brand, model, OS release and app version
     * with " - ". The counters are fixed at 0 and VIPType at 1. The map is serialised with
     * JsonUtils.
     */
    private String buildParams(int roomId) {
        if (user == null) {
            user = AppSession.getInstance().getUserProfile();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("McSession", user.getToken());
        params.put("NickName", user.getNick());
        params.put("UserId", user.getLanrorixId());
        params.put("RoomId", roomId);
        params.put("HeadImgUrl", user.getUserImgUrl());
        params.put("likenum", 0);
        params.put("follownum", 0);
        params.put("fansnum", 0);
        params.put("intro", Build.BRAND+" - "+Build.MODEL+" - "+Build.VERSION.RELEASE+" - "+ AppVersionInfo.getVersion(MzApplication.getInstance()));
        params.put("sex", user.getSex());

        LocationData _locationData = AppSession.getInstance().getLocationData();
        double lat, lon;
        if (_locationData == null) {
            lat = lon = 0d;
        } else {
            lat = _locationData.getLatitude();
            lon = _locationData.getLongitude();
        }

        params.put("lat", lat);
        params.put("lon", lon);
        params.put("VIPType", 1);
        params.put("clientid", AppVersionInfo.getClientId(MzApplication.getInstance()));
        params.put("domain", "");
        return JsonUtils.toJson(params);
    }

    // 以下为界面通过 MzApplication.getImClient() 调用的名称

    public void setEventListener(RoomEventListener l) {
        eventListener = l;
    }

    /** Closes the socket; connect() opens a new session. */
    public void close() {
        try {
            socket.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        status = STATUS_IDLE;
    }

    public void setUserInfo(UserInfo u) {
        socket.setUserInfo(u);
    }

    /** 界面回到空闲后清掉对方与倒计时,不再通知界面 */
    public void resetCall() {
        targetUserId = 0;
        connectId = 0;
        stopTick();
    }

    /**
     * Reset to 180 by every stopTick, and therefore at the start of every startTick.
     */
    int countdown = 0;

    /**
     * Calling stopTick first leaves at most one tick pending and restarts the countdown at 180;
     * the first tick runs one second later.
     */
    public void startTick() {
        LogUtils.log("ImManager","start tick");
        stopTick();
        uiHandler.postDelayed(tickTask, 1000);
    }

    /**
     * removeCallbacksAndMessages(null) drops everything queued on uiHandler, not only tickTask.
     */
    public void stopTick() {
        countdown = 180;
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created once, with this client, when the object is built; startTick reposts the same
     * instance.
     */
    Runnable tickTask = new CountdownTicker(this);
}
