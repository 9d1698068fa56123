/*
 * Runs the multi-user video room screen for a room added to the store. enter() registers two
 * cameras, logs into IM, waits for the call state and builds the screen. It then advances the main
 * looper until the local video canvas exists and fires the camera's surface callback. The first
 * test has a guest join over a raw peer and be kicked by the owner. The second drops the user's
 * connection on the server and expects a tip and a reconnect.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.tornero.beauty.widget.BeautyCameraView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Store;
import me.lanrorix.view.DragViewGroup;
import me.lanrorix.view.RoomInfoLayout;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.MzApplication;

/** Job 43: the multi-user video room over the IM room packets (20007 list, 20008 joined, 20009 left). */
public class LivingMultipleRoomActivityTest extends BackendTest {

    private LivingMultipleRoomActivity screen;

    @After
    public void closeIm() {
        if (screen != null) {
            // Pending main-looper work runs before the room is left.
            shadowOf(Looper.getMainLooper()).idle();
            screen.leaveRoom();
        }
        MzApplication.getInstance().getImClient().close();
    }

    /** The room screen as the room list opens it, for a user whose IM session is up. */
    private LivingMultipleRoomActivity enter(Store.User me, Store.Room room) throws Exception {
        // Camera ids 0 and 1 get facing 0 and 1, the back and front values of Camera.CameraInfo.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        MzApplication.getInstance().loginIm();
        await(() -> MzApplication.getInstance().getImClient().isInCall());
        // roomCreateId is the owner's id parsed to an int.
        Intent intent = new Intent().putExtra("roomId", room.room_id.intValue()).putExtra("roomName", room.title)
                .putExtra("uid", me.lanrorix_id).putExtra("roomCreateId", Integer.parseInt(room.lanrorix_id));
        screen = Robolectric.buildActivity(LivingMultipleRoomActivity.class, intent).setup().get();
        // the room is set up 500 ms after start; then the camera waits for its GL surface
        while (screen.localCanvas == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        ((BeautyCameraView) screen.localCanvas.getVideoView()).onSurfaceCreated(null, null);
        return screen;
    }

    private Store.Room room(Store.User owner) {
        // The room gets a fresh id and the owner's id and is added to store.rooms, so the server
        // can find it when the peer enters.
        Store.Room r = new Store.Room();
        r.room_id = store.nextId();
        r.lanrorix_id = owner.lanrorix_id;
        r.title = "Tea";
        store.rooms.add(r);
        return r;
    }

    @Test
    public void twoUsersInARoomSeeEachOtherAndTheOwnerKicksOne() throws Exception {
        Store.User me = logIn("13800000001", 1);
        Store.User guest = store.newUser();
        guest.nick = "Guest";
        guest.sex = 2;
        Store.Room room = room(me);
        LivingMultipleRoomActivity screen = enter(me, room);
        // findCanvasByUid takes an int, so the guest's string id is parsed once here.
        int guestId = Integer.parseInt(guest.lanrorix_id);
        String token = store.login(guest);
        try (ImPeer peer = new ImPeer(guest.lanrorix_id, token)) {
            // The guest is put in room.members before entering, with a two-element array of zeros.
            room.members.put(guest.lanrorix_id, new double[] {0, 0});
            peer.enterRoom(room.room_id.intValue(), guest.lanrorix_id, token);
            await(() -> screen.findCanvasByUid(guestId) != null);
            // The room list the guest receives names the owner by the nickname "user0001".
            assertTrue(peer.next(20007).toString().contains("\"nickname\":\"user0001\""));

            ((DragViewGroup) screen.findViewById(R.id.drag_layout)).open();
            RoomInfoLayout info = (RoomInfoLayout) screen.topContainer.getChildAt(0);
            await(() -> ((TextView) info.getChildAt(0)).getText().toString().equals("Guest"));
            info.getChildAt(0).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
            // The kicked guest receives packet 30017, and the owner's screen then drops the
            // guest's canvas.
            peer.next(30017);
            await(() -> screen.findCanvasByUid(guestId) == null);
        }
    }

    @Test
    public void aDroppedImConnectionLeavesTheRoomAndReconnects() throws Exception {
        Store.User me = logIn("13800000002", 1);
        enter(me, room(me));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The server drops the connection; after the tip, ten virtual seconds of looper time pass,
        // and the user must be online again.
        backend.im.drop(me.lanrorix_id);
        await(() -> "因网络异常，你已离开房间".equals(shownTip()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> backend.im.isOnline(me.lanrorix_id));
    }
}
