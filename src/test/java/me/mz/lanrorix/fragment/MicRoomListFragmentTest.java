/*
 * Runs MicRoomListFragment in Robolectric against the store that BackendTest provides, with rooms
 * seeded into store.rooms and the fragment attached to a bare FragmentActivity. Each case then
 * polls with await until the fragment's grid fills. One case checks that rooms are ordered by
 * distance from the session's location. The other creates a room through the fragment's screens,
 * then checks the intent it starts, the stored room and the refreshed list.
 */
package me.mz.lanrorix.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.LivingMultipleRoomActivity;
import me.mz.lanrorix.application.AppSession;

/** Job 42: nearby rooms, nearest first, and creating a room. */
public class MicRoomListFragmentTest extends BackendTest {

    /**
     * Puts a room straight into the store instead of going through room/addRoom, which marks every
     * earlier room of the same owner as deleted; this way both seeded rooms of one owner stay
     * listed.
     */
    private Store.Room room(String owner, String title, String lat, String lon) {
        Store.Room r = new Store.Room();
        r.room_id = store.nextId();
        r.lanrorix_id = owner;
        r.title = title;
        r.lat = lat;
        r.lon = lon;
        store.rooms.add(r);
        return r;
    }

    /** The slide screen's first page, in a plain host (the slide screen itself is job 41's). */
    private static FragmentActivity host() {
        // setup() brings the host to resumed, and commitNow attaches the fragment synchronously,
        // so its views can be found as soon as this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MicRoomListFragment()).commitNow();
        return host;
    }

    @Test
    public void nearbyRoomsAreListedNearestFirst() throws Exception {
        Store.User me = logIn("13800000001", 1);
        // The rooms lie 1 and 0.01 degrees of latitude north of this point, about 111 km and 1.1
        // km away, so Near must come first even though it was added second.
        AppSession.getInstance().setLocation(31.2, 121.4, "", "");
        room(me.lanrorix_id, "Far", "32.2", "121.4");
        room(me.lanrorix_id, "Near", "31.21", "121.4");
        FragmentActivity host = host();
        final GridView grid = (GridView) host.findViewById(R.id.gridview_mic_room);
        // The adapter reports one item more than there are rooms: 3 for the two rooms here, and 2
        // for one room in the next case.
        await(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 3);
        assertEquals("Near", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.txt_mic_room_name)).getText());
    }

    @Test
    public void aCreatedRoomOpensAtTheDevicesLocationAndIsListed() throws Exception {
        Store.User me = logIn("13800000001", 1);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.4);
        // The device location is set through the LocationManager shadow, not on the session, so
        // the stored coordinates checked below come from the fragment's own location lookup.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        FragmentActivity host = host();
        // A filled third suggested title is the sign that loading is done; with no rooms in the
        // store, the empty-state add area is then shown.
        await(() -> ((TextView) host.findViewById(R.id.txt_suggest_title_3)).getText().length() > 0);
        assertEquals(View.VISIBLE, host.findViewById(R.id.rlayout_empty_add_room).getVisibility());
        host.findViewById(R.id.rlayout_empty_add_room).performClick();
        ((EditText) host.findViewById(R.id.titleEt)).setText("Tea");
        host.findViewById(R.id.createBtn).performClick();
        // Creating a room shows a tip dialog, and only its OK button goes on to start the room
        // screen.
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.okBtn1).performClick();
        // A one-element array lets the lambda keep the intent it polled, because a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(LivingMultipleRoomActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Tea", next[0].getStringExtra("roomName"));
        // No room was seeded in this case, so the one added by the create flow is first in the
        // store, and its id must match the intent's roomId.
        assertEquals(store.rooms.get(0).room_id.intValue(), next[0].getIntExtra("roomId", 0));
        assertEquals(me.lanrorix_id, store.rooms.get(0).lanrorix_id);
        assertEquals("31.2/121.4", store.rooms.get(0).lat + "/" + store.rooms.get(0).lon);
        // the list is asked for again every 15 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        GridView grid = (GridView) host.findViewById(R.id.gridview_mic_room);
        await(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 2);
    }
}
