/*
 * Runs the slide-to-match screen from an intent carrying a session extra, with Wi-Fi reported as
 * the active network. A raw peer logs in as the partner, waits for the request packet 26001 and
 * answers with type 60001. Type 1 in that packet makes the screen show the partner, and type 2
 * makes the screen leave and report call stats. In between, a favor tap with no diamonds leads
 * through a dialog to the recharge screen.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Map;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.utils.PrefsUtils;

/** Job 41: the slide-to-match screen, opened from a tapped Yuntongxun notification. */
public class LivingAgoraActivityTest extends BackendTest {

    private ActivityController<LivingAgoraActivity> screen;

    /** The screen is destroyed (it leaves EventBus) and the IM session closed (one socket per process). */
    @After
    public void closeAll() {
        screen.destroy();
        MzApplication.getInstance().getImClient().close();
    }

    @Test
    public void aMatchShowsThePartnerAndAFavorWithoutDiamondsLeadsToRecharge() throws Exception {
        Store.User me = logIn("13800000041", 1);
        // The network type reported at the end of the call comes from this: TYPE_WIFI is checked
        // again below.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Store.User anna = store.newUser();
        anna.nick = "anna";
        anna.sex = 2;
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), LivingAgoraActivity.class).putExtra("Main_Session", "s1");
        screen = Robolectric.buildActivity(LivingAgoraActivity.class, tap);
        LivingAgoraActivity slide = screen.setup().get();
        await(() -> backend.im.isOnline(me.lanrorix_id));
        // The pager moves without animation and the main looper is idled so the page change is
        // handled before the start button is clicked.
        slide.micViewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        slide.findViewById(R.id.btn_start_one_to_one_mic).performClick();
        // stackB true makes the peer log in without clienttype.
        try (ImPeer peer = new ImPeer(anna.lanrorix_id, store.login(anna), true)) {
            // next() runs the main looper while it waits, so the screen's request reaches the
            // server and is forwarded here before the peer answers.
            peer.next(26001);
            peer.send(60001, Map.of("Type", 1, "ConnectUser", 0));
            await(() -> "anna".equals(slide.remoteCanvas.getUserName()));

            // A tap on the partner's picture sends a favor; with no diamonds the server refuses it.
            PrefsUtils.putPref(slide, "FRIST_FOCUS", true);
            long t = SystemClock.uptimeMillis();
            // A single ACTION_UP at (10, 10), with down and event time equal, serves as the tap on
            // the favor view.
            slide.remoteCanvas.findViewById(R.id.favorView).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
            // Waits until the dialog's ok button carries the recharge text, the sign that the
            // server refused the favor.
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.okBtn) != null
                    && slide.getString(R.string.living_goto_recharge).equals(((android.widget.Button) ShadowDialog.getLatestDialog().findViewById(R.id.okBtn)).getText().toString()));
            ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
            assertEquals(MyWalletRechargeActivity.class.getName(), started(slide));

            // The partner leaves: the screen leaves the channel and reports the call with its network type.
            peer.send(60001, Map.of("Type", 2, "ConnectUser", 0));
            // The report lands in lianmaiStats; the first entry carries the network type as a
            // string.
            await(() -> !store.lianmaiStats.isEmpty());
            assertEquals(String.valueOf(ConnectivityManager.TYPE_WIFI), store.lianmaiStats.get(0).get("network_type"));
        }
    }
}
