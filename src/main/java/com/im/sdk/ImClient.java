/*
 * Singleton client that drives a TcpConnector and turns its callbacks into login, heartbeat and
 * reconnect behaviour. connect hands the address to the connector, and a packet of type 30001
 * makes the client send a type 20006 join packet built from the account and UserInfo. A type 26001
 * packet sets the connected flag, which gates sendPacket, and restarts a 20-second heartbeat loop
 * through heartbeatHandler and HeartbeatRunnable. When the connector reports closure, onClosed
 * stops the heartbeat and posts a retry to ReconnectHandler 10 seconds later on the main looper.
 */
package com.im.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.im.sdk.core.TcpConnector;
import com.im.sdk.core.TcpListener;
import com.im.sdk.core.packet.OutboundPacket;
import com.im.sdk.core.packet.Packet;

public class ImClient implements TcpListener {


    /**
     * Created lazily by getInstance and cleared by close, so the next call builds a fresh client.
     */
    private static ImClient instance;
    private boolean logEnabled = false;
    /**
     * Set true only when a type 26001 packet arrives, not when the socket opens; disconnect and
     * onClosed clear it.
     */
    private boolean connected = false;

    private boolean reconnectEnabled = true;
    /**
     * Bound to the main looper, so reconnect attempts start from the main thread whichever thread
     * reported the closure.
     */
    private Handler reconnectHandler = new ReconnectHandler(this, Looper.getMainLooper());//重连Handler

    /**
     * Handler's no-argument constructor binds to the Looper of the thread that constructs the
     * client; it holds both the scheduled heartbeats and their cancellation.
     */
    private Handler heartbeatHandler = new Handler();//心跳Handler
    private Runnable heartbeatRunnable = new HeartbeatRunnable(this);

    private String account;
    private UserInfo userInfo;

    //连接层
    private TcpConnector connector = new TcpConnector();

    private ConnectionListener connectionListener;
    private MessageListener messageListener;

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Makes this client the connector's listener, so every socket event comes back through
     * onPacket, onConnectStateChanged and onClosed.
     */
    private ImClient() {
        //注册连接层回调
        getConnector().setListener(this);
    }

    /**
     * 获取实例
     */
    public static ImClient getInstance() {
        if (instance == null) {
            instance = new ImClient();
        }
        return instance;
    }

    public TcpConnector getConnector() {
        // close nulls connector; this recreates it on demand so later calls do not dereference
        // null.
        if(connector == null){
            connector = new TcpConnector();
        }
        return connector;
    }


    /**
     * 设置日志是否启用
     */
    public void setLogEnabled(boolean logEnabled){
        this.logEnabled = logEnabled;
        // Forwards the flag so the connector's own logs follow the same switch.
        getConnector().setLogEnabled(logEnabled);
    }

    /**
     * 连接
     */
    public void connect(String ip, int port) {
        // Skipped once a type 26001 packet has marked the client connected; before that the
        // connector itself ignores repeat calls while connecting or running.
        if(!this.connected){
            getConnector().connect(ip, port);
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        this.connected = false;
        getConnector().disconnect();
    }

    /**
     * 关闭连接
     */
    public void close(){
        //断开
        disconnect();
        //清除所有的重连命令
        reconnectHandler.removeCallbacksAndMessages(null);
        //清除所有的心跳命令
        heartbeatHandler.removeCallbacksAndMessages(null);
        // Dropping both references lets getInstance build a new client and connector; the
        // SocketWrapper singleton remains and opens a new socket on its next connect.
        connector = null;
        instance = null;
    }

    /**
     * 重新连接到服务器
     */
    public void reconnect() {
        getConnector().reconnect();
    }

    /**
     * 收到数据包
     */
    @Override
    public void onPacket(Packet packet) {
        // Runs on the connector's receive thread, so every listener callback below is invoked
        // there.
        int messageType = packet.getMessageType();
        logDebug("ReceivePacket:" + messageType + " " + packet.getData());
        switch (messageType) {
            // Removing pending heartbeats before posting keeps only one scheduled and restarts the
            // 20-second countdown from this packet.
            case 26001:
                connected = true;
                heartbeatHandler.removeCallbacksAndMessages(null);
                heartbeatHandler.postDelayed(heartbeatRunnable, 20000);
                if(connectionListener != null){
                    connectionListener.onHeartbeatAck();
                }
                break;

            case 30001:
                // buildJoinPacket throws RuntimeException when the account or UserInfo is missing,
                // so both must be set before connecting.
                getConnector().send(buildJoinPacket());
                break;

            // The incoming packet's fields are copied into a new OutboundPacket and queued
            // straight back, bypassing the connected check in sendPacket.
            case 50001:
                //心跳
                OutboundPacket packet2 = new OutboundPacket();
                packet2.setMessageType(packet.getMessageType());
                packet2.setData(packet.getData());
                packet2.setRoomId(packet.getRoomId());
                packet2.setReVersion(packet.getReVersion());
                packet2.setUserId(packet.getUserId());
                packet2.setExtra(packet.getExtra());
                getConnector().send(packet2);
                break;

            default:
                if(messageListener != null){
                    messageListener.onMessage(packet.getMessageType(), packet.getData());
                }
                break;
        }
    }

    @Override
    public void onConnectStateChanged(boolean isConnected) {
        // Receives true after the socket connects and false when the attempt throws IOException,
        // just before onClosed(1).
        if(connectionListener != null){
            connectionListener.onConnectResult(isConnected);
        }
    }

    /**
     * 连接断开
     */
    @Override
    public void onClosed( int state) {
        connected = false;
        heartbeatHandler.removeCallbacksAndMessages(null);
        // Every closure, failed connects included, posts message 1000 after 10000 ms, so retries
        // repeat every 10 seconds until an attempt connects.
        logDebug("socket is disconnect. code:"+state + " socket will auto connect after 10 seconds.");
        // 10秒后重连
        reconnectHandler.sendEmptyMessageDelayed(1000,10000);

        // Only code 2, a send or receive failure, counts as a disconnection; code 1 comes from a
        // failed connect attempt.
        if(state == 2 && connectionListener != null){
            connectionListener.onDisconnected();
        }
    }

    /**
     * 发送心跳包
     */
    protected void sendHeartbeat() {
        OutboundPacket packet = new OutboundPacket();
        packet.setMessageType(50001);
        packet.setUserId(getUserInfo().getUserId());
        packet.setReVersion(0);
        packet.setRoomId(getUserInfo().getRoomId());
        packet.setData("");
        // Dropped while connected is false, yet the next heartbeat is still scheduled, so the loop
        // runs until a handler clear stops it.
        sendPacket(packet);

        // 20秒后发送下一次心跳
        heartbeatHandler.postDelayed(heartbeatRunnable, 20000);
    }

    private Packet buildJoinPacket() {
        //没有登录和设置房间ID信息
        if(getAccount() == null || "".equals(getAccount())  || getUserInfo() == null){
            throw new RuntimeException("you must set userinfo and room before connect to server");
        }
        Packet packet = buildPacket(20006,  this.getAccount(),1024);
        return packet;
    }

    /**
     * Stores userInfo first because buildPacket reads it, then queues a type 20006 packet carrying
     * the token, ignoring the connected flag.
     */
    public void login(UserInfo userInfo, String token){
        setUserInfo(userInfo);
        if(getConnector() != null){
            getConnector().send(buildPacket(20006, token, 1024));
        }
    }

    /**
     * Throws NullPointerException when no UserInfo has been set, since its IDs are read directly.
     */
    private Packet buildPacket(int messageType,String data,int reVersion){
        OutboundPacket packet = new OutboundPacket();
        packet.setMessageType(messageType);
        packet.setUserId(getUserInfo().getUserId());
        packet.setRoomId(getUserInfo().getRoomId());
        packet.setReVersion(reVersion);
        packet.setData(data);
        return packet;
    }

    private Packet buildRequest(int messageType, String jsonData) {
        return buildPacket(messageType, jsonData, 0);
    }

    /**
     * 发送包
     */
    protected boolean sendPacket(Packet packet) {
        // false means the packet was discarded, not deferred.
        boolean flag = false;
        if (connected) {
            //发送
            getConnector().send(packet);
            flag = true;
        }
        return flag;
    }

    /**
     * 发送包
     */
    public boolean sendRequest(int messageType, String jsonData) {
        return sendPacket(buildRequest(messageType, jsonData));
    }

    /**
     * 发送命令通道
     */
    public void sendCommand(String data) {
        // Sends data as a type 60001 request with reVersion 0; a dropped command goes unreported.
        sendPacket(buildRequest(60001, data));
    }

    protected UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 调试日志
     */
    public void logDebug(String message) {
        if (logEnabled) {
            Log.d("TcpClientServer", message);
        }
    }

    public boolean isConnected() {
        return this.connected;
    }
}
