/*
 * Drives the main screen under Robolectric against the test backend. Each test logs a user in,
 * seeds the backend store, builds MainActivity through its lifecycle, and finds tab fragments by
 * their class-name tags. The first test checks that the live tab is visible first, that the
 * profile is reloaded while the session token stays the same, and that switching to the friends
 * tab lists the one seeded friend. The second connects Anna through an ImPeer and drives the live
 * tab's match and leave messages. Each test tears the activity down in finally, so its screen does
 * not outlive the test.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.fragment.AgoraLivingFragment;
import me.mz.lanrorix.fragment.FriendFragment;
import me.mz.net.api.model.Friend;

/**
 * Job 46: the old main screen, started by intent: the live tab first, then the friends tab from the stand-in.
 * Job 48: its live tab (ImFragment on Agora) matches two users through the IM stand-in.
 */
public class MainActivityTest extends BackendTest {

    @Test
    public void theLiveTabComesFirstAndTheFriendsTabListsTheFriendsAndRefreshesTheProfile() throws Exception {
        Store.User me = logIn("13800000046", 1);
        String token = AppSession.getInstance().getToken();
        Store.User anna = store.newUser();
        anna.nick = "Anna";
        store.befriend(me.lanrorix_id, anna.lanrorix_id);
        // The rename is made in the store after logging in, so the session profile can only read
        // "renamed" once the screen fetches the profile again from the backend.
        me.nick = "renamed";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        try {
            assertEquals(true, main.getSupportFragmentManager().findFragmentByTag(AgoraLivingFragment.class.getName()).isVisible());
            await(() -> "renamed".equals(AppSession.getInstance().getUserProfile().getNick()));
            // The token read before launch must be unchanged, so the profile refresh keeps the
            // same login.
            assertEquals(token, AppSession.getInstance().getToken());

            main.findViewById(R.id.userListRBtn).performClick();
            // The tab click switches fragments through the main looper; idling it runs the pending
            // transaction, so the FriendFragment can then be found by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            FriendFragment friends = (FriendFragment) main.getSupportFragmentManager().findFragmentByTag(FriendFragment.class.getName());
            // The count is 1 because Anna is the only user befriended.
            await(() -> friends.isVisible() && friends.getAdapter().getCount() == 1);
            assertEquals("Anna", ((Friend) friends.getAdapter().getItem(0)).getNick());
        } finally {
            // Pausing, stopping and destroying the screen in finally ends it even when an
            // assertion fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theLiveTabMatchesAPartnerAndShowsWhenThePartnerLeaves() throws Exception {
        Store.User me = logIn("13800000048", 1);
        Store.User anna = store.newUser();
        anna.nick = "anna";
        anna.sex = 2;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        try (ImPeer peer = new ImPeer(anna.lanrorix_id, store.login(anna), true)) {
            // The peer's messages only reach the screen once the IM server has its user online.
            await(() -> backend.im.isOnline(me.lanrorix_id));
            View live = main.getSupportFragmentManager().findFragmentByTag(AgoraLivingFragment.class.getName()).getView();
            TextView partner = (TextView) live.findViewById(R.id.targetUserName);
            String waiting = main.getString(R.string.living_mic_uncompared);
            // Before any match, the partner label shows the unmatched string resource.
            assertEquals(waiting, partner.getText().toString());
            live.findViewById(R.id.img_start).performClick();
            await(() -> live.findViewById(R.id.gifImageView).getVisibility() == View.VISIBLE);

            peer.next(26001);
            // The same message type carries Type 1 here and Type 2 below; Type 1 must show Anna as
            // partner, hide the start button and show her sex.
            peer.send(60001, Map.of("Type", 1, "ConnectUser", 0));
            await(() -> "anna".equals(partner.getText().toString()));
            assertEquals(View.GONE, live.findViewById(R.id.img_start).getVisibility());
            assertEquals(View.VISIBLE, live.findViewById(R.id.playerSex).getVisibility());

            peer.send(60001, Map.of("Type", 2, "ConnectUser", 0));
            // After Type 2, both the tip and the waiting label must return, and start becomes
            // visible again so a new match can begin.
            await(() -> "对方已离开！".equals(shownTip()) && waiting.equals(partner.getText().toString()));
            assertEquals(View.VISIBLE, live.findViewById(R.id.img_start).getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
