/*
 * Non-singleton client built on ImConnector instead of TcpConnector. connect stores the UserInfo
 * and account, creates a fresh ImConnector and starts it; a type 30001 packet then triggers a type
 * 20006 login packet carrying the account. Type 26001 restarts a 20-second heartbeat loop through
 * heartbeatHandler and HeartbeatTask, and the four room event types go to the PacketListener.
 * Sending has no connected gate, and a lost connection only stops the heartbeat without
 * reconnecting.
 */
package com.im.sdk;

import android.os.Handler;
import android.util.Log;

import com.im.sdk.core.ConnectorListener;
import com.im.sdk.core.ImConnector;
import com.im.sdk.core.packet.InboundPacket;
import com.im.sdk.core.packet.OutboundPacket;
import com.im.sdk.core.packet.Packet;

public class ImClientSession implements ConnectorListener {

    private ImConnector connector;

    //登录信息
    private String account;
    private UserInfo userInfo;

    private PacketListener packetListener;

    public ImClientSession() {
    }

    /**
     * userInfo must be set here because login, heartbeat and join packets all dereference it.
     */
    public void connect(String ip, int port,UserInfo userInfo,String account){
        this.userInfo = userInfo;
        this.account = account;
        connector = new ImConnector(this);
        connector.connect(ip, port);
    }

    public void reconnect(){
        // Creating a connector here lets reconnect run before connect, using ImConnector's default
        // host and port.
        if(connector == null){
            connector = new ImConnector(this);
        }
        connector.reconnect();
    }

    public void setPacketListener(PacketListener packetListener) {
        this.packetListener = packetListener;
    }

    /**
     * 断开连接
     */
    public void disconnect() throws Exception {
        if(connector != null){
            // Heartbeats are cancelled first; running is cleared before disconnect so the send and
            // receive loops exit on their next check.
            heartbeatHandler.removeCallbacksAndMessages(null);
            connector.setRunning(false);
            connector.disconnect();
        }
    }

    /**
     * 包接受处理
     */
    @Override
    public void onPacket(Packet packet) {
        // The cast relies on ImConnector's receive thread delivering InboundPacket objects; this
        // method runs on that thread.
        switch (((InboundPacket)packet).getMessageType()){
            case 26001:
                // Clearing before posting keeps only one heartbeat scheduled and restarts the
                // 20-second countdown.
                heartbeatHandler.removeCallbacksAndMessages(null);
                heartbeatHandler.postDelayed(heartbeatRunnable, 20000);
                break;

            case 30001:
                connector.send(buildLoginPacket());
                break;

            // The type 50001 packet is echoed back unchanged through the connector.
            case 50001:
                //心跳
                OutboundPacket packet2 = new OutboundPacket();
                packet2.setMessageType(packet.getMessageType());
                packet2.setData(packet.getData());
                packet2.setRoomId(packet.getRoomId());
                packet2.setReVersion(packet.getReVersion());
                packet2.setUserId(packet.getUserId());
                packet2.setExtra(packet.getExtra());
                connector.send(packet2);
                break;

            // Room events go to the PacketListener by type, 20002 joined, 20008 updated, 20009
            // closed, 20007 left, and are dropped when no listener is set.
            case 20002:
                if(packetListener != null){
                    packetListener.onRoomJoined(packet);
                }
                break;

            case 20008:
                if(packetListener != null){
                    packetListener.onRoomUpdated(packet);
                }
                break;

            case 20009:
                if(packetListener != null){
                    packetListener.onRoomClosed(packet);
                }
                break;

            case 20007:
                if(packetListener != null){
                    packetListener.onRoomLeft(packet);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 网络发生错误
     */
    @Override
    public void onConnectionLost() {
        // No reconnect is scheduled here, so reconnecting is left to the caller; both ImConnector
        // threads can report a loss, so this may run twice.
        heartbeatHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConnectFailed() {

    }

    /**
     * Handler's no-argument constructor binds to the Looper of the thread that constructs the
     * session.
     */
    private Handler heartbeatHandler = new Handler();//心跳Handler
    private Runnable heartbeatRunnable = new HeartbeatTask(this);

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
        // No connected check: the packet is queued even while the socket is down, but send
        // dereferences connector, so connect or reconnect must have run first.
        send(packet);

        Log.d("ImSDK","ImSDK:sendHeartPacket");

        // 20秒后发送下一次心跳
        heartbeatHandler.postDelayed(heartbeatRunnable, 20000);
    }

    /**
     * Uses the account passed to connect as the data, with reVersion 1024.
     */
    private Packet buildLoginPacket() {
        return buildPacket(20006,  this.account,1024);
    }

    /**
     * Nothing is sent when no connector exists yet, but the UserInfo is still replaced.
     */
    public void login(UserInfo userInfo,String account){
        setUserInfo(userInfo);
        if(connector != null){
            connector.send(buildPacket(20006, account, 1024));
        }
    }

    private Packet buildPacket(int messageType,String data,int reVersion){
        OutboundPacket packet = new OutboundPacket();
        packet.setMessageType(messageType);
        packet.setUserId(userInfo.getUserId());
        packet.setRoomId(userInfo.getRoomId());
        packet.setReVersion(reVersion);
        packet.setData(data);
        return packet;
    }

    protected UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    protected void send(Packet packet){
        connector.send(packet);
    }
}
