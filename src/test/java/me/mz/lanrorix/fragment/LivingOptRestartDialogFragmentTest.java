/*
 * One test: it seeds a room owned by the user, opens the running hub, gives its camera view a GL
 * surface and waits for the IM connection. The backend then pushes 10011 to the user. The test
 * checks the figures in the summary dialog, that its share button starts ShareInviteCodeActivity,
 * and that confirm closes it. closeIm then clears the IM singletons so they do not leak into other
 * tests.
 */
package me.mz.lanrorix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.im.sdk.ImClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.LivingOptionsActivity;
import me.mz.lanrorix.activity.ShareInviteCodeActivity;
import me.mz.lanrorix.callbacks.LivingImController;

/** Job 50: when the event ends (IM 10011) the running hub shows the summary of the user's room. */
public class LivingOptRestartDialogFragmentTest extends BackendTest {

    @After
    public void closeIm() {
        // Both objects are getInstance() singletons, so closing and resetting them keeps this
        // session from reaching later tests.
        ImClient.getInstance().close();
        LivingImController.getInstance().reset();
    }

    @Test
    public void theEventEndsWithItsFigures() throws Exception {
        Store.User me = logIn("13800000001", 1);
        Store.Room room = new Store.Room();
        room.room_id = store.nextId();
        room.lanrorix_id = me.lanrorix_id;
        room.title = "Tea";
        // Two member entries are what the summary counts as people met, giving "遇见2人".
        room.members.put("1", new double[2]);
        room.members.put("2", new double[2]);
        // The room's click_num of 7 becomes the "收获7赞" text.
        room.click_num = 7;
        store.rooms.add(room);
        // Cameras 0 and 1 are registered as back and front facing so the running fragment can open
        // one.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        // an IM session of an earlier test (other user) ends first
        ImClient.getInstance().close();
        LivingImController.getInstance().reset();
        LivingOptionsActivity hub = Robolectric.buildActivity(LivingOptionsActivity.class,
                new Intent().putExtra("ACTIVATE_MODE", 0)).setup().get();
        // the camera waits for its GL surface, which the test plays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((ActivateRunningFragment) hub.getSupportFragmentManager().findFragmentByTag("RunningFragment"))
                .cameraView.onSurfaceCreated(null, null);
        await(() -> ImClient.getInstance().isConnected());
        // 10011 is the event end that makes the running hub show the summary.
        backend.im.send(me.lanrorix_id, 10011, "{}");
        // A one-element array lets the lambda hand back the fragment it finds.
        Fragment[] dialog = new Fragment[1];
        await(() -> (dialog[0] = hub.getSupportFragmentManager().findFragmentByTag(
                LivingOptRestartDialogFragment.class.getName())) != null);
        LivingOptRestartDialogFragment summary = (LivingOptRestartDialogFragment) dialog[0];
        // The fragment can be found before its dialog is created, so the dialog is awaited
        // separately.
        await(() -> summary.getDialog() != null);
        assertEquals("遇见2人", ((TextView) summary.getDialog().findViewById(R.id.user_num)).getText().toString());
        assertEquals("收获7赞", ((TextView) summary.getDialog().findViewById(R.id.click_num)).getText().toString());
        summary.getDialog().findViewById(R.id.share).performClick();
        // started(hub) gives the class name of the next activity the hub started.
        assertEquals(ShareInviteCodeActivity.class.getName(), started(hub));
        summary.getDialog().findViewById(R.id.confirm).performClick();
        // Passes when the dialog is gone or hidden; otherwise the failure message shows "shown".
        assertNull(summary.getDialog() != null && summary.getDialog().isShowing() ? "shown" : null);
    }
}
