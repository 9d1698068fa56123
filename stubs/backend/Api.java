/* Stand-in for the endpoints of the app's server (the real lanrorix API can't be had): one handler per
 * path of me.mz.net.api.MzEndpoints, taking the keys of the app's param classes and answering objects
 * shaped as its model classes parse them, all done on the in-memory Store. */
package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Store.*;

import static backend.Backend.*;

class Api {

    /** A failed call: the envelope gets this code and message. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A page of a list: the envelope's object is the page, its total the size of the whole list. */
    static class Page {
        final List<Object> list;
        final int total;

        Page(List<Object> list, int total) {
            this.list = list;
            this.total = total;
        }
    }

    interface Handler {
        Object handle(Map<String, String> p) throws Fail;
    }

    private static final long DAY = 86400_000L;
    private final Backend backend;
    private final Store s;
    private final Map<String, Handler> routes = new HashMap<>();

    Object handle(String path, Map<String, String> p) throws Fail {
        Handler h = routes.get(path);
        if (h == null) {
            throw new Fail(NO_API, "no such api: " + path);
        }
        synchronized (s) {
            return h.handle(p);
        }
    }

    private void on(String path, Handler h) {
        routes.put(path + ".json", h);
    }

    Api(Backend backend) {
        this.backend = backend;
        this.s = backend.store;

        // ---- user ----
        on("user/sendCaptcha", p -> {
            String phone = phone(p.get("phone"));
            Code c = new Code();
            c.code = s.digits(4);
            c.time = System.currentTimeMillis();
            s.codes.put(phone, c);
            log("SMS to " + phone + ": 验证码 " + c.code);
            return null;
        });
        on("user/sjDologin", p -> {
            int type = num(p, "access_type");
            User u;
            if (type == 3) {
                String phone = phone(p.get("phone"));
                if (!s.useCode(phone, p.get("send_code"))) {
                    throw new Fail(BAD_CODE, "验证码错误");
                }
                u = s.userByPhone(phone);
                if (u == null) {
                    u = s.newUser();
                    u.phone = phone;
                }
            } else {
                String openid = str(p, "openid");
                if (openid.isEmpty() || str(p, "access_token").isEmpty()) {
                    throw new Fail(BAD_REQUEST, "授权失败");
                }
                String id = s.openids.get(type + ":" + openid);
                u = id == null ? null : s.users.get(id);
                if (u == null) {
                    u = s.newUser();
                    s.openids.put(type + ":" + openid, u.lanrorix_id);
                }
            }
            u.push_code = str(p, "push_code");
            u.equipment_type = num(p, "equipment_type");
            return profile(u, s.login(u));
        });
        on("user/bindingUserPhone", p -> {
            User me = me(p);
            String phone = phone(p.get("phone"));
            if (!s.useCode(phone, p.get("send_code"))) {
                throw new Fail(BAD_CODE, "验证码错误");
            }
            User other = s.userByPhone(phone);
            if (other != null && other != me) {
                throw new Fail(PHONE_EXISTS, "该手机号已被绑定");
            }
            me.phone = phone;
            me.modify_time = s.now();
            return profile(me, p.get("token"));
        });
        on("user/updateUserPhoneBinding", p -> {
            User me = me(p);
            String phone = phone(p.get("phone_contact"));
            if (!s.useCode(phone, p.get("send_code"))) {
                throw new Fail(BAD_CODE, "验证码错误");
            }
            me.phone_contact = phone;
            return null;
        });
        on("user/updateUser", p -> {
            User me = me(p);
            String code = str(p, "invitation_code");
            if (!code.isEmpty() && me.invitation_code.isEmpty()) {
                InviteCode ic = null;
                for (InviteCode c : s.inviteCodes) {
                    if (c.invitation_code.equalsIgnoreCase(code) && c.state == 0 && c.overdue_time > System.currentTimeMillis()) {
                        ic = c;
                    }
                }
                if (ic == null) {
                    throw new Fail(NO_ID, "邀请码无效");
                }
                ic.state = 1;
                ic.use_lanrorix_id = me.lanrorix_id;
                ic.modify_time = s.now();
                me.invitation_code = ic.invitation_code;
            }
            if (!str(p, "nick").isEmpty()) me.nick = p.get("nick");
            if (num(p, "sex") != 0) me.sex = num(p, "sex");
            if (num(p, "age") != 0) me.age = num(p, "age");
            if (!str(p, "user_img_url").isEmpty()) me.user_img_url = p.get("user_img_url");
            if (!str(p, "wechat_number").isEmpty()) me.wechat_number = p.get("wechat_number");
            if (!str(p, "province").isEmpty()) me.province = p.get("province");
            if (!str(p, "city").isEmpty()) me.city = p.get("city");
            if (!str(p, "signature").isEmpty()) me.signature = p.get("signature");
            for (InviteCode c : s.inviteCodes) {
                if (me.lanrorix_id.equals(c.use_lanrorix_id)) c.use_nick = me.nick;
            }
            if (!me.nick.isEmpty() && me.sex != 0) me.is_confirm = 1;
            me.modify_time = s.now();
            return profile(me, p.get("token"));
        });
        on("user/openAccessApp", p -> {
            User me = me(p);
            s.accessLogs.add(record(me, p));
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            if (today.equals(me.lastAccessDay)) {
                return null;
            }
            // The first visit of a day brings a chat coupon, which the app announces.
            me.lastAccessDay = today;
            Coupon c = new Coupon();
            c.user_coupon_id = s.nextId();
            c.lanrorix_id = me.lanrorix_id;
            c.create_time = s.now();
            c.overdue_time = c.create_time + DAY;
            s.coupons.add(c);
            return c;
        });
        on("user/getUserInfo", p -> profile(me(p), p.get("token")));
        on("user/addUserBehaviorLog", p -> {
            s.behaviorLogs.add(record(me(p), p));
            return null;
        });
        on("user/getSeniorUserList", p -> {
            List<Object> list = new ArrayList<>();
            int from = num(p, "pageNo") * num(p, "pageSize"), i = 0;
            for (User u : s.users.values()) {
                if (u.is_confirm == 1 && i++ >= from && list.size() < num(p, "pageSize")) {
                    list.add(m("img_url", url(u.user_img_url), "nick", u.nick, "time", u.register_time));
                }
            }
            return list;
        });
        on("user/loginOut", p -> {
            s.tokens.remove(str(p, "token"));
            return null;
        });

        // ---- friends ----
        on("user/addUserFriend", p -> {
            User me = me(p);
            User other = peer(p.get("lanrorix_id"));
            if (s.areFriends(me.lanrorix_id, other.lanrorix_id)) {
                throw new Fail(ALREADY_FRIENDS, "已经是好友了");
            }
            s.befriend(me.lanrorix_id, other.lanrorix_id);
            backend.im.befriended(me.lanrorix_id, other.lanrorix_id);
            return null;
        });
        on("friend/rejectUserFriendApply", p -> {
            User me = me(p);
            for (Apply a : s.applies) {
                if (a.state == 0 && a.from.equals(p.get("lanrorix_id")) && me.lanrorix_id.equals(a.to)) a.state = 2;
            }
            return null;
        });
        on("friend/addFriendApply", p -> {
            User me = me(p);
            User other = s.userByPhone(phone(p.get("friend_phone")));
            if (other == null) {
                throw new Fail(NOT_REGISTERED, "该号码还未注册，发短信邀请TA吧");
            }
            if (other == me) {
                throw new Fail(BAD_REQUEST, "不能添加自己为好友");
            }
            if (s.areFriends(me.lanrorix_id, other.lanrorix_id)) {
                throw new Fail(ALREADY_FRIENDS, "已经是好友了");
            }
            for (Apply a : s.applies) {
                if (a.state == 0 && a.from.equals(other.lanrorix_id) && me.lanrorix_id.equals(a.to)) {
                    // Both asked: they are friends now.
                    s.befriend(me.lanrorix_id, other.lanrorix_id);
                    throw new Fail(FRIENDS_CHANGED, "你们已成为好友");
                }
                if (a.state == 0 && a.from.equals(me.lanrorix_id) && other.lanrorix_id.equals(a.to)) {
                    throw new Fail(ALREADY_APPLIED, "已经申请过了");
                }
            }
            Apply a = new Apply();
            a.friend_apply_id = s.nextId();
            a.from = me.lanrorix_id;
            a.to = other.lanrorix_id;
            a.receive_phone = other.phone;
            a.create_time = s.now();
            s.applies.add(a);
            return null;
        });
        on("friend/findFriendApplyList", p -> {
            User me = me(p);
            List<Object> list = new ArrayList<>();
            for (Apply a : s.applies) {
                User from = s.users.get(a.from);
                if (a.state == 0 && me.lanrorix_id.equals(a.to) && !s.areFriends(a.from, a.to)) {
                    list.add(m("friend_apply_id", a.friend_apply_id, "initiate_lanrorix_id", Long.parseLong(a.from),
                            "receive_lanrorix_ids", Long.parseLong(a.to), "receive_phone", a.receive_phone, "state", a.state,
                            "create_time", String.valueOf(a.create_time), "nick", from.nick, "phone", from.phone));
                }
            }
            return list;
        });
        on("friend/findUserFriendList", p -> {
            User me = me(p);
            long t = lng(p, "last_time"), now = s.now();
            List<Object> fresh = new ArrayList<>(), deleted = new ArrayList<>(), updated = new ArrayList<>();
            for (Friendship f : s.friendships) {
                if (!f.owner.equals(me.lanrorix_id)) continue;
                Friendship back = s.friendship(f.friend, f.owner);
                if (f.isdelete == 0 && (t == 0 || f.create_time > t)) {
                    fresh.add(friend(f));
                } else if (f.isdelete != 0 && t != 0 && f.modify_time > t) {
                    deleted.add(friend(f));
                } else if (f.isdelete == 0 && (f.modify_time > t || back.modify_time > t
                        || s.users.get(f.friend).modify_time > t)) {
                    updated.add(friend(f));
                }
            }
            return m("freshFriendList", fresh, "deleteFriendList", deleted, "updateUserTimeList", updated, "last_time", now);
        });
        on("friend/getFriendStatus", p -> {
            User me = me(p);
            List<Object> list = new ArrayList<>();
            for (Friendship f : s.friendships) {
                if (f.owner.equals(me.lanrorix_id) && f.isdelete == 0) {
                    list.add(m("friend_lanrorix_id", f.friend, "online", backend.im.isOnline(f.friend) ? 1 : 0));
                }
            }
            return list;
        });
        // The app puts the user id, not the session token, into these two.
        on("friend/updateFriendState", p -> {
            Friendship f = friendOf(meOrId(p), p.get("friend_lanrorix_id"));
            f.active_state = num(p, "type") == 1 ? 1 : 0;
            f.modify_time = s.now();
            return null;
        });
        on("friend/deleteUserFriend", p -> {
            User me = meOrId(p);
            Friendship f = friendOf(me, p.get("lanrorix_id"));
            Friendship back = s.friendship(f.friend, f.owner);
            f.isdelete = back.isdelete = 1;
            f.modify_time = back.modify_time = s.now();
            return null;
        });
        on("friend/updateUserFriendRemarks", p -> {
            Friendship f = friendOf(me(p), p.get("lanrorix_id"));
            f.remarks = str(p, "remarks");
            f.modify_time = s.now();
            return null;
        });

        // ---- uploads ----
        Handler uploadToken = p -> {
            me(p);
            String policy = "{\"scope\":\"lanrorix\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            // Shaped like a Qiniu upload token (access key, sign, URL-safe Base64 put policy), but
            // the middle part is random hex rather than the HMAC-SHA1 of the encoded policy under
            // a secret key, so Qiniu's own upload service would refuse it.
            String token = "lanrorix:" + s.randomHex(10) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            s.uploadTokens.add(token);
            return m("token_qiniu", token, "url", backend.filesUrl);
        };
        on("qiniu/getQiNiuToken", uploadToken);
        on("qiniu/getVideoUploadToken", uploadToken);

        // ---- selfie videos ----
        on("selfie/addSelfieVideo", p -> {
            User me = me(p);
            Selfie v = mySelfie(me);
            if (v == null) {
                v = new Selfie();
                v.selfie_video_id = s.nextId();
                v.lanrorix_id = me.lanrorix_id;
                s.selfies.add(v);
            }
            v.video_url = url(str(p, "video_url"));
            v.nick = me.nick;
            v.sex = me.sex;
            v.num = 0;
            v.lovedBy.clear();
            v.create_time = v.modify_time = s.now();
            return ranked(v);
        });
        on("selfie/getMySelfieVideoByLanrorixID", p -> {
            Selfie v = mySelfie(me(p));
            return v == null ? null : ranked(v);
        });
        on("selfie/findSelfieVideoList", p -> {
            User me = me(p);
            List<Object> list = new ArrayList<>();
            for (Selfie v : s.selfies) {
                if (!v.lanrorix_id.equals(me.lanrorix_id) && v.examine == 1 && !v.seenBy.contains(me.lanrorix_id)) {
                    list.add(0, ranked(v));
                }
            }
            return list;
        });
        on("selfie/addSelfieVideoLog", p -> {
            User me = me(p);
            for (Selfie v : s.selfies) {
                if (v.selfie_video_id == lng(p, "selfie_video_id")) {
                    v.browse_num++;
                    if (!v.seenBy.contains(me.lanrorix_id)) v.seenBy.add(me.lanrorix_id);
                    if (num(p, "is_love") == 1 && !v.lovedBy.contains(me.lanrorix_id)) {
                        v.lovedBy.add(me.lanrorix_id);
                        v.num++;
                        User owner = s.users.get(v.lanrorix_id);
                        owner.loving_heart++;
                        owner.history_loving_heart++;
                    }
                    return null;
                }
            }
            throw new Fail(NO_ID, "视频不存在");
        });

        // ---- labels, reports, coupons ----
        on("label/findUserLabelList", p -> {
            User me = me(p);
            List<Object> list = new ArrayList<>();
            for (Label l : s.labels) {
                if (l.lanrorix_id.equals(me.lanrorix_id)) list.add(l);
            }
            return list;
        });
        on("label/addUserLabel", p -> {
            User me = me(p);
            Label l = new Label();
            l.user_label_id = s.nextId();
            l.lanrorix_id = l.creator = me.lanrorix_id;
            l.content = notEmpty(p, "content");
            s.labels.add(l);
            return l;
        });
        on("label/updateUserLabel", p -> {
            User me = me(p);
            for (Label l : s.labels) {
                if (l.user_label_id == lng(p, "user_label_id") && l.lanrorix_id.equals(me.lanrorix_id)) {
                    l.content = notEmpty(p, "content");
                    return l;
                }
            }
            throw new Fail(NO_ID, "标签不存在");
        });
        on("report/userResult", p -> {
            Map<String, String> r = record(me(p), p);
            r.put("reported_id", str(p, "lanrorix_id"));
            r.put("report_img", url(str(p, "report_img")));
            s.reports.add(r);
            return null;
        });
        on("coupon/findUserCouponList", p -> {
            User me = me(p);
            List<Object> list = new ArrayList<>();
            for (Coupon c : s.coupons) {
                if (c.state == 1 && c.overdue_time < System.currentTimeMillis()) c.state = 3;
                if (c.lanrorix_id.equals(me.lanrorix_id) && c.isdelete == 0 && c.state == 1) list.add(c);
            }
            return list;
        });

        // ---- wallet ----
        on("accounts/getMyAccountsInformation", p -> {
            User me = me(p);
            return m("accounts_id", me.id, "lanrorix_id", me.lanrorix_id, "account_balance", me.account_balance,
                    "loving_heart", me.loving_heart, "history_loving_heart", me.history_loving_heart,
                    "total_amount", withdrawn(me, 0)[0], "pay_admire", 0, "get_admire", 0, "status", 0, "isdelete", 0);
        });
        on("pay/weixinPayUnifiedorder", p -> {
            User me = me(p);
            if (num(p, "amount") <= 0) {
                throw new Fail(BAD_REQUEST, "金额不正确");
            }
            Order o = new Order();
            o.prepay_id = "wx" + s.randomHex(12);
            o.lanrorix_id = me.lanrorix_id;
            o.amount = num(p, "amount");
            o.create_time = s.now();
            s.orders.put(o.prepay_id, o);
            log("order " + o.prepay_id + " of " + o.amount + " by " + me.lanrorix_id + " (unpaid)");
            // The sign is left empty, whereas WeChat Pay checks the sign on an app payment
            // request, so a payment started with these fields would not go through on WeChat
            // itself.
            return m("appid", s.wxAppId, "partnerid", s.wxPartnerId, "prepayid", o.prepay_id, "prepay_id", o.prepay_id,
                    "nonce_str", s.randomHex(16), "sign", "", "timestamp", String.valueOf(o.create_time / 1000));
        });
        on("pay/buyBlur", p -> {
            User me = me(p);
            String type = p.get("buy_type");
            int price = "one_blur".equals(type) ? s.oneBlurDiamonds : "blur_5".equals(type) ? s.allBlurDiamonds : -1;
            if (price < 0) {
                throw new Fail(BAD_REQUEST, "购买类型不正确");
            }
            if (me.account_balance < price) {
                throw new Fail(LOW_BALANCE, "余额不足");
            }
            me.account_balance -= price;
            return m("buy_type", type, "account_balance", me.account_balance);
        });
        on("exchange/addExchange", p -> {
            User me = me(p);
            int hearts = num(p, "num");
            if (hearts <= 0 || hearts > me.loving_heart) {
                throw new Fail(BAD_REQUEST, "心数不足");
            }
            int diamonds = (int) Math.floor(hearts * s.diamondsPerHeart + 1e-9);
            me.loving_heart -= hearts;
            me.account_balance += diamonds;
            return m("num", hearts, "diamond", diamonds);
        });
        on("withdrawal/getUserWithdrawalInfo", p -> {
            User me = me(p);
            double[] all = withdrawn(me, 0), month = withdrawn(me, monthStart());
            return m("account_balance", me.account_balance, "amount", month[0], "phone_contact", me.phone_contact,
                    "alipayVO", me.alipayVO, "total_amount", all[0], "actual_amount", all[2], "tax", all[1]);
        });
        on("withdrawal/calculationAmount", p -> {
            me(p);
            return num(p, "amount") * (1 - s.withdrawTaxRate);
        });
        on("withdrawal/addWithdrawal", p -> {
            User me = me(p);
            int amount = num(p, "amount");
            if (amount < 10 || amount > 5000) {
                throw new Fail(BAD_REQUEST, "提现金额须在10到5000之间");
            }
            if (amount > me.account_balance) {
                throw new Fail(BAD_REQUEST, "余额不足");
            }
            if (me.alipayVO == null) {
                throw new Fail(BAD_REQUEST, "请先绑定支付宝");
            }
            Withdrawal w = new Withdrawal();
            w.lanrorix_id = me.lanrorix_id;
            w.amount = amount;
            w.tax = amount * s.withdrawTaxRate;
            w.actual_amount = amount - w.tax;
            w.create_time = s.now();
            s.withdrawals.add(w);
            me.account_balance -= amount;
            return w;
        });
        on("alipay/addUserAlipay", p -> alipay(me(p), p));
        on("alipay/updateAlipay", p -> {
            User me = me(p);
            if (!s.useCode(phone(p.get("phone_contact")), p.get("send_code"))) {
                throw new Fail(BAD_CODE, "验证码错误");
            }
            return alipay(me, p);
        });

        // ---- invitation codes ----
        on("invitationcode/findInvitationCodeByLanrorixId", p -> {
            User me = me(p);
            List<Object> list = new ArrayList<>();
            for (InviteCode c : myCodes(me)) list.add(0, c);
            boolean boy = canInvite(me, 1), girl = canInvite(me, 2);
            return m("invitationCodeVOList", list, "type", boy && girl ? 0 : boy ? 1 : girl ? 2 : 3);
        });
        on("invitationcode/addInvitationCode", p -> {
            User me = me(p);
            int sex = num(p, "sex");
            if ((sex != 1 && sex != 2) || !canInvite(me, sex)) {
                throw new Fail(BAD_REQUEST, "暂时不能生成邀请码");
            }
            InviteCode c = new InviteCode();
            c.invitation_code_id = s.nextId();
            c.lanrorix_id = me.lanrorix_id;
            c.invitation_code = Long.toString(Long.parseLong(s.digits(9)) + 60466176L, 36).toUpperCase();
            c.sex = sex;
            c.create_time = c.modify_time = s.now();
            c.overdue_time = c.create_time + 7 * DAY;
            s.inviteCodes.add(c);
            return c;
        });

        // ---- news, secretary chat, contact us ----
        on("news/getNewsList", p -> {
            User me = me(p);
            List<News> mine = incoming(me, false);
            List<Object> page = new ArrayList<>();
            int size = num(p, "pageSize"), from = Math.max(0, num(p, "pageNo") - 1) * size;
            for (int i = mine.size() - 1 - from; i >= 0 && page.size() < size; i--) {
                page.add(copy(mine.get(i)));
                mine.get(i).state = 2;
            }
            return new Page(page, mine.size());
        });
        on("news/getUnreadNewsList", p -> {
            List<Object> list = new ArrayList<>();
            for (News n : incoming(me(p), true)) {
                list.add(copy(n));
                n.state = 2;
            }
            return list;
        });
        on("news/addNews", p -> {
            User me = me(p);
            News n = new News();
            n.news_id = s.nextId();
            n.lanrorix_id = me.lanrorix_id;
            n.content = str(p, "content");
            n.img_url = str(p, "img_url");
            n.width = num(p, "width");
            n.height = num(p, "height");
            n.state = 2;
            n.outgoing = true;
            n.create_time = s.now();
            s.news.add(n);
            return n;
        });
        on("news/findNewsCount", p -> {
            User me = me(p);
            int replies = 0;
            for (Contact c : s.contacts) {
                if (c.lanrorix_id.equals(me.lanrorix_id) && c.type == 0 && c.state == 0) replies++;
            }
            return m("news_num", incoming(me, true).size(), "contact_num", replies);
        });
        on("syscount/addContact", p -> {
            User me = me(p);
            Contact c = new Contact();
            c.contact_id = s.nextId();
            c.lanrorix_id = me.lanrorix_id;
            c.nick = me.nick;
            c.img_url = url(me.user_img_url);
            c.content = notEmpty(p, "content");
            c.state = 1;
            c.create_time = s.now();
            s.contacts.add(c);
            return c;
        });
        on("syscount/findContactList", p -> {
            User me = me(p);
            List<Object> list = new ArrayList<>();
            for (Contact c : s.contacts) {
                if (c.lanrorix_id.equals(me.lanrorix_id)) {
                    list.add(m("contact_id", c.contact_id, "lanrorix_id", c.lanrorix_id, "nick", c.nick, "img_url", c.img_url,
                            "content", c.content, "type", c.type, "state", c.state, "reply_people", c.reply_people,
                            "reply_img", c.reply_img, "create_time", c.create_time));
                    c.state = 1;
                }
            }
            return list;
        });

        // ---- app settings, the timed event, push ----
        on("syscount/findActivityList", p -> {
            User me = s.userByToken(p.get("token"));
            long now = System.currentTimeMillis();
            while (now >= s.activityEnd) {
                // A daily event: once over, the next one is the same time tomorrow.
                s.activityStart += DAY;
                s.activityEnd += DAY;
            }
            boolean open = now >= s.activityStart;
            return m("activityVO", m("activity_id", 1, "title", s.activityTitle, "content", s.activityContent,
                    "start_time", s.activityStart, "end_time", s.activityEnd, "isdelete", 0),
                    "isOpen", open ? 1 : 0, "is_push", me != null && me.is_push,
                    "countdown", (int) (((open ? s.activityEnd : s.activityStart) - now + 999) / 1000), "sys_time", now);
        });
        on("syscount/updatePush", p -> {
            User me = me(p);
            me.is_push = !me.is_push;
            return m("is_push", me.is_push);
        });
        on("syscount/getOpenTypeByCode", p -> {
            String code = p.containsKey("code") ? p.get("code") : "STARTUP_PAGE";
            for (KeyValue k : s.openTypes) {
                if (k.key.equals(code)) return k.value;
            }
            return null;
        });
        on("syscount/getOpenTypeByType", p -> {
            List<Object> list = new ArrayList<>();
            for (KeyValue k : s.openTypes) {
                if (k.type.equals(str(p, "type"))) list.add(k);
            }
            return list;
        });
        on("edition/getEditionUpdateByType", p -> m("edition_update_id", 1, "code", s.versionCode,
                "edition_name", s.versionName, "file_url", s.versionFileUrl, "content", s.versionContent,
                "type", 0, "mandatory_update_code", s.mandatoryUpdateCode));
        on("syscount/addUserLianmaiInfo", p -> {
            s.lianmaiStats.add(record(me(p), p));
            return null;
        });
        on("pushlog/addPushLog", p -> {
            s.pushLogs.add(record(s.userByToken(p.get("token")), p));
            return null;
        });

        // ---- rooms ----
        on("room/findRoomDistance", p -> {
            me(p);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Room r : s.rooms) {
                if (r.isdelete != 0) continue;
                Map<String, Object> m = m("room_id", r.room_id, "lanrorix_id", r.lanrorix_id, "title", r.title,
                        "address", r.address, "lat", r.lat, "lon", r.lon, "type", r.type, "introduce", r.introduce,
                        "img_url", r.img_url, "male_num", r.male_num, "female_num", r.female_num, "remarks", r.remarks,
                        "isdelete", 0, "creator", r.lanrorix_id, "create_time", r.create_time);
                double km = km(dbl(p, "lat"), dbl(p, "lon"), dbl(r.lat), dbl(r.lon));
                m.put("distance", String.valueOf(Math.round(km * 1000)));
                m.put("km", km);
                list.add(m);
            }
            list.sort((a, b) -> Double.compare((Double) a.get("km"), (Double) b.get("km")));
            for (Map<String, Object> m : list) m.remove("km");
            return list;
        });
        on("room/addRoom", p -> {
            User me = me(p);
            for (Room r : s.rooms) {
                if (r.lanrorix_id.equals(me.lanrorix_id)) r.isdelete = 1;
            }
            Room r = new Room();
            r.room_id = s.nextId();
            r.lanrorix_id = me.lanrorix_id;
            r.title = notEmpty(p, "title");
            r.lat = str(p, "lat");
            r.lon = str(p, "lon");
            r.address = str(p, "address");
            r.img_url = str(p, "img_url");
            r.create_time = s.now();
            s.rooms.add(r);
            return r;
        });
        on("room/getUserRoomData", p -> {
            User me = me(p);
            for (Room r : s.rooms) {
                if (r.isdelete == 0 && r.lanrorix_id.equals(me.lanrorix_id)) {
                    return m("user_num", r.members.size(), "click_num", r.click_num);
                }
            }
            // Without a room: the partners met in random matches since the current (or last) event began, and their likes.
            long start = System.currentTimeMillis() < s.activityStart ? s.activityStart - DAY : s.activityStart;
            Set<String> partners = new HashSet<>();
            int likes = 0;
            for (Meeting e : s.meetings) {
                if (e.time < start || !e.to.equals(me.lanrorix_id)) continue;
                if (e.like) likes++;
                else partners.add(e.from);
            }
            return m("user_num", partners.size(), "click_num", likes);
        });
        on("roomuser/findRoomUserByRoomId", p -> {
            User me = me(p);
            Room room = null;
            for (Room r : s.rooms) {
                if (r.isdelete == 0 && r.room_id == lng(p, "room_id")) room = r;
            }
            if (room == null) {
                throw new Fail(NO_ID, "房间不存在");
            }
            if (room.members.put(me.lanrorix_id, new double[] {dbl(p, "lat"), dbl(p, "lon")}) == null) {
                room.click_num++;
                if (me.sex == 1) room.male_num++;
                if (me.sex == 2) room.female_num++;
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, double[]> e : room.members.entrySet()) {
                User u = s.users.get(e.getKey());
                if (u == me) continue;
                String initiate = "", receive = "";
                for (Apply a : s.applies) {
                    if (a.state == 0 && (a.from.equals(me.lanrorix_id) && u.lanrorix_id.equals(a.to)
                            || a.from.equals(u.lanrorix_id) && me.lanrorix_id.equals(a.to))) {
                        initiate = a.from;
                        receive = a.to;
                    }
                }
                list.add(m("room_id", room.room_id, "lanrorix_id", u.lanrorix_id, "nick", u.nick, "sex", (double) u.sex,
                        "user_img_url", url(u.user_img_url), "lat", e.getValue()[0], "lon", e.getValue()[1], "state", 1,
                        "distance", String.format("%.2f", km(dbl(p, "lat"), dbl(p, "lon"), e.getValue()[0], e.getValue()[1])),
                        "friend_lanrorix_id", s.areFriends(me.lanrorix_id, u.lanrorix_id) ? u.lanrorix_id : "",
                        "initiate_lanrorix_id", initiate, "receive_lanrorix_ids", receive,
                        "favor_numbers", String.valueOf(u.history_loving_heart)));
            }
            return list;
        });
        on("configure/findConfigureList", p -> {
            List<Object> list = new ArrayList<>();
            for (ConfigItem c : s.configs) {
                if (c.type == num(p, "type")) list.add(c);
            }
            return list;
        });
    }

    // ---- helpers ----

    private User me(Map<String, String> p) throws Fail {
        User u = s.userByToken(p.get("token"));
        if (u == null) {
            throw new Fail(LOGGED_OUT, "登录已失效，请重新登录");
        }
        return u;
    }

    /** The session token, or the user id the app puts in its place on a few calls. */
    private User meOrId(Map<String, String> p) throws Fail {
        User u = s.userByToken(p.get("token"));
        if (u == null) u = s.users.get(str(p, "token"));
        if (u == null) throw new Fail(LOGGED_OUT, "登录已失效，请重新登录");
        return u;
    }

    private User peer(String id) throws Fail {
        User u = id == null ? null : s.users.get(id);
        if (u == null) {
            throw new Fail(NO_PEER, "对方不存在");
        }
        return u;
    }

    private Friendship friendOf(User me, String friend) throws Fail {
        Friendship f = s.friendship(me.lanrorix_id, friend == null ? "" : friend);
        if (f == null || f.isdelete != 0) {
            throw new Fail(NOT_FRIENDS, "你们还不是好友");
        }
        return f;
    }

    private Map<String, Object> profile(User u, String token) {
        Map<String, Object> vo = m("lanrorix_id", u.lanrorix_id, "voipAccount", "voip" + u.lanrorix_id,
                "subAccountSid", "sub" + u.lanrorix_id, "friendlyName", u.nick);
        return m("id", u.id, "lanrorix_id", u.lanrorix_id, "token", token, "nick", u.nick, "age", u.age, "sex", u.sex,
                "phone", u.phone, "phone_contact", u.phone_contact, "wechat_number", u.wechat_number,
                "user_img_url", url(u.user_img_url), "signature", u.signature, "province", u.province, "city", u.city,
                "invitation_code", u.invitation_code, "is_confirm", u.is_confirm, "is_audit", 1, "state", 1,
                "push_code", u.push_code, "equipment_type", u.equipment_type,
                "register_time", String.valueOf(u.register_time), "imAccountsVO", vo);
    }

    private Map<String, Object> friend(Friendship f) {
        User u = s.users.get(f.friend);
        Friendship back = s.friendship(f.friend, f.owner);
        return m("user_friend_id", f.user_friend_id, "lanrorix_id", f.owner, "friend_lanrorix_id", f.friend,
                "nick", u.nick, "remarks", f.remarks, "phone", u.phone, "user_img_url", url(u.user_img_url),
                "age", u.age, "sex", u.sex, "city", u.city, "province", u.province, "signature", u.signature,
                "active_state", f.active_state, "passive_state", back == null ? 0 : back.active_state,
                "is_push", u.is_push ? 1 : 0, "create_time", f.create_time, "modify_time", f.modify_time,
                "end_time", f.end_time, "last_access_time", u.last_login_time, "isdelete", f.isdelete,
                "voipAccount", "voip" + u.lanrorix_id, "subAccountSid", "sub" + u.lanrorix_id);
    }

    private Selfie mySelfie(User me) {
        for (Selfie v : s.selfies) {
            if (v.lanrorix_id.equals(me.lanrorix_id)) return v;
        }
        return null;
    }

    /** v with its place among all videos by likes. */
    private Selfie ranked(Selfie v) {
        int above = 0, below = 0;
        for (Selfie o : s.selfies) {
            if (o.num > v.num) above++;
            if (o.num < v.num) below++;
        }
        v.ranking = v.ordernum = above + 1;
        v.ranking_percent = s.selfies.size() <= 1 ? 100.0 : Math.round(1000.0 * below / (s.selfies.size() - 1)) / 10.0;
        v.current_time = s.now();
        return v;
    }

    private Alipay alipay(User me, Map<String, String> p) throws Fail {
        Alipay a = me.alipayVO == null ? new Alipay() : me.alipayVO;
        a.user_alipay_id = a.user_alipay_id == null ? s.nextId() : a.user_alipay_id;
        a.lanrorix_id = me.lanrorix_id;
        a.alipay_accounts = notEmpty(p, "alipay_accounts");
        a.full_name = notEmpty(p, "full_name");
        a.id_card = notEmpty(p, "id_card");
        me.alipayVO = a;
        return a;
    }

    /** Sum of amount, tax and actual amount withdrawn by me since the given time. */
    private double[] withdrawn(User me, long since) {
        double[] sum = new double[3];
        for (Withdrawal w : s.withdrawals) {
            if (w.lanrorix_id.equals(me.lanrorix_id) && w.create_time >= since) {
                sum[0] += w.amount;
                sum[1] += w.tax;
                sum[2] += w.actual_amount;
            }
        }
        return sum;
    }

    private static long monthStart() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private List<InviteCode> myCodes(User me) {
        List<InviteCode> list = new ArrayList<>();
        for (InviteCode c : s.inviteCodes) {
            if (c.state == 0 && c.overdue_time < System.currentTimeMillis()) c.state = 2;
            if (c.lanrorix_id.equals(me.lanrorix_id)) list.add(c);
        }
        return list;
    }

    /** One usable code per sex at a time. */
    private boolean canInvite(User me, int sex) {
        for (InviteCode c : myCodes(me)) {
            if (c.state == 0 && c.sex == sex) return false;
        }
        return true;
    }

    private List<News> incoming(User me, boolean unreadOnly) {
        List<News> list = new ArrayList<>();
        for (News n : s.news) {
            if (n.lanrorix_id.equals(me.lanrorix_id) && !n.outgoing && (!unreadOnly || n.state == 1)) list.add(n);
        }
        return list;
    }

    private static Map<String, Object> copy(News n) {
        return m("news_id", n.news_id, "lanrorix_id", n.lanrorix_id, "title", n.title, "content", n.content,
                "type", n.type, "state", n.state, "create_time", n.create_time, "img_url", n.img_url,
                "width", n.width, "height", n.height);
    }

    private static Map<String, String> record(User u, Map<String, String> p) {
        Map<String, String> r = new LinkedHashMap<>(p);
        r.remove("token");
        if (u != null) r.put("lanrorix_id", u.lanrorix_id);
        return r;
    }

    /** A stored file key as a link to it; full URLs stay as they are. */
    private String url(String key) {
        return key == null || key.isEmpty() || key.contains("://") ? key : backend.filesUrl + key;
    }

    /** The 11-digit number of a phone as typed or stored in contacts (+86, spaces, dashes). */
    private static String phone(String raw) throws Fail {
        String d = raw == null ? "" : raw.replaceAll("\\D", "");
        if (d.length() == 13 && d.startsWith("86")) d = d.substring(2);
        if (d.length() != 11) {
            throw new Fail(BAD_REQUEST, "手机号码不正确");
        }
        return d;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String str(Map<String, String> p, String k) {
        return p.get(k) == null ? "" : p.get(k).trim();
    }

    private static String notEmpty(Map<String, String> p, String k) throws Fail {
        if (str(p, k).isEmpty()) {
            throw new Fail(BAD_REQUEST, k + " 不能为空");
        }
        return str(p, k);
    }

    private static int num(Map<String, String> p, String k) {
        return (int) lng(p, k);
    }

    private static long lng(Map<String, String> p, String k) {
        return (long) dbl(p, k);
    }

    private static double dbl(Map<String, String> p, String k) {
        return dbl(p.get(k));
    }

    private static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
