/*
 * Robolectric tests of the user-centre screen, run against the in-process backend store that
 * BackendTest supplies. Each test logs a user in and builds the screen, then checks one of three
 * things: which activity a click starts, which unread dot the loaded data turns on, or that logout
 * clears both the local session and the backend token. The IM client and its controller are
 * singletons, so they are torn down after every test.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.im.sdk.ImClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.callbacks.LivingImController;

/**
 * Job 49: the hub's user-centre icon opens the user centre, whose rows open the account screens, whose
 * dots show unread notices and contact replies, and whose logout starts over at Welcome.
 */
public class AccountSettingActivityTest extends BackendTest {

    @After
    public void closeIm() {
        // Closing the client and resetting the controller stop one test's IM connection and state
        // from leaking into the next, since both outlive a single test.
        ImClient.getInstance().close();
        LivingImController.getInstance().reset();
    }

    @Test
    public void userCentreOpensFromTheHubAndEachRowReachesItsScreen() throws Exception {
        logIn("13800000010", 1);
        LivingOptionsActivity hub = Robolectric.buildActivity(LivingOptionsActivity.class,
                new Intent().putExtra("ACTIVATE_MODE", 1)).setup().get();
        hub.findViewById(R.id.user_center).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountSettingActivity.class.getName(), next.getComponent().getClassName());

        // The centre is built from the very intent the hub's click produced, so it starts with
        // whatever the hub put in it.
        AccountSettingActivity centre = Robolectric.buildActivity(AccountSettingActivity.class, next).setup().get();
        int[] rows = {R.id.llayout_self_info, R.id.llayout_my_wallet, R.id.llayout_talk_coupon, R.id.llayout_invite_code,
                R.id.llayout_share_invite_code, R.id.llayout_notification, R.id.llayout_contact_us, R.id.llayout_about};
        Class<?>[] screens = {UpdateAccountInfoActivity.class, MyWalletActivity.class, MyTalkCouponActivity.class,
                MeInviteCodeActivity.class, ShareInviteCodeActivity.class, SettingMessageActivity.class,
                ContactUsActivity.class, AboutActivity.class};
        // rows[i] is paired with screens[i], so both arrays must keep the same length and order
        // when a row is added or removed.
        for (int i = 0; i < rows.length; i++) {
            centre.findViewById(rows[i]).performClick();
            // Draining the main looper lets the work this click posted run before the started
            // activity is read and before the next row is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), started(centre));
        }
    }

    @Test
    public void aContactReplyShowsOnlyTheContactDot() throws Exception {
        Store.User me = logIn("13800000011", 1);
        Store.Contact reply = new Store.Contact();
        reply.lanrorix_id = me.lanrorix_id;
        reply.content = "thanks";
        // Type 0 marks a reply to the user; the ContactUs test sees the user's own message stored
        // with type 1.
        reply.type = 0;
        store.contacts.add(reply);
        final AccountSettingActivity centre = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        // The dot is set only after the screen's data arrives from the backend, so the test polls
        // rather than asserting right after setup.
        await(() -> centre.msg_dot_contact.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, centre.msg_dot.getVisibility());
    }

    @Test
    public void logoutStartsOverAtWelcomeAndTheNextStartGoesToLogin() throws Exception {
        logIn("13800000012", 1);
        String token = AppSession.getInstance().getToken();
        AccountSettingActivity centre = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        centre.findViewById(R.id.btn_logout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The local flag is already false when Welcome starts, but the token removal in the store
        // is awaited, because the backend logout call may finish later.
        assertFalse(AppSession.getInstance().isLoggedIn());
        await(() -> store.userByToken(token) == null);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        // This advances the main looper's clock by 3.4 seconds so that a delayed step Welcome
        // posted at start can run; with the session cleared, that step opens Login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertEquals(LoginActivity.class.getName(), started(welcome));
    }
}
