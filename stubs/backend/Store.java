/* Stand-in for the app's server-side database (the real lanrorix server can't be had): everything the
 * stand-in backend keeps, in memory. Record fields carry the JSON names of the app's model classes so
 * replies are these objects as they are; a test may read or set any field directly. */
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class User {
        public long id;
        public String lanrorix_id, phone = "", nick = "", user_img_url = "", signature = "", province = "",
                city = "", wechat_number = "", invitation_code = "", phone_contact = "", push_code = "";
        public int sex, age, is_confirm, equipment_type;
        public long register_time, modify_time, last_login_time;
        /** Diamonds (account_balance) and hearts (loving_heart). */
        public double account_balance;
        public int loving_heart, history_loving_heart;
        public boolean is_push = true;
        public Alipay alipayVO;
        public transient String lastAccessDay = "";
    }

    public static class Alipay {
        public Long user_alipay_id;
        public String lanrorix_id, alipay_accounts, full_name, id_card;
    }

    /** One direction of a friendship: owner's view of friend. */
    public static class Friendship {
        public long user_friend_id, create_time, modify_time, end_time;
        public String owner, friend, remarks = "";
        /** 1 = owner has blacklisted friend. */
        public int active_state, isdelete;
    }

    public static class Apply {
        public long friend_apply_id, create_time;
        public String from, to, receive_phone;
        /** 0 pending, 1 accepted, 2 rejected. */
        public int state;
    }

    public static class Code {
        public String code;
        public long time;
    }

    public static class Coupon {
        public long user_coupon_id, employ_id, overdue_time, create_time;
        public String lanrorix_id;
        /** type 1 compensation / daily, 2 invitation; state 1 valid, 2 used, 3 expired. */
        public int type = 1, state = 1, isdelete;
    }

    public static class InviteCode {
        public Long invitation_code_id;
        public String lanrorix_id, invitation_code, use_lanrorix_id, use_nick;
        /** state as the app's list shows it: 0 usable, 1 used, 2 expired. */
        public Integer sex, state = 0, isdelete = 0;
        public long overdue_time, create_time, modify_time;
    }

    public static class Selfie {
        public Long selfie_video_id, create_time, modify_time, current_time;
        public String lanrorix_id, nick, video_url;
        public Integer sex, num = 0, browse_num = 0, examine = 1, type = 1, ranking, ordernum;
        public Double ranking_percent;
        public transient List<String> lovedBy = new ArrayList<>();
        /** Users who liked or skipped it: their list no longer holds it. */
        public transient List<String> seenBy = new ArrayList<>();
    }

    public static class Label {
        public long user_label_id;
        public String lanrorix_id, content, remarks = "", creator;
    }

    /** A notice or a secretary chat line; outgoing = written by the user to the secretary. */
    public static class News {
        public Long news_id;
        public String lanrorix_id, title = "", content, img_url = "";
        public Integer type = 1, state = 1;
        public long create_time;
        public int width, height;
        public transient boolean outgoing;
    }

    public static class Contact {
        public Long contact_id;
        public String lanrorix_id, nick, img_url, content, reply_people, reply_img;
        /** type 1 = the user's own message, 0 = a reply; state 0 unread, 1 read. */
        public Integer type = 1, state = 0, isdelete = 0;
        public long create_time;
    }

    public static class Order {
        public String prepay_id, lanrorix_id;
        public int amount;
        public boolean paid;
        public long create_time;
    }

    public static class Withdrawal {
        public String lanrorix_id;
        public double amount, tax, actual_amount;
        public long create_time;
    }

    public static class Room {
        public Long room_id;
        public String lanrorix_id, title, address = "", lat, lon, introduce = "", img_url = "", remarks = "";
        public Integer type = 0, male_num = 0, female_num = 0, isdelete = 0;
        public long create_time;
        public int click_num;
        public transient Map<String, double[]> members = new LinkedHashMap<>();
    }

    /** From the IM server for room/getUserRoomData: to met from in a random match, or (like) from liked to there (20018). */
    public static class Meeting {
        public String from, to;
        public boolean like;
        public long time = System.currentTimeMillis();
    }

    public static class ConfigItem {
        public Long configure_id;
        public String title, content = "", remarks = "";
        public Integer type;
    }

    public static class KeyValue {
        public String type, key, value, content = "";
    }

    // ---- tables ----
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    /** "accessType:openid" of third-party sign-in to lanrorix_id. */
    public final Map<String, String> openids = new HashMap<>();
    public final Map<String, Code> codes = new HashMap<>();
    public final List<Friendship> friendships = new ArrayList<>();
    public final List<Apply> applies = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<InviteCode> inviteCodes = new ArrayList<>();
    public final List<Selfie> selfies = new ArrayList<>();
    public final List<Label> labels = new ArrayList<>();
    public final List<News> news = new ArrayList<>();
    public final List<Contact> contacts = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    public final List<Room> rooms = new ArrayList<>();
    public final List<Meeting> meetings = new ArrayList<>();
    public final List<ConfigItem> configs = new ArrayList<>();
    public final List<KeyValue> openTypes = new ArrayList<>();
    /** Uploaded files by key (Qiniu stand-in), served back under /files/. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final List<String> uploadTokens = new ArrayList<>();
    /** Recorded video messages by stream name: ms from the push slot (IM 90001) to the message (90002). */
    public final Map<String, Long> recordings = new LinkedHashMap<>();
    public final List<Map<String, String>> reports = new ArrayList<>(), pushLogs = new ArrayList<>(),
            behaviorLogs = new ArrayList<>(), lianmaiStats = new ArrayList<>(), accessLogs = new ArrayList<>();

    // ---- settings ----
    /** The timed event: open between activityStart and activityEnd (ms). */
    public String activityTitle = "今晚的约会", activityContent = "每晚准时开放，随机视频相遇";
    public long activityStart = System.currentTimeMillis() + 3600_000L, activityEnd = activityStart + 3600_000L;
    /** The app version offered by edition/getEditionUpdateByType and the update service (asked updateChecks times). */
    public int versionCode = 1, mandatoryUpdateCode = 0, updateChecks;
    public String versionName = "1.0", versionContent = "", versionFileUrl = "";
    /** Diamonds per yuan paid, diamonds per heart, tax on withdrawals. */
    public int diamondsPerYuan = 10;
    /** Diamonds an image unblur costs (pay/buyBlur): one level (one_blur), all five (blur_5). */
    public int oneBlurDiamonds = 1, allBlurDiamonds = 5;
    public double diamondsPerHeart = 0.85, withdrawTaxRate = 0;
    public long codeValidMillis = 5 * 60_000L;
    /** WeChat Pay ids put into orders (the app recomputes the signature itself). */
    public String wxAppId = "YOUR_WECHAT_APP_ID", wxPartnerId = "0000000000";

    private final SecureRandom random = new SecureRandom();
    private long seq = 100000, clock;

    public Store() {
        kv("STARTUP_PAGE", "");
        kv("MESSAGE_INVITATION_COPY", "我在用lanrorix，快来和我视频吧");
        kv("WEIXIN_INVITATION_COPY", "来lanrorix和我视频吧");
        for (String title : new String[] {"一起聊聊天", "附近的朋友", "来唱首歌"}) {
            ConfigItem c = new ConfigItem();
            c.configure_id = nextId();
            c.type = 1;
            c.title = title;
            configs.add(c);
        }
    }

    private void kv(String key, String value) {
        KeyValue k = new KeyValue();
        k.type = "1";
        k.key = key;
        k.value = value;
        openTypes.add(k);
    }

    public synchronized long nextId() {
        return ++seq;
    }

    /** Strictly increasing millisecond time, so incremental syncs never miss a change. */
    public synchronized long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    public String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** The last SMS code sent to phone, or null. */
    public synchronized String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** Whether code is the valid SMS code of phone; a good code is used up. */
    public synchronized boolean useCode(String phone, String code) {
        Code c = codes.get(phone);
        if (c == null || code == null || !c.code.equals(code) || System.currentTimeMillis() - c.time > codeValidMillis) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.length() > 0 && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized User newUser() {
        User u = new User();
        u.id = nextId();
        u.lanrorix_id = String.valueOf(u.id);
        u.register_time = u.modify_time = now();
        users.put(u.lanrorix_id, u);
        return u;
    }

    /** A fresh session token for u; earlier ones of u stop working. */
    public synchronized String login(User u) {
        tokens.values().removeIf(id -> id.equals(u.lanrorix_id));
        String token = randomHex(16);
        tokens.put(token, u.lanrorix_id);
        u.last_login_time = now();
        return token;
    }

    public synchronized Friendship friendship(String owner, String friend) {
        for (Friendship f : friendships) {
            if (f.owner.equals(owner) && f.friend.equals(friend)) {
                return f;
            }
        }
        return null;
    }

    public synchronized boolean areFriends(String a, String b) {
        Friendship f = friendship(a, b);
        return f != null && f.isdelete == 0;
    }

    /** Makes a and b friends both ways (again, if they were once). */
    public synchronized void befriend(String a, String b) {
        long t = now();
        for (String[] p : new String[][] {{a, b}, {b, a}}) {
            Friendship f = friendship(p[0], p[1]);
            if (f == null) {
                f = new Friendship();
                f.user_friend_id = nextId();
                f.owner = p[0];
                f.friend = p[1];
                friendships.add(f);
            }
            f.isdelete = 0;
            f.active_state = 0;
            f.create_time = f.modify_time = f.end_time = t;
        }
        for (Apply ap : applies) {
            if (ap.state == 0 && (ap.from.equals(a) && b.equals(ap.to) || ap.from.equals(b) && a.equals(ap.to))) {
                ap.state = 1;
            }
        }
    }

    /** Marks a WeChat Pay order paid (what the billing service would report) and credits the diamonds. */
    public synchronized boolean payOrder(String prepayId) {
        Order o = orders.get(prepayId);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        User u = users.get(o.lanrorix_id);
        u.account_balance += o.amount * diamondsPerYuan;
        return true;
    }

    /** A line from the secretary (or a notice) to user, as the operators would send it. */
    public synchronized News sendNews(String lanrorixId, String title, String content, String imgUrl) {
        News n = new News();
        n.news_id = nextId();
        n.lanrorix_id = lanrorixId;
        n.title = title;
        n.content = content;
        n.img_url = imgUrl == null ? "" : imgUrl;
        n.create_time = now();
        news.add(n);
        return n;
    }
}
