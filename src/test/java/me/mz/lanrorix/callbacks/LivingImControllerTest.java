/*
 * Runs the app's IM controller against the backend's IM server on a local socket. A dynamic proxy
 * records which ConversationCallback methods the controller calls. The tests wait on those names,
 * on the server's view of who is online, and on ImClient's connection flag. Heartbeat and
 * reconnect are triggered by advancing the main looper. Teardown closes the client and resets the
 * controller singleton, so each test starts without a session.
 */
package me.mz.lanrorix.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.google.gson.Gson;
import com.im.sdk.ImClient;
import com.im.sdk.codec.PacketReader;
import com.im.sdk.core.packet.InboundPacket;
import com.im.sdk.core.packet.OutboundPacket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.DataInputStream;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.ImServer;
import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.lanrorix.listener.ConversationCallback;

/**
 * Job 38: the IM session of LivingImController against the stand-in IM server: login, heartbeat,
 * reconnect, refusal of a wrong token, and an incoming chat message through ImMessageHandler.
 */
public class LivingImControllerTest extends BackendTest {

    /** Names of the ConversationCallback calls the controller made. */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void listen() {
        // Returning null is only valid for void or reference results; a callback method with a
        // primitive return type would throw NullPointerException through this proxy.
        LivingImController.getInstance().setListener((ConversationCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ConversationCallback.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return null;
                }));
    }

    @After
    public void closeIm() {
        ImClient.getInstance().close();
        LivingImController.getInstance().reset();
    }

    /**
     * Advances the main looper's clock so that its delayed tasks run.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void sessionLogsInKeepsItsHeartbeatAndReconnectsAfterADrop() throws Exception {
        Store.User me = logIn("13800000011", 1);
        LivingImController.getInstance().connect();
        await(() -> backend.im.isOnline(me.lanrorix_id) && ImClient.getInstance().isConnected());
        // Each 20 s of looper time yields one heartbeat counted on the server: 1 after the first
        // step, 2 after the second.
        idleFor(20);
        await(() -> backend.im.heartbeats(me.lanrorix_id) == 1);
        idleFor(20);
        await(() -> backend.im.heartbeats(me.lanrorix_id) == 2);

        // The server cuts the socket. The controller reports onFinish2 and, after 10 s of looper
        // time, is online again.
        backend.im.drop(me.lanrorix_id);
        await(() -> calls.contains("onFinish2") && !ImClient.getInstance().isConnected());
        idleFor(10);
        await(() -> backend.im.isOnline(me.lanrorix_id) && ImClient.getInstance().isConnected());
    }

    @Test
    public void aWrongTokenIsRefused() throws Exception {
        Store.User me = logIn("13800000012", 1);
        Map<String, Object> profile = new HashMap<>();
        profile.put("lanrorix_id", me.lanrorix_id);
        // A token the store never issued makes the server refuse the login: onFinish2 follows and
        // the user never shows as online.
        profile.put("token", "not-a-session");
        AppSession.getInstance().saveLoginVo(new Gson().toJson(profile));
        LivingImController.getInstance().connect();
        await(() -> calls.contains("onFinish2"));
        assertFalse(backend.im.isOnline(me.lanrorix_id));
        assertFalse(ImClient.getInstance().isConnected());
    }

    @Test
    public void anIncomingMessageIsStoredAndAcknowledged() throws Exception {
        Store.User me = logIn("13800000013", 2);
        LivingImController.getInstance().connect();
        await(() -> backend.im.isOnline(me.lanrorix_id) && ImClient.getInstance().isConnected());

        Store.User friend = store.newUser();
        // A raw socket acts as the friend. It waits for 30001, logs in with the friend's session
        // and client type 2, and waits for 26001. It then sends a 90002 message carrying a video
        // URL and waits for 92001.
        try (Socket peer = new Socket("127.0.0.1", ImServer.PORT)) {
            peer.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(peer.getInputStream());
            read(in, 30001);
            send(peer, 20006, "{\"McSession\":\"" + store.login(friend) + "\",\"clienttype\":2}");
            read(in, 26001);
            send(peer, 90002, "{\"RecvUserId\":\"" + me.lanrorix_id + "\",\"ClientId\":\"c1\",\"Type\":1,\"Url\":\"v.mp4\"}");
            read(in, 92001);
        }
        // Right after the send the message is unacknowledged. The app's acknowledgement brings the
        // count to 0, and the stored row has the media URL and state 4.
        assertEquals(1, backend.im.unacked(me.lanrorix_id));
        await(() -> backend.im.unacked(me.lanrorix_id) == 0);
        try (Cursor c = FriendDatabase.getInstance().queryMessages(friend.lanrorix_id)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("v.mp4", c.getString(c.getColumnIndex("mediaUrl")));
            assertEquals(4, c.getInt(c.getColumnIndex("state")));
        }
    }

    /** One frame of the app's own packet layout from a second user's connection. */
    private static void send(Socket socket, int type, String body) throws Exception {
        // Builds the body with the app's own packet class, so the server parses it as it would a
        // client's frame.
        OutboundPacket p = new OutboundPacket();
        p.setMessageType(type);
        p.setData(body);
        socket.getOutputStream().write(p.toBytes());
    }

    /**
     * Skips frames until one of the wanted type arrives. Each pass first reads a 4-byte int and
     * hands it to InboundPacket.read. If the type never comes, the socket's 5 s timeout ends the
     * wait with an exception.
     */
    private static void read(DataInputStream in, int type) throws Exception {
        InboundPacket p = new InboundPacket();
        do {
            p.read(in, PacketReader.readInt(in, 4));
        } while (p.getMessageType() != type);
    }
}
