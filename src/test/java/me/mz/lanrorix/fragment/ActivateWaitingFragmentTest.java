/*
 * Tests the waiting fragment of the hub, opened with ACTIVATE_MODE 1, against the backend store:
 * the event title, text and countdown, the swipe deck of selfie cards built from store.selfies,
 * recording and uploading a clip, and sharing the user's own card to WeChat. Helpers seed selfies
 * for new users, read the deck's top card, and fake a left swipe and a held record button. Network
 * work runs off the main looper, so the tests await store counters and view state instead of only
 * idling the looper.
 */
package me.mz.lanrorix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.Store;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.LivingOptionsActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.model.SmartVideo;

/**
 * Jobs 9, 10 and 11: the waiting screen of the hub shows the timed event and its countdown, deals
 * the selfie video cards, records and uploads the user's own video and shares it.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivateWaitingFragmentTest extends BackendTest {

    private ActivateWaitingFragment openWaiting() throws Exception {
        // Mode 1 makes the hub show the fragment tagged "WaitingFragment".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingOptionsActivity.class)
                .putExtra("ACTIVATE_MODE", 1);
        LivingOptionsActivity hub = Robolectric.buildActivity(LivingOptionsActivity.class, intent).setup().get();
        final ActivateWaitingFragment waiting = (ActivateWaitingFragment)
                hub.getSupportFragmentManager().findFragmentByTag("WaitingFragment");
        // The fragment view is awaited because the fragment may be attached before its view
        // exists.
        await(() -> waiting.getView() != null);
        return waiting;
    }

    /** An uploaded selfie video of a new user. */
    private Store.Selfie selfieOf(String phone) {
        Store.User user = store.newUser();
        // The phone number sets the nick and the video file name, so each seeded selfie is
        // distinct.
        user.phone = phone;
        user.nick = "nick" + phone;
        Store.Selfie v = new Store.Selfie();
        v.selfie_video_id = store.nextId();
        v.lanrorix_id = user.lanrorix_id;
        v.nick = user.nick;
        v.video_url = backend.filesUrl + "v" + phone + ".mp4";
        // Created and modified ten minutes (600,000 ms) ago.
        v.create_time = v.modify_time = System.currentTimeMillis() - 600_000L;
        // The order of adding matters: the last selfie added is dealt on top, as the like test
        // checks.
        store.selfies.add(v);
        return v;
    }

    private static SmartVideo topCard(ActivateWaitingFragment waiting) {
        // No top-card listener means the deck shows no card yet, and topCard then returns null.
        return waiting.swipeView.getTopCardListener() == null ? null
                : (SmartVideo) waiting.swipeView.getAdapter().getItem(0);
    }

    private static void swipeLeft(View view) {
        // Down at x=300, up at x=100 100 ms later, with no move events: a 200 px swipe to the
        // left.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void showsTheEventAndCountsDownToIt() throws Exception {
        logIn("13800000001", 1);
        // The event starts 3,725 s from now (1 h 2 min 5 s) and lasts one hour.
        store.activityStart = System.currentTimeMillis() + 3725_000L;
        store.activityEnd = store.activityStart + 3600_000L;
        ActivateWaitingFragment waiting = openWaiting();
        TextView time = (TextView) waiting.getView().findViewById(R.id.timeTxt);
        await(() -> time.getText().length() > 0);
        assertEquals(store.activityTitle, ((TextView) waiting.getView().findViewById(R.id.titleTxt)).getText().toString());
        assertEquals(store.activityContent, ((TextView) waiting.getView().findViewById(R.id.descTxt)).getText().toString());
        // Either 01:01 or 01:02 is accepted, since time passes before the text is read.
        assertTrue(time.getText().toString(), time.getText().toString().matches("01:0[12]:\\d\\d"));
        String shown = time.getText().toString();
        // One second of looper time has to change the shown countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(shown, time.getText().toString());
    }

    @Test
    public void likeAndSkipAreLoggedAndDealTheNextCardUntilTheDeckAsksForAVideo() throws Exception {
        logIn("13800000001", 1);
        Store.Selfie first = selfieOf("13900000001");
        Store.Selfie second = selfieOf("13900000002");
        final ActivateWaitingFragment waiting = openWaiting();
        await(() -> topCard(waiting) != null);
        // The selfie added second is the first card dealt.
        assertEquals(second.selfie_video_id, topCard(waiting).getSelfieVideoId());

        waiting.swipeView.getSelectedView().findViewById(R.id.heart_like).performClick();
        // A like raises num on the liked selfie in the store, and the next card is dealt.
        await(() -> second.num == 1);
        await(() -> topCard(waiting) != null && topCard(waiting).getSelfieVideoId().equals(first.selfie_video_id));

        swipeLeft(waiting.getView());
        // A skip raises only browse_num; num stays 0.
        await(() -> first.browse_num == 1);
        assertEquals(0, (int) first.num);
        // With the deck empty and no video of the user's own, the deck asks for one in a dialog.
        await(() -> waiting.dialog != null && waiting.dialog.isShowing());
        assertEquals(0, waiting.swipeView.getAdapter().getCount());
        assertEquals(waiting.getString(R.string.living_video_dialog_title),
                ((TextView) waiting.dialog.findViewById(R.id.titleTv)).getText().toString());
        // The dialog's button brings up the recording views and the camera surface.
        waiting.dialog.findViewById(R.id.okBtn1).performClick();
        assertEquals(View.VISIBLE, waiting.recordVideoView.getVisibility());
        assertEquals(View.VISIBLE, waiting.cameraSurfaceView.getVisibility());
    }

    /** No cards and no own video: the deck asks for a video; its button brings up the camera. */
    private ActivateWaitingFragment openCamera() throws Exception {
        final ActivateWaitingFragment waiting = openWaiting();
        // No selfie is seeded, so the empty deck shows the dialog at once.
        await(() -> waiting.dialog != null && waiting.dialog.isShowing());
        waiting.dialog.findViewById(R.id.okBtn1).performClick();
        return waiting;
    }

    /** Holds the record button past the 2 s limit; the camera device writes the clip's bytes. */
    private static void recordClip(final ActivateWaitingFragment waiting) throws Exception {
        View button = waiting.recordVideoView.getRecordBtn();
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The button is held 2.1 s of looper time, past the 2 s limit, after which the select view
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        await(() -> waiting.selectVideoView.getVisibility() == View.VISIBLE);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 2200, MotionEvent.ACTION_UP, 10, 10, 0));
        // Writes 4,096 zero bytes at the fragment's videoPath, making the parent folders first;
        // the upload reads this file.
        File clip = new File(waiting.videoPath);
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), new byte[4096]);
    }

    @Test
    public void aRecordedClipIsUploadedAndDealtAsTheUsersOwnCard() throws Exception {
        Store.User me = logIn("13800000001", 1);
        final ActivateWaitingFragment waiting = openCamera();
        recordClip(waiting);
        assertEquals(View.GONE, waiting.recordVideoView.getVisibility());
        // Seeded after recording, so the deck later holds this card and the user's own.
        Store.Selfie other = selfieOf("13900000001");

        waiting.selectVideoView.getSelectImg().performClick();
        // The upload adds the user's selfie as the second store entry, after the seeded one.
        await(() -> store.selfies.size() == 2);
        assertEquals(me.lanrorix_id, store.selfies.get(1).lanrorix_id);
        await(() -> waiting.getString(R.string.upload_video_success_note).equals(shownTip()));
        // Both cards are dealt, with the user's own on top, carrying the uploaded video_url.
        await(() -> waiting.swipeView.getAdapter().getCount() == 2 && topCard(waiting) != null);
        assertEquals(me.lanrorix_id, topCard(waiting).getLanrorixId());
        assertEquals(store.selfies.get(1).video_url, topCard(waiting).getVideoUrl());
        assertEquals(View.GONE, waiting.selectVideoView.getVisibility());
    }

    @Test
    public void aFailedUploadShowsTheFailureBannerAndKeepsTheClip() throws Exception {
        logIn("13800000001", 1);
        final ActivateWaitingFragment waiting = openCamera();
        recordClip(waiting);
        // Deleting the clip before it is picked makes the upload fail.
        new File(waiting.videoPath).delete();
        waiting.selectVideoView.getSelectImg().performClick();
        await(() -> "上传视频失败".equals(shownTip()));
        assertTrue(store.selfies.isEmpty());
        assertEquals(View.VISIBLE, waiting.selectVideoView.getVisibility());
        // The select view stays up with its button enabled, so the clip can be picked again.
        assertTrue(waiting.selectVideoView.getSelectImg().isEnabled());
    }

    @Test
    public void theOwnCardSharesItsVideoLinkToWeChat() throws Exception {
        Store.User me = logIn("13800000001", 1);
        Store.Selfie own = selfieOf("13900000001");
        // The seeded selfie is given to the logged-in user, so it is dealt as the user's own card
        // with a share button.
        own.lanrorix_id = me.lanrorix_id;
        final ActivateWaitingFragment waiting = openWaiting();
        await(() -> topCard(waiting) != null);
        waiting.swipeView.getSelectedView().findViewById(R.id.rlayout_share_selfvideo).performClick();
        assertTrue(waiting.waitingDialog.isShowing());
        // Cleared so the request checked below can only come from this click.
        WXAPIFactory.lastReq = null;
        waiting.waitingDialog.findViewById(R.id.img_share_wechat_friend_moment).performClick();

        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        assertEquals(1, req.scene);
        String link = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        assertTrue(link, link.startsWith(waiting.getString(R.string.wechat_share_link_self_video) + "?"));
        assertTrue(link, link.endsWith("&code=" + me.lanrorix_id + "&url=" + own.video_url.substring("http://".length())));
        assertTrue(!waiting.waitingDialog.isShowing());
    }

    @Test
    public void backFromTheFriendsTabTheDeckIsDealtOnce() throws Exception {
        logIn("13800000001", 1);
        selfieOf("13900000001");
        final ActivateWaitingFragment waiting = openWaiting();
        await(() -> topCard(waiting) != null);
        LivingOptionsActivity hub = (LivingOptionsActivity) waiting.getActivity();
        // Switching to the friends tab and back to home makes the fragment load its deck again.
        hub.findViewById(R.id.friends).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        hub.findViewById(R.id.home).performClick();
        await(() -> waiting.getView() != null && topCard(waiting) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A real-time pause lets background loads finish, and the idle after it runs their results
        // on the main thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // With one seeded selfie, a count of 1 shows the deck was not dealt twice.
        assertEquals(1, waiting.swipeView.getAdapter().getCount());
    }
}
