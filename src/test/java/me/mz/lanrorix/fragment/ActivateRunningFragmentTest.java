/*
 * Tests the running hub of LivingOptionsActivity, opened with ACTIVATE_MODE 0, under Robolectric
 * against the local backend. Each test logs a user in, opens the hub, hands the camera view its GL
 * surface and waits for the IM client to connect. A second user is an ImPeer that joins the lobby
 * and sends a match request. startMatching pulls the curtain, and chatWith walks both users into
 * the matched channel and through the like. The tests then check the countdown, the outgoing
 * camera frames, the ways a chat ends, the cases with no match, and the coupon, friend, WeChat,
 * tag and report actions inside a match.
 */
package me.mz.lanrorix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.im.sdk.ImClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import backend.ImServer;
import backend.Store;
import io.agora.rtc.RtcEngine;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.LivingOptionsActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.callbacks.LivingImController;
import me.mz.lanrorix.manager.CouponManager;
import me.mz.lanrorix.manager.ItemManager;

/**
 * Jobs 12 and 13: the random 1-on-1 video match and the actions inside a match. A second user takes part through a raw IM socket; the
 * test plays the camera device and its GL renderer.
 */
public class ActivateRunningFragmentTest extends BackendTest {

    /**
     * Body the peer sends with type 60001, both in peer() and after going back to the lobby; each
     * time the test then expects a 61007 result.
     */
    static final String MIC_REQUEST = "{\"ConnectUser\":0,\"Type\":1}";

    /**
     * Set by open(); fragment is looked up by the tag "RunningFragment" once the hub has added it.
     */
    LivingOptionsActivity activity;
    ActivateRunningFragment fragment;
    /**
     * The logged-in store user, kept so tests can read fields the app writes back, such as
     * wechat_number.
     */
    Store.User me;

    @After
    public void closeIm() {
        // The IM client and the controller are getInstance() singletons, so without this a session
        // would carry into the next test.
        ImClient.getInstance().close();
        LivingImController.getInstance().reset();
    }

    /** The hub as the welcome route opens it while the event runs, the camera preview up. */
    void openRunning(int sex) throws Exception {
        // The phone number ends with the sex, so sex 1 logs in "13800000001" and sex 2 gets a
        // separate account.
        me = logIn("1380000000" + sex, sex);
        open();
    }

    void open() throws Exception {
        // Registers camera ids 0 and 1 with facing 0 and 1, which are the back and front constants
        // of Camera.CameraInfo, both mounted at 270 degrees.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = 270;
            ShadowCamera.addCameraInfo(id, info);
        }
        // Mode 0 makes the hub show its running fragment; the waiting tests pass 1 instead.
        activity = Robolectric.buildActivity(LivingOptionsActivity.class, new Intent().putExtra("ACTIVATE_MODE", 0))
                .setup().get();
        // The camera starts 100 ms after the camera view is made and waits on the main thread for the GL
        // surface, which only the device creates: the surface is reported as soon as the view exists.
        for (int i = 0; i < 300 && (fragment == null || fragment.cameraView == null); i++) {
            // Polls in 10 ms looper steps, at most 300 times (3 s of looper time), because the
            // fragment is added first and its cameraView is set later.
            idle(10);
            fragment = (ActivateRunningFragment) activity.getSupportFragmentManager().findFragmentByTag("RunningFragment");
        }
        // Both arguments are null because the call only tells the view that a surface exists.
        fragment.cameraView.onSurfaceCreated(null, null);
        // Leaves room for the camera start that is posted 100 ms after the view is made.
        idle(500);
        // The IM connection is made off the main looper, so it is awaited in real time instead of
        // idled.
        await(() -> ImClient.getInstance().isConnected());
    }

    /** A user of the other sex, logged in on the IM server and asking for a match. */
    ImPeer peer(int sex, String nick) throws Exception {
        // A fresh store user whose sex, set against the logged-in user's, decides whether a match
        // can happen.
        Store.User u = store.newUser();
        u.nick = nick;
        u.sex = sex;
        // The ImPeer constructor already logs the peer into the lobby.
        ImPeer peer = new ImPeer(u.lanrorix_id, store.login(u));
        // Blocks until a 26001 packet reaches the peer, failing after 10 s, and only then sends
        // the request.
        peer.next(26001);
        peer.send(60001, MIC_REQUEST);
        return peer;
    }

    /** Pulls the curtain down (first time: past the hint). */
    void startMatching() {
        // The first pull shows a hint, and its confirm button is what starts matching; the 500 ms
        // idle lets that hint come up before the click.
        fragment.dragView.open();
        idle(500);
        activity.findViewById(R.id.hint_confirm).performClick();
    }

    /** Both enter the match's room, like each other and the chat starts. */
    void chatWith(ImPeer peer) throws Exception {
        // The first element of Data in the 61007 result is the channel the peer then logs into.
        int channel = peer.result(61007).get("Data").getAsJsonArray().get(0).getAsInt();
        peer.login(channel);
        // A tag on the first card means a matched user is bound to it; only then is its nor view
        // clicked.
        await(() -> fragment.flowLayout.getChildCount() > 0 && fragment.flowLayout.getChildAt(0).getTag() != null);
        fragment.flowLayout.getChildAt(0).findViewById(R.id.nor).performClick();
        // The peer's 20018 names this user as receiver, and the 61005 result echoes that id back.
        peer.send(20018, "{\"RecvUserId\":" + AppSession.getInstance().getUserId() + "}");
        assertEquals(AppSession.getInstance().getUserId(), peer.result(61005).get("Data").getAsJsonArray().get(0).getAsString());
        await(() -> fragment.peerCanvas != null);
        // Advances the main looper 1.1 s so the main-thread work posted when the chat starts, such
        // as the timer text, has run before the assertions.
        idle(1100);
    }

    static void idle(long ms) {
        // Moves only the Robolectric main-looper clock; socket and backend threads run in real
        // time, which is why network results are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String banner() {
        // The latest popup the application showed; banner() returns null when none has been shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : ((TextView) popup.getContentView().findViewById(R.id.toastView)).getText().toString();
    }

    @Test
    public void twoUsersAreMatchedAndChatWithTheCountdownWhileTheCameraFramesGoOut() throws Exception {
        openRunning(1);
        try (ImPeer peer = peer(2, "peer")) {
            startMatching();
            chatWith(peer);
            assertEquals("peer", text(R.id.name_tv));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.living_layout).getVisibility());
            // Accepts any remaining time from 01:00 to 02:59 after the 1.1 s idle in chatWith.
            assertTrue(text(R.id.timer_tv).matches("0[12]:[0-5][0-9]"));
            // the GL renderer draws a camera frame: it goes out through the video source
            fragment.cameraView.onDrawFrame(null);
            // A single drawn frame has to raise the engine's sent-byte count above zero.
            await(() -> RtcEngine.current().txBytes > 0);
            // the event ends: its summary counts the partner met and the like received
            backend.im.send(me.lanrorix_id, 10011, "{}");
            // A one-element array lets the lambda store the fragment it finds, since a lambda can
            // only capture effectively final locals.
            LivingOptRestartDialogFragment[] summary = new LivingOptRestartDialogFragment[1];
            await(() -> (summary[0] = (LivingOptRestartDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(
                    LivingOptRestartDialogFragment.class.getName())) != null && summary[0].getDialog() != null);
            // Joins the two texts with a space: one partner and one like, matching the single chat
            // set up above.
            assertEquals("遇见1人 收获1赞", ((TextView) summary[0].getDialog().findViewById(R.id.user_num)).getText() + " "
                    + ((TextView) summary[0].getDialog().findViewById(R.id.click_num)).getText());
        }
    }

    @Test
    public void theCountdownsEndReturnsBothToWaiting() throws Exception {
        openRunning(1);
        try (ImPeer peer = peer(2, "peer")) {
            startMatching();
            chatWith(peer);
            // Two minutes of looper time, enough to run the countdown down.
            idle(120_000);
            assertEquals(View.GONE, activity.findViewById(R.id.living_layout).getVisibility());
            // After the timeout the peer must also get a 20009 packet.
            peer.next(20009);
            // waiting again: a new request of the peer is matched with this user at once
            peer.login(ImServer.LOBBY);
            peer.send(60001, MIC_REQUEST);
            String channel = peer.result(61007).get("Data").getAsJsonArray().get(0).getAsString();
            // Passes once the channel in the new 61007 result equals the fragment's
            // getCurrentUserId.
            await(() -> channel.equals(fragment.getCurrentUserId()));
        }
    }

    @Test
    public void thePeerLeavingEndsTheChat() throws Exception {
        openRunning(1);
        try (ImPeer peer = peer(2, "peer")) {
            startMatching();
            chatWith(peer);
            // Joining the lobby takes the peer out of the match channel, which the app reports as
            // a departure.
            peer.login(ImServer.LOBBY);
            // The banner begins with the peer's nick, "peer".
            await(() -> "peer 已离开".equals(banner()));
            assertEquals(View.GONE, activity.findViewById(R.id.living_layout).getVisibility());
            assertEquals(View.VISIBLE, fragment.dragView.getVisibility());
        }
    }

    @Test
    public void noMatchWhenAloneOrWithTheSameSexOrAfterStopping() throws Exception {
        openRunning(1);
        // Matching starts before any other user exists, so this user waits alone first.
        startMatching();
        // The peer has sex 1, the same as this user.
        try (ImPeer peer = peer(1, "same")) {
            idle(3000);
            assertNull(fragment.flowLayout.getChildAt(0).getTag());
            assertNull(fragment.peerCanvas);
            // micRequested shows the request went out even though no match came.
            assertTrue(fragment.micRequested);
            // a fling stops matching: a later request of the other sex is matched with the other one waiting
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i < 3; i++) {
                activity.onTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN
                        : i == 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 300, 200 + 300 * i, 0));
            }
            // The sex-2 request must now be matched with the sex-1 peer still waiting;
            // result(61007) on that peer throws AssertionError after 10 s otherwise.
            try (ImPeer other = peer(2, "other")) {
                peer.result(61007);
            }
        }
    }

    // ---- job 13: in-match actions ----

    @Test
    public void inAMatchACouponLiftsTheLimitThenFriendRequestWechatTagAndReport() throws Exception {
        me = logIn("13800000001", 1);
        // The coupon expires 86,400,000 ms (one day) from now and is added before open(), so the
        // hub loads it at start.
        Store.Coupon coupon = new Store.Coupon();
        coupon.user_coupon_id = store.nextId();
        coupon.lanrorix_id = me.lanrorix_id;
        coupon.overdue_time = System.currentTimeMillis() + 86400_000L;
        store.coupons.add(coupon);
        open();
        await(() -> CouponManager.getInstance().getCouponCount() > 0);
        try (ImPeer peer = peer(2, "peer")) {
            startMatching();
            chatWith(peer);
            // coupon: the chat has no time limit any more, for both
            activity.findViewById(R.id.ticket_red).performClick();
            // Using the coupon sends the peer a 65001 result whose Data[0] is "2".
            assertEquals("2", peer.result(65001).get("Data").getAsJsonArray().get(0).getAsString());
            await(() -> activity.findViewById(R.id.add_friend).getVisibility() == View.VISIBLE);
            // The store then marks the coupon with state 2, the same state the last test uses for
            // a coupon already spent.
            assertEquals(2, store.coupons.get(0).state);
            // 130 s is longer than the 120 s that ends a chat in
            // theCountdownsEndReturnsBothToWaiting, yet the chat stays open.
            idle(130_000);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.living_layout).getVisibility());

            // friend request
            activity.findViewById(R.id.add_friend).performClick();
            JsonObject request = new Gson().fromJson(peer.next(20016), JsonObject.class);
            // The field name FirendUserId is spelled as the IM protocol uses it; status 1 is the
            // request, answered with 3 or 4 in the tests below.
            assertEquals(AppSession.getInstance().getUserId(), request.get("FirendUserId").getAsString());
            assertEquals(1, request.get("Status").getAsInt());

            // WeChat number: to the peer and into the profile
            activity.findViewById(R.id.more_iv).performClick();
            ((TextView) activity.findViewById(R.id.wechat_et)).setText("wx_lan");
            activity.findViewById(R.id.red_btn).performClick();
            JsonObject wechat = new Gson().fromJson(peer.next(20005), JsonObject.class);
            assertEquals("wx_lan", wechat.get("Desc").getAsString());
            assertEquals(peer.id, wechat.get("RecvUserId").getAsString());
            // The app also saves the number to the profile, which the store shows on the user
            // record.
            await(() -> "wx_lan".equals(me.wechat_number));

            // a tag: saved and listed
            activity.findViewById(R.id.tags_btn).performClick();
            EditText tag = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext);
            tag.setText("爱唱歌");
            // The editor action submits the tag; the same text has to reach ItemManager and
            // store.labels.
            tag.onEditorAction(EditorInfo.IME_ACTION_NEXT);
            await(() -> ItemManager.getInstance().getItems().size() == 1);
            assertEquals("爱唱歌", ItemManager.getInstance().getItems().get(0).getContent());
            assertEquals("爱唱歌", store.labels.get(0).content);

            // report with the peer's screenshot; the chat ends
            activity.findViewById(R.id.report_btn).performClick();
            activity.findViewById(R.id.report_btn_1).performClick();
            await(() -> store.reports.size() == 1);
            Map<String, String> report = store.reports.get(0);
            assertEquals(peer.id, report.get("reported_id"));
            assertEquals("2", report.get("type"));
            // The key is the last path segment of report_img; it has to be among the uploaded
            // files, and the failure message lists both.
            String key = report.get("report_img").substring(report.get("report_img").lastIndexOf('/') + 1);
            assertTrue(key + " " + store.uploads.keySet(), store.uploads.containsKey(key));
            // Reporting also closes the chat.
            await(() -> activity.findViewById(R.id.living_layout).getVisibility() == View.GONE);
        }
    }

    /** In a chat, the peer asks to be friends and the app shows the request dialog. */
    void friendRequestFrom(ImPeer peer) throws Exception {
        // Sends the same status-1 body the app itself sends at the friend request above.
        peer.send(20016, "{\"FirendUserId\":\"" + AppSession.getInstance().getUserId() + "\",\"Status\":1}");
        // The request dialog is recognised by its cancel view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
    }

    @Test
    public void aFriendRequestAcceptedMakesBothFriends() throws Exception {
        openRunning(1);
        try (ImPeer peer = peer(2, "peer")) {
            startMatching();
            chatWith(peer);
            friendRequestFrom(peer);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            await(() -> "与对方成为好友".equals(banner()));
            assertTrue(store.areFriends(peer.id, AppSession.getInstance().getUserId()));
            // Accepting answers the asker with status 4.
            assertEquals(4, new Gson().fromJson(peer.next(20016), JsonObject.class).get("Status").getAsInt());
        }
    }

    @Test
    public void aFriendRequestRefusedIsToldToTheAsker() throws Exception {
        openRunning(1);
        try (ImPeer peer = peer(2, "peer")) {
            startMatching();
            chatWith(peer);
            friendRequestFrom(peer);
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
            // Refusing answers with status 3 and creates no friendship.
            assertEquals(3, new Gson().fromJson(peer.next(20016), JsonObject.class).get("Status").getAsInt());
            assertFalse(store.areFriends(peer.id, AppSession.getInstance().getUserId()));
            // and the other way round: this user hears a refusal
            peer.send(20016, "{\"FirendUserId\":\"" + AppSession.getInstance().getUserId() + "\",\"Status\":3}");
            await(() -> "对方拒绝成为好友".equals(banner()));
        }
    }

    @Test
    public void theServersClockEndsAChatWithoutCoupon() throws Exception {
        // The server then ends each chat after 2000 ms unless a coupon lifts the limit.
        backend.im.chatMillis = 2000;
        openRunning(1);
        try (ImPeer peer = peer(2, "peer")) {
            startMatching();
            chatWith(peer);
            // Waits for the server's 30020 packet that ends the chat.
            peer.next(30020);
            await(() -> activity.findViewById(R.id.living_layout).getVisibility() == View.GONE);
            assertEquals(activity.getString(R.string.compare_user_leave), banner());
        }
    }

    @Test
    public void withoutACouponTheLimitStays() throws Exception {
        backend.im.chatMillis = 2000;
        me = logIn("13800000001", 1);
        // today's coupon came and was used in an earlier match
        me.lastAccessDay = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Store.Coupon used = new Store.Coupon();
        used.lanrorix_id = me.lanrorix_id;
        used.overdue_time = System.currentTimeMillis() + 86400_000L;
        // State 2 is what a used coupon reaches in the coupon test above.
        used.state = 2;
        store.coupons.add(used);
        open();
        try (ImPeer peer = peer(2, "peer")) {
            startMatching();
            chatWith(peer);
            assertEquals(View.GONE, activity.findViewById(R.id.ticket_red).getVisibility());
            // performClick runs the listener even on a gone view; the server still ends the chat
            // on 30020, so the limit stays.
            activity.findViewById(R.id.ticket_red).performClick();
            peer.next(30020);
            await(() -> activity.findViewById(R.id.living_layout).getVisibility() == View.GONE);
        }
    }
}
