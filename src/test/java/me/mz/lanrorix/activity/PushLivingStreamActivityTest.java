/*
 * Drives the per-friend video-message screen against the in-process backend and IM server. Each
 * test calls open, which logs in, seeds a friendship in the store, lets the app's friend sync
 * write it to the local database, connects the app's IM session and builds the activity with the
 * friend's id as an extra. The friend then joins as an ImPeer that reads and sends raw IM frames
 * by numeric code, so the tests check the frames the screen sends and how it reacts to frames that
 * arrive. Teardown closes the activity, IM client, controller state and database singletons around
 * the backend, because each of these outlives a single test.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.MotionEvent;

import com.google.gson.JsonObject;
import com.im.sdk.ImClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.callbacks.FriendManager;
import me.mz.lanrorix.callbacks.LivingImController;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.lanrorix.database.LanrorixDbHelper;
import me.mz.lanrorix.database.SjConfigDao;
import me.mz.lanrorix.pushstream.StreamMessageManager;
import me.mz.net.im.ChatMessage;
import me.mz.videoServer.NanoFileUtil;

/**
 * Job 15: the video-message screen for one friend, opened as the friends grid opens it, with the friend on the IM
 * server as a second user.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PushLivingStreamActivityTest extends BackendTest {
    /**
     * Set by open: me is the logged-in app user, and friend is the second store user the screen is
     * opened for.
     */
    private Store.User me, friend;
    /**
     * Kept so teardown can take the activity through pause, stop and destroy; every test calls
     * open first, so it is set by then.
     */
    private ActivityController<PushLivingStreamActivity> screen;

    @After
    @Override
    public void stopBackend() throws Exception {
        // The activity goes down while the backend is still up, then the IM client closes and the
        // controller is reset so the next test's connect starts from nothing.
        screen.pause().stop().destroy();
        ImClient.getInstance().close();
        LivingImController.getInstance().reset();
        super.stopBackend();
        // Runs after the backend stops, so the next test's login opens the database of its own
        // user instead of reusing this test's handles.
        freshDatabase();
    }

    /** The DAOs are singletons over the database of the session's user: the next test gets a new one. */
    private static void freshDatabase() {
        LanrorixDbHelper.getInstance().closeDatabase();
        FriendDatabase.getInstance().clearInstance();
        SjConfigDao.getInstance().clearInstance();
    }

    /** Logs in, makes a friend the hub's friend sync has stored, connects IM and opens the friend's screen. */
    private PushLivingStreamActivity open(boolean blacklistedByFriend) throws Exception {
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        // Clears DAO singletons left by an earlier test in the same JVM before logIn opens the
        // database for this user.
        freshDatabase();
        me = logIn("13800000001", 1);
        friend = store.newUser();
        friend.nick = "Anna";
        friend.phone = "13800000002";
        store.befriend(me.lanrorix_id, friend.lanrorix_id);
        // The friend's side of the friendship carries active_state: open(true) sets 1, which the
        // blacklist test expects to raise the tip, and open(false) sets 0.
        store.friendship(friend.lanrorix_id, me.lanrorix_id).active_state = blacklistedByFriend ? 1 : 0;
        new FriendManager().fetchFriendList();
        // fetchFriendList completes asynchronously; the wait ends once FriendDatabase can return
        // the friend's nick name, so the screen finds the friend when it is built.
        await(() -> FriendDatabase.getInstance().getNickName(friend.lanrorix_id) != null);
        LivingImController.getInstance().connect();
        // The screen is built only after the server counts this user as online.
        await(() -> backend.im.isOnline(me.lanrorix_id));
        Intent intent = new Intent().putExtra("friend_lanrorix_id", friend.lanrorix_id);
        // setup runs the activity through create, start, resume and visible before any touch is
        // sent.
        screen = Robolectric.buildActivity(PushLivingStreamActivity.class, intent).setup();
        return screen.get();
    }

    @Test
    public void holdingTheButtonStreamsAndTheFriendReceivesTheVideoMessage() throws Exception {
        PushLivingStreamActivity activity = open(false);
        try (ImPeer anna = new ImPeer(friend.lanrorix_id, store.login(friend))) {
            await(() -> backend.im.isOnline(friend.lanrorix_id));
            // A DOWN event with no UP holds the camera button pressed until the message checks
            // below are done.
            activity.findViewById(R.id.img_push_living_camera)
                    .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // A status the screen sent while it opened may come first: the press sends 3.
            int status = anna.next(90003).getAsJsonObject().get("Status").getAsInt();
            // Reads up to three more 90003 frames, four in all, so a status sent while the screen
            // opened cannot fail the test; the assertion then demands 3.
            for (int i = 0; i < 3 && status != 3; i++) {
                status = anna.next(90003).getAsJsonObject().get("Status").getAsInt();
            }
            assertEquals(3, status);
            // A 90002 frame carries an array of messages; the first must come from me, point at an
            // .m3u8 playlist and name a cover picture the store received as an upload.
            JsonObject message = anna.next(90002).getAsJsonArray().get(0).getAsJsonObject();
            assertEquals(me.lanrorix_id, message.get("SendUserId").getAsString());
            assertTrue(message.get("Url").getAsString().endsWith(".m3u8"));
            // The greedy pattern strips everything up to the last "/files/", leaving the upload
            // key; for example "x/files/a.jpg" becomes "a.jpg".
            assertTrue(store.uploads.containsKey(message.get("Pic").getAsString().replaceFirst(".*/files/", "")));
            await(() -> StreamMessageManager.getInstance().getMessages().size() == 1);
            ChatMessage sent = StreamMessageManager.getInstance().getMessages().get(0);
            // The app's own copy of the sent message appears asynchronously in
            // StreamMessageManager; it must reach state 1 and share the MessageId the friend
            // received.
            await(() -> sent.getState() == 1);
            assertEquals(message.get("MessageId").getAsString(), sent.getMessageId());
            activity.findViewById(R.id.img_push_living_camera)
                    .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            // Releasing the button must produce a 90003 frame with Status 5.
            assertEquals(5, anna.next(90003).getAsJsonObject().get("Status").getAsInt());
        }
    }

    @Test
    public void aVideoMessageFromTheFriendPlaysThroughTheLocalVideoServer() throws Exception {
        PushLivingStreamActivity activity = open(false);
        try (ImPeer anna = new ImPeer(friend.lanrorix_id, store.login(friend))) {
            await(() -> backend.im.isOnline(friend.lanrorix_id));
            // The friend requests a slot for me with 90001; the 91001 reply supplies the
            // MessageId, PlayUrl and StreamName used to build a Type 1 message addressed to me.
            anna.send(90001, Map.of("UserId", me.lanrorix_id));
            JsonObject slot = anna.next(91001).getAsJsonObject();
            Map<String, Object> message = new HashMap<>();
            message.put("MessageId", slot.get("MessageId").getAsString());
            message.put("RecvUserId", me.lanrorix_id);
            message.put("Type", 1);
            message.put("Url", slot.get("PlayUrl").getAsString());
            message.put("Pic", "");
            message.put("ClientId", "c1");
            anna.send(90002, message);
            // then a message of a kind the player does not show: the screen still streams again after the video
            anna.send(90002, Map.of("RecvUserId", me.lanrorix_id, "Type", 3, "Url", "", "Pic", "", "ClientId", "c2"));
            // The player fragment is added asynchronously under the tag VideoPlayerFragment;
            // idling the main looper afterwards runs its pending view work.
            await(() -> activity.getSupportFragmentManager().findFragmentByTag("VideoPlayerFragment") != null);
            shadowOf(getMainLooper()).idle();
            // the host creates the player's surface once it is shown
            SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surfaceView_player);
            // Robolectric's fake surface holder does not create a surface by itself, so each
            // registered callback gets surfaceCreated to let the player start.
            for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(surface.getHolder());
            }
            // Once playback starts, the screen must send the friend Status 1.
            assertEquals(1, anna.next(90003).getAsJsonObject().get("Status").getAsInt());
            String name = slot.get("StreamName").getAsString();
            // the local server keeps the playlist with its segment lines pointing at itself
            File cached = new File(NanoFileUtil.baseDir + "m3u8/" + name + ".m3u8");
            await(() -> cached.exists() && new String(Files.readAllBytes(cached.toPath())).contains(name + "/" + name + "_0.ts\n"));
            // The screen must return to PushingStreamFragment after the video, despite the Type 3
            // message sent after it.
            await(() -> activity.getSupportFragmentManager().findFragmentByTag("PushingStreamFragment") != null);
        }
    }

    @Test
    public void aTextIsSentAsAPictureOfTheCameraWithTheTextOnIt() throws Exception {
        PushLivingStreamActivity activity = open(false);
        try (ImPeer anna = new ImPeer(friend.lanrorix_id, store.login(friend))) {
            await(() -> backend.im.isOnline(friend.lanrorix_id));
            // The text button opens a dialog; its text_copy field and send button are reached
            // through the latest dialog ShadowDialog recorded.
            activity.findViewById(R.id.img_push_txt).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.text_copy)).setText("hello");
            dialog.findViewById(R.id.send).performClick();
            // The friend must receive a Type 2 message whose picture is among the store's uploads.
            JsonObject message = anna.next(90002).getAsJsonArray().get(0).getAsJsonObject();
            assertEquals(2, message.get("Type").getAsInt());
            assertTrue(store.uploads.containsKey(message.get("Pic").getAsString().replaceFirst(".*/files/", "")));
            // One second of main-looper time lets the dialog close and the video list show; both
            // are checked only after it.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(dialog.isShowing());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerview_video_list).getVisibility());
        }
    }

    @Test
    public void holdingTheButtonForAFriendWhoBlacklistedMeShowsTheBlacklistTip() throws Exception {
        PushLivingStreamActivity activity = open(true);
        // No peer is connected here; the check reads the latest popup window the application
        // showed, whose toastView text must be the blacklist string.
        activity.findViewById(R.id.img_push_living_camera)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(activity.getString(R.string.send_message_failed_by_in_blacklist),
                ((TextView) tip.getContentView().findViewById(R.id.toastView)).getText().toString());
    }

    @Test
    public void aStreamRequestTheServerRefusesShowsItFailed() throws Exception {
        PushLivingStreamActivity activity = open(false);
        // With the friend gone from the store's users, the press must end in the failure toast,
        // awaited because the server's reply arrives asynchronously.
        store.users.remove(friend.lanrorix_id);
        activity.findViewById(R.id.img_push_living_camera)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        await(() -> "请求推送失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
