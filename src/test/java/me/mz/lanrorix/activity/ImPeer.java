package me.mz.lanrorix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.im.sdk.codec.PacketReader;
import com.im.sdk.core.packet.InboundPacket;
import com.im.sdk.core.packet.OutboundPacket;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.ImServer;

/** The friend's side of a chat: a second user on the stand-in IM server over a raw socket, in com.im.sdk packets. */
class ImPeer implements AutoCloseable {
    private final Socket socket;
    private final BlockingQueue<InboundPacket> inbox = new LinkedBlockingQueue<>();

    ImPeer(String id, String token) throws IOException {
        this(id, token, false);
    }

    /** stackB: logs in as the other IM client (me.mz.net.im.ImSocketClient) does, without clienttype. */
    ImPeer(String id, String token, boolean stackB) throws IOException {
        socket = new Socket("127.0.0.1", ImServer.PORT);
        Thread t = new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int len = PacketReader.readInt(in, 4);
                    if (len > 0) {
                        InboundPacket p = new InboundPacket();
                        p.read(in, len);
                        inbox.add(p);
                    }
                }
            } catch (IOException ignored) {
            }
        }, "im-peer");
        t.setDaemon(true);
        t.start();
        java.util.Map<String, Object> login = new java.util.HashMap<>(java.util.Map.of("McSession", token, "UserId", id, "clienttype", 2));
        if (stackB) {
            login.remove("clienttype");
        }
        send(20006, new Gson().toJson(login));
    }

    void send(int type, Object body) throws IOException {
        OutboundPacket p = new OutboundPacket();
        p.setMessageType(type);
        p.setUserId(ImServer.LOBBY);
        p.setData(body instanceof String ? (String) body : new Gson().toJson(body));
        socket.getOutputStream().write(p.toBytes());
    }

    /** The next packet of type (others are skipped) as JSON, within 10 s; the app's main looper runs meanwhile. */
    JsonElement next(int type) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            InboundPacket p = inbox.poll(20, TimeUnit.MILLISECONDS);
            if (p != null && p.getMessageType() == type) {
                return new Gson().fromJson(p.getData(), JsonElement.class);
            }
        }
        throw new AssertionError("no " + type);
    }

    /** Logs in again into a multi-user room (the packet's user id names the room, as ImSocketClient sends it). */
    void enterRoom(int room, String id, String token) throws IOException {
        OutboundPacket p = new OutboundPacket();
        p.setMessageType(20006);
        p.setUserId(room);
        p.setRoomId(Integer.parseInt(id));
        p.setData(new Gson().toJson(java.util.Map.of("McSession", token, "UserId", id)));
        socket.getOutputStream().write(p.toBytes());
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
