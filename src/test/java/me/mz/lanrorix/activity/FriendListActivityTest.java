/*
 * Checks the friend list screen against friendships set up in the store. The first test waits for
 * the adapter to fill, reads the built row and clicks it to start a chat with the friend's account
 * and nickname. The second marks the friendship deleted in the store and expects a newly built
 * screen to load an empty list.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;

/** Job 47: the old friend list (the hub's contacts button) shows the friends and opens a chat. */
public class FriendListActivityTest extends BackendTest {

    @Test
    public void theFriendsAreListedAndARowOpensTheChat() throws Exception {
        Store.User me = logIn("13800000001", 1);
        Store.User anna = store.newUser();
        anna.nick = "Anna";
        store.befriend(me.lanrorix_id, anna.lanrorix_id);
        FriendListActivity screen = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        // The adapter fills asynchronously, so the row is read only after the count reaches 1.
        await(() -> screen.adapter.getCount() == 1);
        View row = screen.adapter.getView(0, null, null);
        assertEquals("Anna", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.none_friend).getVisibility());
        row.performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        // The account is "voip" followed by the id, e.g. id 1001 gives "voip1001".
        assertEquals("voip" + anna.lanrorix_id, chat.getStringExtra("recipient_account"));
        assertEquals("Anna", chat.getStringExtra("nick_name"));
    }

    @Test
    public void aFriendDeletedOnTheServerLeavesTheListOnTheNextLoad() throws Exception {
        Store.User me = logIn("13800000001", 1);
        Store.User anna = store.newUser();
        store.befriend(me.lanrorix_id, anna.lanrorix_id);
        FriendListActivity first = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        await(() -> first.adapter.getCount() == 1);
        // Both fields are set while holding the store's monitor; the modify time lies one past
        // store.now() so the deletion is newer than what the first load saw.
        synchronized (store) {
            store.friendship(me.lanrorix_id, anna.lanrorix_id).isdelete = 1;
            store.friendship(me.lanrorix_id, anna.lanrorix_id).modify_time = store.now() + 1;
        }
        // A second screen is built to force a fresh load; with no friends the none_friend view
        // becomes visible.
        FriendListActivity second = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        await(() -> second.adapter.getCount() == 0 && second.findViewById(R.id.none_friend).getVisibility() == View.VISIBLE);
    }
}
