/*
 * Sets up a one-to-one call on the slide screen, then adds images to a ContentProvider registered
 * under MediaStore's authority and notifies the external images URI as the device would. The
 * screen is expected to open the share screen for a fresh image taken while the app is on top, and
 * to ignore an old image or one taken while another app is on top; onTop sets the task list that
 * ActivityManager reports. Camera frames are drawn by hand through a GL10 proxy, and the wait
 * keeps drawing them until the share tip and a started activity appear. After each test the video
 * channel is left, the activity destroyed and the app's IM client closed.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import backend.Store;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import me.lanrorix.view.CameraView;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.MzApplication;

/** Job 40: a screenshot taken during a slide-screen call opens the share screen (ImageObserver → ScreenshotActivity). */
public class ScreenshotShareTest extends BackendTest {

    /** The device's image media store: rows of path and DATE_ADDED (seconds). */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Each row is {path, DATE_ADDED in seconds}; query ignores all its arguments and returns
         * every row in insertion order, so each query sees all images added so far.
         */
        final List<Object[]> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
            rows.forEach(c::addRow);
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * A new provider per test instance, registered before each test.
     */
    private final MediaStoreStandIn media = new MediaStoreStandIn();
    private ActivityController<LivingAgoraActivity> screen;
    private LivingAgoraActivity slide;
    private RtcEngine annaVideo;

    @Before
    public void mediaStore() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
    }

    @After
    public void closeAll() {
        annaVideo.leaveChannel();
        screen.destroy();
        MzApplication.getInstance().getImClient().close();
    }

    /** The slide screen in a call with anna (as LivingAgoraActivityTest matches them); the app is on top. */
    private ImPeer inCall() throws Exception {
        Store.User me = logIn("13800000040", 1);
        Store.User anna = store.newUser();
        anna.nick = "anna";
        anna.sex = 2;
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), LivingAgoraActivity.class).putExtra("Main_Session", "s1");
        screen = Robolectric.buildActivity(LivingAgoraActivity.class, tap);
        slide = screen.setup().get();
        await(() -> backend.im.isOnline(me.lanrorix_id));
        // Switches to page 1 with no animation and idles the looper before
        // btn_start_one_to_one_mic is clicked.
        slide.micViewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        slide.findViewById(R.id.btn_start_one_to_one_mic).performClick();
        ImPeer peer = new ImPeer(anna.lanrorix_id, store.login(anna), true);
        peer.next(26001);
        // The peer sends 60001 with Type 1 and ConnectUser 0, then reads 40003 frames until one
        // has Code 61005; the third element of that frame's Data array is used below as the
        // channel name.
        peer.send(60001, Map.of("Type", 1, "ConnectUser", 0));
        com.google.gson.JsonObject r;
        do {
            r = peer.next(40003).getAsJsonObject();
        } while (r.get("Code").getAsInt() != 61005);
        await(() -> slide.inCall && "anna".equals(slide.remoteCanvas.getUserName()));
        // anna's video joins the call's channel: the screen shows it
        String channel = r.get("Data").getAsJsonArray().get(2).getAsString();
        // A second engine for the peer, with an empty app id and a handler that does nothing,
        // joins that channel with uid 0, and the test waits until the screen's remote canvas has a
        // video view.
        annaVideo = RtcEngine.create(slide, "", new IRtcEngineEventHandler() { });
        annaVideo.joinChannel("", channel, "", 0);
        await(() -> slide.remoteCanvas.getVideoView() != null);
        // The app's package is marked as the top task only once the call is fully up.
        onTop(slide.getPackageName());
        return peer;
    }

    private void onTop(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, "Top");
        shadowOf((ActivityManager) slide.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** A new image in the media store, added secondsAgo; the store tells its observers. */
    private void newImage(long secondsAgo) throws Exception {
        // A real 60 by 100 PNG is written to a temporary file so the path in the row points at an
        // image.
        File f = File.createTempFile("Screenshot_", ".png");
        Bitmap b = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // DATE_ADDED is the current time in seconds minus secondsAgo; for example, newImage(6)
        // dates the image six seconds back.
        media.rows.add(new Object[]{f.getPath(), System.currentTimeMillis() / 1000 - secondsAgo});
        slide.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // The notify goes through the content resolver, and idling the main looper lets registered
        // observers run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The local camera draws frames on its GL thread (here: a renderer that reads blank pixels). */
    private void cameraFrame() {
        // Every GL10 call goes to the handler, which returns null, so onDrawFrame runs without a
        // real GL context.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class}, (p, m, a) -> null);
        ((CameraView) slide.cameraView).onDrawFrame(gl);
    }

    @Test
    public void aScreenshotInACallOpensTheShareScreenWhichSharesIt() throws Exception {
        try (ImPeer peer = inCall()) {
            newImage(1);
            await(() -> {
                // A frame is drawn on each poll, so the share can go ahead as soon as the screen
                // needs one.
                cameraFrame();
                return slide.getString(R.string.share_picture).equals(shownTip())
                        && shadowOf(slide).peekNextStartedActivity() != null;
            });
            Intent share = shadowOf(slide).getNextStartedActivity();
            assertEquals(ScreenshotActivity.class.getName(), share.getComponent().getClassName());
            ScreenshotActivity shot = Robolectric.buildActivity(ScreenshotActivity.class, share).setup().get();
            // iamgeview1 shares the image; the click must toast the success text, including its
            // leading space, and finish the screen.
            shot.findViewById(R.id.iamgeview1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(" 分享成功", ShadowToast.getTextOfLatestToast());
            assertTrue(shot.isFinishing());
        }
    }

    @Test
    public void anOldImageOrAnotherAppOnTopIsIgnored() throws Exception {
        try (ImPeer peer = inCall()) {
            // The first image is six seconds old; the second is new but arrives while another
            // package is on top.
            newImage(6);
            onTop("com.other.app");
            newImage(0);
            // a taken image would be handed on after 1 s, with the share tip
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNotEquals(slide.getString(R.string.share_picture), shownTip());
        }
    }
}
