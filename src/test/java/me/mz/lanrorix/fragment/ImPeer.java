/*
 * Connects a second user to the local IM server over a plain socket and logs it into the lobby in
 * its constructor. A daemon reader thread decodes each length-prefixed packet into a queue. Tests
 * write with send and login, and read with next, which drops packets of other types, or result,
 * which reads 40003 packets until one has the wanted Code. The queue is the only state the reader
 * thread and the test thread share. Closing the socket makes the reader's blocked read throw,
 * which ends the thread.
 */
package me.mz.lanrorix.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.im.sdk.codec.PacketReader;
import com.im.sdk.core.packet.InboundPacket;
import com.im.sdk.core.packet.OutboundPacket;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.ImServer;

/** A second user on the stand-in IM server, speaking the app's own com.im.sdk packets over a raw socket. */
class ImPeer implements AutoCloseable {
    final String id;
    private final String token;
    private final Socket socket;
    /**
     * Filled by the reader thread and drained by next on the test thread; LinkedBlockingQueue
     * makes that hand-off thread-safe.
     */
    private final BlockingQueue<InboundPacket> inbox = new LinkedBlockingQueue<>();

    ImPeer(String id, String token) throws IOException {
        this.id = id;
        this.token = token;
        socket = new Socket("127.0.0.1", ImServer.PORT);
        Thread t = new Thread(this::read, "im-peer");
        // A daemon thread does not keep the JVM alive if close() is never called.
        t.setDaemon(true);
        t.start();
        login(ImServer.LOBBY);
    }

    private void read() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                // Each packet starts with a 4-byte length; a length of zero or less is skipped
                // without reading a body.
                int len = PacketReader.readInt(in, 4);
                if (len > 0) {
                    InboundPacket p = new InboundPacket();
                    p.read(in, len);
                    inbox.add(p);
                }
            }
        } catch (IOException ignored) {
        }
    }

    /** 20006 into room (the lobby or a match channel). */
    void login(int room) throws IOException {
        Map<String, Object> account = new HashMap<>();
        account.put("McSession", token);
        account.put("UserId", id);
        account.put("clienttype", 2);
        // The room goes into the packet's user-id field through send(type, user, body).
        send(20006, room, new Gson().toJson(account));
    }

    void send(int type, String body) throws IOException {
        send(type, ImServer.LOBBY, body);
    }

    private void send(int type, int user, String body) throws IOException {
        OutboundPacket p = new OutboundPacket();
        p.setMessageType(type);
        p.setUserId(user);
        // The peer's own id is parsed as an int into the room-id field, so a non-numeric id throws
        // NumberFormatException.
        p.setRoomId(Integer.parseInt(id));
        p.setData(body);
        socket.getOutputStream().write(p.toBytes());
    }

    /** The next packet of type (others are skipped), within 10 s. */
    String next(int type) throws Exception {
        // The 10 s deadline is wall-clock time, not looper time; each poll waits up to 100 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            InboundPacket p = inbox.poll(100, TimeUnit.MILLISECONDS);
            // Packets of other types are thrown away here, so a later next for one of those types
            // will not see them.
            if (p != null && p.getMessageType() == type) {
                return p.getData();
            }
        }
        throw new AssertionError("no " + type + " for " + id);
    }

    /** The next 40003 result with code; its JSON. */
    JsonObject result(int code) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each next call has its own 10 s limit, so the whole wait can run past the outer 10
            // s; results with other codes are dropped.
            JsonObject o = new Gson().fromJson(next(40003), JsonObject.class);
            if (o.get("Code").getAsInt() == code) {
                return o;
            }
        }
        throw new AssertionError("no result " + code + " for " + id);
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
