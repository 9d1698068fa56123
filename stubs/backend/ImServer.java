/* Stand-in for the app's IM server (can't be had), written from what com.im.sdk / me.mz.net.im send and expect:
 * frames are the app's own com.im.sdk Packet classes; login 20006 with the session token, heartbeats 50001/26001,
 * routing of chat (90002/92001/90005), notices and friend signals to the user named, random 1-on-1 matching. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.im.sdk.codec.PacketReader;
import com.im.sdk.core.packet.InboundPacket;
import com.im.sdk.core.packet.OutboundPacket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.mz.lanrorix.config.ServerConfig;

import static backend.Backend.GSON;
import static backend.Backend.log;

public class ImServer {

    /** The app's IM port (a literal in LivingImController and me.mz.net.im.ImClient). */
    public static final int PORT = 8999;
    /** IM user id of the lobby (the room a client logs into before any match). */
    public static final int LOBBY = 10086;
    static final int HEARTBEAT_SECONDS = 20, IDLE_TIMEOUT_MS = 70_000;
    /** Length of a matched chat (stack A) unless a coupon lifts the limit; then 30020 ends it. */
    public long chatMillis = 120_000;
    /** Diamonds a favor (60001 Type 5) costs in the paid screens (stack B). */
    public static final int FAVOR_DIAMONDS = 1;

    /** One client connection; uid is set by a valid 20006. */
    class Conn {
        final Socket socket;
        final OutputStream out;
        String uid, nick = "", head = "", intro = "";
        int sex, room = LOBBY, beats;
        double lat, lon;
        /** Stack B (me.mz.net.im.ImSocketClient): its login carries HeadImgUrl/intro, stack A's carries clienttype. */
        boolean stackB;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(int type, int user, int room, int extra, String body) {
            OutboundPacket p = new OutboundPacket();
            p.setMessageType(type);
            p.setUserId(user);
            p.setRoomId(room);
            p.setExtra(extra);
            p.setData(body == null ? "" : body);
            try {
                byte[] frame = p.toBytes();
                synchronized (out) {
                    out.write(frame);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void send(int type, String body) {
            send(type, room, uid == null ? 0 : Integer.parseInt(uid), 0, body);
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Two users matched (or a video call between them), sharing channel as the video channel name. */
    static class Pair {
        final Conn a, b;
        final int channel;
        final boolean call;
        boolean accepted, unlimited;
        final Set<String> likes = new HashSet<>();

        Pair(Conn a, Conn b, int channel, boolean call) {
            this.a = a;
            this.b = b;
            this.channel = channel;
            this.call = call;
        }

        Conn other(Conn c) {
            return c == a ? b : a;
        }
    }

    private final Store store;
    private final int port;
    private ServerSocket server;
    private Thread acceptor;
    private ScheduledExecutorService heartbeat;
    private final Map<String, Conn> online = new HashMap<>();
    private final List<Conn> waiting = new ArrayList<>();
    private final Map<String, Pair> pairs = new HashMap<>();
    private final Map<Integer, List<Conn>> rooms = new HashMap<>();
    /** Chat messages not yet acknowledged (90005) by their receiver, by receiver id. */
    private final Map<String, Map<String, JsonObject>> pending = new HashMap<>();
    /** Message ids handed out with 91001, which the sender's next 90002 carries: stream name and start time. */
    private final Map<String, Object[]> reserved = new HashMap<>();

    ImServer(Store store, int port) {
        this.store = store;
        this.port = port;
    }

    void start() throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        acceptor = new Thread(this::acceptLoop, "im-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        heartbeat = Executors.newSingleThreadScheduledExecutor();
        heartbeat.scheduleAtFixedRate(() -> {
            for (Conn c : connections()) {
                c.send(50001, c.room, c.uid == null ? 0 : Integer.parseInt(c.uid), 1, "");
            }
        }, HEARTBEAT_SECONDS, HEARTBEAT_SECONDS, TimeUnit.SECONDS);
        log("IM listening on 127.0.0.1:" + port);
    }

    void stop() {
        heartbeat.shutdownNow();
        try {
            server.close();
            // The port is free only once the thread blocked in accept() has left it.
            acceptor.join(2000);
        } catch (IOException | InterruptedException ignored) {
        }
        for (Conn c : connections()) {
            c.close();
        }
    }

    // ---- for tests ----

    /** Sends a packet of type with body to userId (lanrorix id); false if the user is not logged in. */
    public boolean send(String userId, int type, String body) {
        Conn c;
        synchronized (this) {
            c = online.get(userId);
        }
        if (c != null) {
            c.send(type, body);
        }
        return c != null;
    }

    /** Closes userId's connection, as a network loss would (the client reconnects after 10 s). */
    public boolean drop(String userId) {
        Conn c;
        synchronized (this) {
            c = online.get(userId);
        }
        if (c != null) {
            c.close();
        }
        return c != null;
    }

    public synchronized boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    /** Heartbeats (50001) heard on userId's current connection. */
    public synchronized int heartbeats(String userId) {
        Conn c = online.get(userId);
        return c == null ? 0 : c.beats;
    }

    /** Chat messages delivered to userId and not yet acknowledged with 90005. */
    public synchronized int unacked(String userId) {
        Map<String, JsonObject> mine = pending.get(userId);
        return mine == null ? 0 : mine.size();
    }

    // ---- connections ----

    private final List<Conn> all = new ArrayList<>();

    private synchronized List<Conn> connections() {
        return new ArrayList<>(all);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Conn c = new Conn(s);
                synchronized (this) {
                    all.add(c);
                }
                Thread t = new Thread(() -> serve(c), "im-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!server.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void serve(Conn c) {
        try {
            c.socket.setSoTimeout(IDLE_TIMEOUT_MS);
            DataInputStream in = new DataInputStream(c.socket.getInputStream());
            c.send(30001, 0, 0, 0, "");
            while (true) {
                int len = PacketReader.readInt(in, 4);
                if (len < 0) {
                    break;
                }
                if (len > 0) {
                    InboundPacket p = new InboundPacket();
                    p.read(in, len);
                    handle(c, p);
                }
            }
        } catch (Exception e) {
            if (!(e instanceof IOException)) {
                e.printStackTrace();
            }
        } finally {
            c.close();
            closed(c);
        }
    }

    private void handle(Conn c, InboundPacket p) {
        int type = p.getMessageType();
        if (type == 20006) {
            login(c, p);
            return;
        }
        if (type == 50001) {
            // extra 1 marks the server's own heartbeat coming back as the client's echo
            if (p.getExtra() != 1 && c.uid != null) {
                c.beats++;
                c.send(26001, "");
            }
            return;
        }
        if (c.uid == null) {
            return;
        }
        JsonObject body = json(p.getData());
        synchronized (this) {
            switch (type) {
                case 60001:
                    command(c, body);
                    break;
                case 90002:
                    chat(c, body);
                    break;
                case 90005:
                    for (JsonElement e : GSON.fromJson(p.getData(), JsonArray.class)) {
                        Map<String, JsonObject> mine = pending.get(c.uid);
                        if (mine != null) {
                            mine.remove(str(e.getAsJsonObject(), "MessageId"));
                        }
                    }
                    break;
                case 90001:
                    pushSlot(c, body);
                    break;
                case 90003:
                    body.addProperty("UserId", c.uid);
                    forward(str(body, "RecvUserId"), 90003, body);
                    break;
                case 80001:
                    body.addProperty("SendUserId", c.uid);
                    forward(str(body, "RecvUserId"), 80001, body);
                    break;
                case 20016: {
                    // the receiver learns who asked: FirendUserId becomes the sender
                    String to = str(body, "FirendUserId");
                    body.addProperty("FirendUserId", c.uid);
                    forward(to, 20016, body);
                    break;
                }
                case 20005:
                case 20017:
                    forward(str(body, "RecvUserId"), type, body);
                    break;
                case 20018: {
                    Pair pair = pairs.get(c.uid);
                    if (pair != null && pair.other(c).uid.equals(str(body, "RecvUserId"))) {
                        met(c.uid, pair.other(c).uid, true);
                        pair.likes.add(c.uid);
                        if (pair.likes.size() == 2) {
                            matchedA(pair.a, pair.b);
                            matchedA(pair.b, pair.a);
                            heartbeat.schedule(() -> timeUp(pair), chatMillis, TimeUnit.MILLISECONDS);
                        }
                    }
                    break;
                }
                case 60005:
                    useCoupon(c);
                    break;
                case 20003:
                    kick(c, body);
                    break;
                default:
                    // 21102 (receipt of a 40003), 20015 (balance refresh) and the rest need no answer
                    break;
            }
        }
    }

    /** 20006: McSession must be a live session token; a refused login gets no 26001 and is closed. */
    private void login(Conn c, InboundPacket p) {
        JsonObject body = json(p.getData());
        Store.User u = store.userByToken(str(body, "McSession"));
        String claimed = str(body, "UserId");
        if (u == null || (!claimed.isEmpty() && !claimed.equals(u.lanrorix_id))) {
            log("IM login refused (unknown session) for " + claimed);
            c.close();
            return;
        }
        Conn old;
        synchronized (this) {
            old = online.put(u.lanrorix_id, c);
            c.uid = u.lanrorix_id;
            c.stackB = !body.has("clienttype");
            synchronized (store) {
                c.nick = body.has("NickName") ? str(body, "NickName") : u.nick;
                c.head = body.has("HeadImgUrl") ? str(body, "HeadImgUrl") : u.user_img_url;
                c.sex = u.sex;
            }
            c.intro = str(body, "intro");
            c.lat = num(body, "lat");
            c.lon = num(body, "lon");
            int room = p.getUserId();
            // any login (stopping matching logs into the lobby again) ends a wait for a match
            waiting.remove(c);
            if (room != c.room) {
                leaveRoom(c);
            }
            c.send(26001, "");
            if (room != LOBBY) {
                joinRoom(c, room);
            }
            Map<String, JsonObject> mine = pending.get(c.uid);
            if (mine != null && !mine.isEmpty()) {
                c.send(90002, GSON.toJson(mine.values()));
            }
        }
        if (old != null && old != c) {
            old.close();
        }
        log("IM login " + c.uid + " room " + c.room);
    }

    private synchronized void closed(Conn c) {
        all.remove(c);
        if (c.uid == null || online.get(c.uid) != c) {
            return;
        }
        online.remove(c.uid);
        waiting.remove(c);
        endPair(c);
        leaveRoom(c);
        log("IM gone " + c.uid);
    }

    // ---- rooms (matched pairs of stack A; multi-user rooms of stack B) ----

    private void joinRoom(Conn c, int room) {
        c.room = room;
        List<Conn> members = rooms.computeIfAbsent(room, k -> new ArrayList<>());
        if (!members.contains(c)) {
            members.add(c);
        }
        c.send(20002, "");
        for (Conn m : members) {
            JsonArray list = new JsonArray();
            for (Conn e : members) {
                list.add(userEntry(e, e == m ? distance(m, members) : km(m, e)));
            }
            JsonObject o = new JsonObject();
            o.add("userlist", list);
            m.send(20007, GSON.toJson(o));
            if (m != c) {
                m.send(20008, userInfo(c));
            }
        }
    }

    private void leaveRoom(Conn c) {
        List<Conn> members = rooms.get(c.room);
        if (members != null && members.remove(c)) {
            for (Conn m : members) {
                m.send(20009, userInfo(c));
            }
            if (members.isEmpty()) {
                rooms.remove(c.room);
            }
            Pair pair = pairs.get(c.uid);
            if (pair != null && !c.stackB && pair.channel == c.room) {
                pairs.remove(pair.a.uid);
                pairs.remove(pair.b.uid);
            }
        }
        c.room = LOBBY;
    }

    private void kick(Conn c, JsonObject body) {
        Conn target = online.get(str(body, "ReletiveId"));
        if ("kick".equals(str(body, "OptCode")) && target != null && target.room == c.room && c.room != LOBBY) {
            target.send(30017, "");
            leaveRoom(target);
        }
    }

    private JsonObject userEntry(Conn e, String distance) {
        JsonObject o = new JsonObject();
        synchronized (store) {
            Store.User u = store.users.get(e.uid);
            o.addProperty("userid", e.uid);
            o.addProperty("sex", e.sex);
            o.addProperty("nickname", e.nick);
            o.addProperty("headimgurl", e.head);
            o.addProperty("imuserid", e.uid);
            o.addProperty("LikeNum", u == null ? 0 : u.loving_heart);
            o.addProperty("city", u == null ? "" : u.city);
        }
        o.addProperty("domain", "");
        o.addProperty("viptype", 1);
        o.addProperty("distance", distance);
        return o;
    }

    private String userInfo(Conn c) {
        JsonObject o = new JsonObject();
        JsonObject u = new JsonObject();
        u.addProperty("nickname", c.nick);
        u.addProperty("userid", c.uid);
        u.addProperty("sex", c.sex);
        u.addProperty("headimgurl", c.head);
        o.add("userInfo", u);
        return GSON.toJson(o);
    }

    /** Own entry of a list: the distance to the nearest other member. */
    private static String distance(Conn c, List<Conn> members) {
        String best = "0";
        double min = Double.MAX_VALUE;
        for (Conn m : members) {
            if (m != c && m.lat != 0 && c.lat != 0 && dist(c, m) < min) {
                min = dist(c, m);
                best = km(c, m);
            }
        }
        return best;
    }

    /** Great-circle distance in km with one decimal; "0" (not shown by the app) when a position is unknown. */
    private static String km(Conn a, Conn b) {
        return a == b || a.lat == 0 && a.lon == 0 || b.lat == 0 && b.lon == 0 ? "0" : String.format("%.1f", dist(a, b));
    }

    private static double dist(Conn a, Conn b) {
        double p1 = Math.toRadians(a.lat), p2 = Math.toRadians(b.lat);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(b.lon - a.lon) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    // ---- 60001: mic request / cancel / swap / likes / video calls ----

    private void command(Conn c, JsonObject body) {
        int action = (int) num(body, "Type");
        String target = str(body, "ConnectUser");
        boolean direct = !target.isEmpty() && !target.equals("0");
        Pair pair = pairs.get(c.uid);
        switch (action) {
            case 1: // mic connect: random match, or (stack B, ConnectUser set) a video call to that user
                if (direct) {
                    call(c, target);
                    break;
                }
                endPair(c);
                if (!waiting.contains(c)) {
                    waiting.add(c);
                }
                c.send(40003, result(61001, "申请联麦成功"));
                match(c);
                break;
            case 2: // cancel
                if (waiting.remove(c) || pair != null && !pair.call) {
                    c.send(40003, result(61002, "取消成功"));
                }
                endPair(c);
                break;
            case 3: // swap: leave the partner and wait for another
                if (pair != null && !pair.call) {
                    c.send(40003, result(61003, "", String.valueOf(pair.channel)));
                    endPair(c);
                    waiting.add(c);
                    match(c);
                }
                break;
            case 4: // like
            case 5: // like with its place on screen
                if (pair != null && action == 5 && c.stackB && !payFavor(c, pair.other(c))) {
                    c.send(40003, result(45001, "余额不足"));
                    break;
                }
                if (pair != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ConnectUser", c.uid);
                    o.addProperty("Type", action);
                    for (String k : new String[] {"w", "h", "x", "y"}) {
                        if (body.has(k)) {
                            o.add(k, body.get(k));
                        }
                    }
                    c.send(60001, GSON.toJson(o));
                    pair.other(c).send(60001, GSON.toJson(o));
                }
                break;
            case 6: // accept a call
                if (pair != null && pair.call && !pair.accepted && pair.b == c) {
                    pair.accepted = true;
                    String ch = String.valueOf(pair.channel);
                    c.send(40003, result(62005, "", pair.a.uid, ch, pair.a.uid, ch));
                    pair.a.send(40003, result(62005, "", c.uid, ch, c.uid, ch));
                }
                break;
            case 7: // reject a call
                if (pair != null && pair.call && pair.b == c) {
                    pairs.remove(pair.a.uid);
                    pairs.remove(c.uid);
                    pair.a.send(40003, result(-62005, "对方拒绝接听"));
                }
                break;
            default:
                break;
        }
    }

    /** Stack B: a favor costs the sender FAVOR_DIAMONDS and gives the partner a heart; false when short. */
    private boolean payFavor(Conn c, Conn peer) {
        synchronized (store) {
            Store.User from = store.users.get(c.uid), to = store.users.get(peer.uid);
            if (from == null || from.account_balance < FAVOR_DIAMONDS) {
                return false;
            }
            from.account_balance -= FAVOR_DIAMONDS;
            if (to != null) {
                to.loving_heart++;
                to.history_loving_heart++;
            }
            return true;
        }
    }

    /** Pairs c with a waiting user of the other sex and the same client kind. */
    private void match(Conn c) {
        for (Conn o : waiting) {
            if (o != c && o.sex != c.sex && o.stackB == c.stackB) {
                waiting.remove(o);
                waiting.remove(c);
                Pair pair = new Pair(o, c, (int) store.nextId(), false);
                pairs.put(o.uid, pair);
                pairs.put(c.uid, pair);
                met(o.uid, c.uid, false);
                met(c.uid, o.uid, false);
                for (Conn m : new Conn[] {o, c}) {
                    Conn peer = pair.other(m);
                    if (m.stackB) {
                        m.send(40003, result(61005, "", peer.uid, peer.head, String.valueOf(pair.channel), peer.nick,
                                peer.uid, "1"));
                    } else {
                        // stack A logs into room <channel> (61007) and gets 61005 once both liked each other (20018)
                        m.send(40003, result(61007, "", String.valueOf(pair.channel)));
                    }
                }
                log("IM matched " + o.uid + " + " + c.uid + " on " + pair.channel);
                return;
            }
        }
    }

    /** Records for room/getUserRoomData that to met from in a match, or (like) got a like (20018) from them there. */
    private void met(String from, String to, boolean like) {
        Store.Meeting m = new Store.Meeting();
        m.from = from;
        m.to = to;
        m.like = like;
        synchronized (store) {
            store.meetings.add(m);
        }
    }

    /** Stack A: the pair liked each other; peer id, name, type and the name shown on the video. */
    private void matchedA(Conn c, Conn peer) {
        c.send(40003, result(61005, "", peer.uid, peer.nick, "1", peer.nick));
    }

    private synchronized void timeUp(Pair pair) {
        if (pairs.get(pair.a.uid) == pair && !pair.unlimited) {
            pair.a.send(30020, "");
            pair.b.send(30020, "");
        }
    }

    /** user/addUserFriend between the two of a match: both hear 20016 status 4 (now friends). */
    public synchronized void befriended(String a, String b) {
        Pair pair = pairs.get(a);
        if (pair != null && !pair.call && (pair.a.uid.equals(b) || pair.b.uid.equals(b))) {
            for (Conn m : new Conn[] {pair.a, pair.b}) {
                JsonObject o = new JsonObject();
                o.addProperty("FirendUserId", pair.other(m).uid);
                o.addProperty("Status", 4);
                m.send(20016, GSON.toJson(o));
            }
        }
    }

    private void call(Conn c, String target) {
        Conn t = online.get(target);
        if (t == null || pairs.containsKey(target) || pairs.containsKey(c.uid)) {
            c.send(40003, result(-62001, "对方忙"));
            return;
        }
        waiting.remove(c);
        Pair pair = new Pair(c, t, (int) store.nextId(), true);
        pairs.put(c.uid, pair);
        pairs.put(target, pair);
        c.send(40003, result(62001, "", target, String.valueOf(pair.channel)));
        t.send(40003, result(62002, "", c.uid, String.valueOf(pair.channel), c.uid, c.intro));
    }

    /** Ends c's pair, telling the partner: 62006 for a call, 61006 (with the connect id) for a match. */
    private void endPair(Conn c) {
        Pair pair = pairs.remove(c.uid);
        if (pair == null) {
            return;
        }
        Conn peer = pair.other(c);
        pairs.remove(peer.uid);
        if (pair.call) {
            peer.send(40003, result(62006, "对方挂断", String.valueOf(pair.channel)));
        } else if (peer.stackB) {
            peer.send(40003, result(61006, "", String.valueOf(pair.channel)));
        }
    }

    // ---- 60005: a chat coupon makes the current chat unlimited ----

    private void useCoupon(Conn c) {
        Store.Coupon coupon = null;
        synchronized (store) {
            for (Store.Coupon k : store.coupons) {
                if (k.lanrorix_id.equals(c.uid) && k.state == 1 && k.isdelete == 0
                        && k.overdue_time >= System.currentTimeMillis()) {
                    coupon = k;
                    break;
                }
            }
            if (coupon != null) {
                coupon.state = 2;
                Pair pair = pairs.get(c.uid);
                coupon.employ_id = pair == null ? 0 : Long.parseLong(pair.other(c).uid);
                if (pair != null) {
                    pair.unlimited = true;
                }
            }
        }
        if (coupon == null) {
            c.send(40003, result(-65001, "没有可用的畅聊券"));
            return;
        }
        c.send(40003, result(65001, c.uid, "1"));
        Pair pair = pairs.get(c.uid);
        if (pair != null) {
            pair.other(c).send(40003, result(65001, c.uid, "2"));
        }
    }

    // ---- chat ----

    /** 90002: stamps id and time, answers 92001 (negative id = refused), delivers as a one-element 90002 list. */
    private void chat(Conn c, JsonObject msg) {
        String to = str(msg, "RecvUserId");
        boolean ok;
        synchronized (store) {
            Store.Friendship back = store.friendship(to, c.uid);
            ok = store.users.containsKey(to) && (back == null || back.active_state != 1);
        }
        String id = str(msg, "MessageId");
        Object[] slot = reserved.remove(id);
        if (slot == null) {
            id = String.valueOf(store.nextId());
        } else if (ok) {
            synchronized (store) {
                store.recordings.put((String) slot[0], System.currentTimeMillis() - (Long) slot[1]);
            }
        }
        String time = String.valueOf(store.now());
        JsonObject receipt = new JsonObject();
        receipt.addProperty("ClientId", str(msg, "ClientId"));
        receipt.addProperty("MessageId", ok ? Long.parseLong(id) : -1);
        receipt.addProperty("CreateTime", time);
        receipt.addProperty("SendUserId", c.uid);
        c.send(92001, GSON.toJson(receipt));
        if (!ok) {
            return;
        }
        JsonObject out = new JsonObject();
        for (String k : new String[] {"Type", "Url", "Pic", "ClientId", "LiveUrl", "messageContent"}) {
            if (msg.has(k)) {
                out.add(k, msg.get(k));
            }
        }
        out.addProperty("MessageId", id);
        out.addProperty("SendUserId", c.uid);
        out.addProperty("RecvUserId", to);
        out.addProperty("CreateTime", time);
        pending.computeIfAbsent(to, k -> new LinkedHashMap<>()).put(id, out);
        JsonArray list = new JsonArray();
        list.add(out);
        forward(to, 90002, list);
    }

    /** 90001: a push-stream slot for a video message to the user named; 91002 when there is none. */
    private void pushSlot(Conn c, JsonObject body) {
        boolean known;
        synchronized (store) {
            known = store.users.containsKey(str(body, "UserId"));
        }
        if (!known) {
            c.send(91002, "");
            return;
        }
        String name = "lanrorix-" + c.uid + "-" + store.randomHex(6);
        String id = String.valueOf(store.nextId());
        reserved.put(id, new Object[] {name, System.currentTimeMillis()});
        JsonObject o = new JsonObject();
        o.addProperty("StreamName", name);
        o.addProperty("PublicKey", store.randomHex(8));
        o.addProperty("PushUrl", ServerConfig.serverHost);
        o.addProperty("PlayUrl", ServerConfig.mediaBaseUrl + "/vod/" + name + ".m3u8");
        o.addProperty("MessageId", id);
        c.send(91001, GSON.toJson(o));
    }

    // ---- helpers ----

    private void forward(String userId, int type, JsonElement body) {
        Conn c = online.get(userId);
        if (c != null) {
            c.send(type, GSON.toJson(body));
        }
    }

    private static String result(int code, String message, String... data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        o.add("Data", GSON.toJsonTree(Arrays.asList(data)));
        o.addProperty("MessageId", Long.toHexString(System.nanoTime()));
        return GSON.toJson(o);
    }

    private static JsonObject json(String s) {
        try {
            JsonElement e = GSON.fromJson(s, JsonElement.class);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        // numbers that Gson wrote from a double (10086.0) are read back as plain integers
        String s = e.getAsString();
        return s.endsWith(".0") && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()
                ? s.substring(0, s.length() - 2) : s;
    }

    private static double num(JsonObject o, String key) {
        try {
            return o.has(key) ? o.get(key).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
