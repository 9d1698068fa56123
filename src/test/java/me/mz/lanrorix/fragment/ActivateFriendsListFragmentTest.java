/*
 * Checks the hub's friends grid against the backend store and IM pushes. Friends and a pending
 * apply are seeded in the store, and the hub is built in mode 1 with a fresh IM session. The grid
 * is read by asking its adapter for each cell view. Order, names and unread markers are then
 * followed through an incoming message, a rename, a new friendship and a removal announced over
 * IM. Finally, cell clicks are checked for the screens they open.
 */
package me.mz.lanrorix.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.im.sdk.ImClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.AddFriendsActivity;
import me.mz.lanrorix.activity.LivingOptionsActivity;
import me.mz.lanrorix.activity.PushLivingStreamActivity;
import me.mz.lanrorix.callbacks.LivingImController;

/**
 * Job 14: the friends grid the hub's friends button opens, kept in step with the server.
 */
public class ActivateFriendsListFragmentTest extends BackendTest {

    private GridView grid;

    /** The cell views of the grid after the header row: friends, then the add-friends cell. */
    private List<View> cells() {
        ListAdapter adapter = grid.getAdapter();
        List<View> cells = new ArrayList<>();
        // Starts at getNumColumns because the first row is the header. Cells are built fresh from
        // the adapter with no convertView, so they reflect the current data.
        for (int i = grid.getNumColumns(); i < adapter.getCount(); i++) {
            cells.add(adapter.getView(i, null, grid));
        }
        return cells;
    }

    private String names() {
        StringBuilder sb = new StringBuilder();
        for (View cell : cells()) {
            // A cell that shows itemView is a friend; any other cell is written as "+".
            boolean friend = cell.findViewById(R.id.itemView).getVisibility() == View.VISIBLE;
            sb.append(friend ? ((TextView) cell.findViewById(R.id.nickTxtView)).getText() : "+").append(' ');
        }
        return sb.toString().trim();
    }

    @After
    public void closeIm() {
        ImClient.getInstance().close();
        LivingImController.getInstance().reset();
    }

    private Store.User user(String phone, String nick) {
        Store.User u = store.newUser();
        u.phone = phone;
        u.nick = nick;
        return u;
    }

    /** An IM packet to me from the friend, as the IM server hands it on. */
    private void im(Store.User me, Store.User from, int type, String body) {
        // FROM and ME in the body are replaced with the two ids before the server delivers the
        // packet to me.
        backend.im.send(me.lanrorix_id, type, body.replace("FROM", from.lanrorix_id).replace("ME", me.lanrorix_id));
    }

    @Test
    public void theGridListsTheFriendsLatestMessageFirstAndFollowsChanges() throws Exception {
        Store.User me = logIn("13800000001", 1);
        Store.User anna = user("13800000002", "Anna"), bob = user("13800000003", "Bob"),
                cat = user("13800000004", "Cat"), dan = user("13800000005", "Dan");
        for (Store.User u : new Store.User[] {anna, bob, dan}) {
            store.befriend(me.lanrorix_id, u.lanrorix_id);
        }
        Store.Apply apply = new Store.Apply();
        apply.from = cat.lanrorix_id;
        apply.to = me.lanrorix_id;
        store.applies.add(apply);
        // The IM client is closed and the controller reset, so the hub opens its own session after
        // the seed data exists.
        ImClient.getInstance().close();
        LivingImController.getInstance().reset();
        LivingOptionsActivity hub = Robolectric.buildActivity(LivingOptionsActivity.class,
                new Intent().putExtra("ACTIVATE_MODE", 1)).setup().get();
        await(() -> backend.im.isOnline(me.lanrorix_id));
        hub.findViewById(R.id.friends).performClick();
        // Before any message, the grid is expected to read Dan, Bob, Anna, the reverse of the
        // befriend order. Cat is absent because her apply is still pending.
        await(() -> (grid = (GridView) hub.findViewById(R.id.friendGridView)) != null && names().equals("Dan Bob Anna +"));
        // Cat's request lights the add-friends cell.
        await(() -> cells().get(3).findViewById(R.id.unreadView).getVisibility() == View.VISIBLE);

        // A 90002 message from Anna dated now moves her to the front and sets her unread marker.
        im(me, anna, 90002, "[{\"MessageId\":\"7\",\"SendUserId\":\"FROM\",\"RecvUserId\":\"ME\",\"Type\":1,"
                + "\"CreateTime\":\"" + store.now() + "\"}]");
        await(() -> names().equals("Anna Dan Bob +"));
        assertEquals(View.VISIBLE, cells().get(0).findViewById(R.id.unreadView).getVisibility());

        // Anna renames herself, Cat and I become friends, and Dan drops me (his notice comes over IM).
        anna.nick = "Annie";
        // The rename and Dan's deletion each get a fresh modify_time. The 80001 notice from Dan is
        // what the grid then follows.
        anna.modify_time = store.now();
        store.befriend(me.lanrorix_id, cat.lanrorix_id);
        store.friendship(me.lanrorix_id, dan.lanrorix_id).isdelete = 1;
        store.friendship(me.lanrorix_id, dan.lanrorix_id).modify_time = store.now();
        im(me, dan, 80001, "{\"SendUserId\":\"FROM\",\"RecvUserId\":\"ME\",\"Message\":\"{\\\"type\\\":1}\"}");
        // After the refresh Dan is gone, Cat has joined and Annie shows her new name.
        await(() -> names().equals("Cat Annie Bob +"));

        // Cell 1 is now Annie, and clicking her opens the chat screen with her id. Cell 3, the
        // add-friends cell, opens AddFriendsActivity.
        cells().get(1).performClick();
        Intent chat = shadowOf(hub).getNextStartedActivity();
        assertEquals(PushLivingStreamActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(anna.lanrorix_id, chat.getStringExtra("friend_lanrorix_id"));
        cells().get(3).performClick();
        assertEquals(AddFriendsActivity.class.getName(), started(hub));
    }
}
