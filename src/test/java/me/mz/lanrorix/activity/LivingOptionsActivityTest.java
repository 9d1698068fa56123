/*
 * Opens the hub with ACTIVATE_MODE 1 for a logged-in user and checks what it does on start. It
 * shows the coupon popup and the upgrade dialog and connects IM, and it refuses dismissal when the
 * upgrade is mandatory. The bottom buttons each open their screen or fragment, and the hub
 * switches to the running event when the countdown ends. Store fields set before the hub opens
 * drive what the backend answers, and the IM client is closed and the controller reset after each
 * test.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.im.sdk.ImClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.callbacks.LivingImController;
import me.mz.lanrorix.fragment.ActivateFriendsListFragment;
import me.mz.lanrorix.fragment.ActivateRunningFragment;
import me.mz.lanrorix.fragment.ActivateWaitingFragment;

/**
 * Job 8: the hub as the welcome route opens it for a logged-in user: the backend's start-up
 * answers (coupon notice, upgrade dialog), the IM session, and the three bottom buttons.
 */
public class LivingOptionsActivityTest extends BackendTest {

    @After
    public void closeIm() {
        ImClient.getInstance().close();
        LivingImController.getInstance().reset();
    }

    private LivingOptionsActivity openHub() {
        Intent intent = new Intent().putExtra("ACTIVATE_MODE", 1);
        return Robolectric.buildActivity(LivingOptionsActivity.class, intent).setup().get();
    }

    private static TextView popupText() {
        // Null when no popup was shown; otherwise the popup's toastView.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : (TextView) popup.getContentView().findViewById(R.id.toastView);
    }

    @Test
    public void hubOpensWithTheCouponNoticeTheUpgradeDialogAndTheImSession() throws Exception {
        // A last coupon time of 0 makes the coupon due, so the success popup shows.
        AppSession.getInstance().setLastCouponTime(0);
        Store.User me = logIn("13800000002", 1);
        // A server version code of 99 makes the hub open the upgrade dialog, titled with
        // versionName "2.0".
        store.versionCode = 99;
        store.versionName = "2.0";
        LivingOptionsActivity hub = openHub();
        assertTrue(hub.getSupportFragmentManager().findFragmentByTag("WaitingFragment") instanceof ActivateWaitingFragment);
        // Waits for both the server side and the client to see the session.
        await(() -> backend.im.isOnline(me.lanrorix_id) && ImClient.getInstance().isConnected());
        await(() -> popupText() != null && hub.dialog != null);
        assertEquals(hub.getString(R.string.get_coupon_success), popupText().getText().toString());

        Dialog dialog = hub.dialog;
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 2.0", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        // The upgrade here is optional, so cancel closes the dialog.
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aMandatoryUpgradeCannotBeDismissedAndTheCouponComesOnceADay() throws Exception {
        logIn("13800000003", 2);
        long seen = System.currentTimeMillis();
        // The coupon time is set to now; the await waits for the hub to write a new time, and no
        // coupon popup appears.
        AppSession.getInstance().setLastCouponTime(seen);
        store.versionCode = 99;
        // A mandatory code equal to the version code makes the upgrade mandatory: panel l3 shows,
        // l2 is gone and the dialog cannot be cancelled.
        store.mandatoryUpdateCode = 99;
        LivingOptionsActivity hub = openHub();
        await(() -> hub.dialog != null && AppSession.getInstance().getLastCouponTime() != seen);
        Dialog dialog = hub.dialog;
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.l3).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.l2).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull(popupText());
    }

    @Test
    public void eachBottomButtonOpensItsScreen() throws Exception {
        logIn("13800000005", 1);
        LivingOptionsActivity hub = openHub();
        // Contacts starts the friend list screen, while friends and home replace the fragment in
        // R.id.content; the looper idle runs the pending fragment transaction before it is
        // checked.
        hub.findViewById(R.id.contacts).performClick();
        assertEquals(FriendListActivity.class.getName(), started(hub));

        hub.findViewById(R.id.friends).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ActivateFriendsListFragment);

        hub.findViewById(R.id.home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ActivateWaitingFragment);
    }

    @Test
    public void theHubSwitchesToTheRunningEventWhenTheCountdownEnds() throws Exception {
        logIn("13800000006", 1);
        // The event starts 2 s from now and ends 3,600,000 ms (an hour) later, so the countdown
        // runs out during the await and the running fragment replaces the waiting one.
        store.activityStart = System.currentTimeMillis() + 2000;
        store.activityEnd = store.activityStart + 3600000;
        LivingOptionsActivity hub = openHub();
        await(() -> hub.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ActivateRunningFragment);
    }
}
