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
        for (int i = grid.getNumColumns(); i < adapter.getCount(); i++) {
            cells.add(adapter.getView(i, null, grid));
        }
        return cells;
    }

    private String names() {
        StringBuilder sb = new StringBuilder();
        for (View cell : cells()) {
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

    @Test
    public void theGridListsTheFriendsAndFollowsChanges() throws Exception {
        Store.User me = logIn("13800000001", 1);
        Store.User anna = user("13800000002", "Anna"), bob = user("13800000003", "Bob"), cat = user("13800000004", "Cat");
        store.befriend(me.lanrorix_id, anna.lanrorix_id);
        Store.Apply apply = new Store.Apply();
        apply.from = cat.lanrorix_id;
        apply.to = me.lanrorix_id;
        store.applies.add(apply);
        ImClient.getInstance().close();
        LivingImController.getInstance().reset();
        LivingOptionsActivity hub = Robolectric.buildActivity(LivingOptionsActivity.class,
                new Intent().putExtra("ACTIVATE_MODE", 1)).setup().get();
        await(() -> backend.im.isOnline(me.lanrorix_id));
        hub.findViewById(R.id.friends).performClick();
        await(() -> (grid = (GridView) hub.findViewById(R.id.friendGridView)) != null && names().equals("Anna +"));
        // Cat's request lights the add-friends cell.
        await(() -> cells().get(1).findViewById(R.id.unreadView).getVisibility() == View.VISIBLE);

        // Anna drops me (her notice comes over IM) while Bob and I became friends.
        store.befriend(me.lanrorix_id, bob.lanrorix_id);
        store.friendship(me.lanrorix_id, anna.lanrorix_id).isdelete = 1;
        store.friendship(me.lanrorix_id, anna.lanrorix_id).modify_time = store.now();
        backend.im.send(me.lanrorix_id, 80001, "{\"SendUserId\":\"" + anna.lanrorix_id + "\",\"RecvUserId\":\""
                + me.lanrorix_id + "\",\"Message\":\"{\\\"type\\\":1}\"}");
        await(() -> names().equals("Bob +"));

        cells().get(0).performClick();
        assertEquals(PushLivingStreamActivity.class.getName(), started(hub));
        cells().get(1).performClick();
        assertEquals(AddFriendsActivity.class.getName(), started(hub));
    }
}
