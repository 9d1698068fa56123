/*
 * Sends a friend request from the search screen and accepts it as the other user. type builds a
 * new search screen on each call and sets the number; the tests expect the screen to react to the
 * text alone, with no button pressed. Both users are store users, and logIn switches the session
 * between them.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;

/**
 * Job 19: asking someone to be friends by typing their phone number.
 */
public class SearchFriendsActivityTest extends BackendTest {

    private void type(String number) {
        SearchFriendsActivity search = Robolectric.buildActivity(SearchFriendsActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.number)).setText(number);
    }

    @Test
    public void aRequestByPhoneReachesTheOtherUserWhoAcceptsIt() throws Exception {
        // Bob logs in first so he exists in the store; me logs in last and is the session user who
        // sends the request.
        Store.User bob = logIn("13800000002", 2);
        Store.User me = logIn("13800000001", 1);
        type("13800000002");
        // A valid number brings up a dialog whose code_tv sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.code_tv).performClick();
        await(() -> "添加成功".equals(shownTip()));
        assertEquals(bob.lanrorix_id, store.applies.get(0).to);

        // The session switches to Bob, who should find the request in his list.
        logIn(bob);
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) add.findViewById(R.id.rv);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The list is measured and laid out at 1080 by 1000 so the view holder at position 0
        // exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(me.nick, ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.agree).performClick();
        // Accepting must make the friendship hold in both directions.
        await(() -> store.areFriends(bob.lanrorix_id, me.lanrorix_id));
        assertTrue(store.areFriends(me.lanrorix_id, bob.lanrorix_id));
    }

    @Test
    public void aNumberThatIsNoMobileNumberIsRefused() throws Exception {
        logIn("13800000001", 1);
        // A number starting with 12 must be refused with a tip, and no dialog may appear.
        type("12800000002");
        assertEquals("非法手机号", shownTip());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
