/*
 * Plays the remote party of a 1-on-1 video call through an ImPeer logged in as a second store
 * user, while the app under test holds its own IM session. Incoming calls start when the peer
 * sends type-60001 packets, which make the app launch VideoCallActivity. Outgoing calls start by
 * building the screen with a target id. Each step is checked on both sides: the Code field of the
 * 40003 packets the peer receives, and what the screen shows, toasts or finishes. Every screen
 * created is tracked so teardown can destroy it and close the IM session.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.MzApplication;
import me.lanrorix.view.MzAlertDialog;

/**
 * Job 44: paid 1-on-1 video calls on the IM session of the other client (me.mz.net.im.ImClient):
 * an incoming call (62002) opens the call screen, which answers, hangs up, and says so when the
 * other side refuses or is busy.
 */
public class VideoCallActivityTest extends BackendTest {

    /**
     * me is the logged-in app user, and anna is the user the ImPeer connects as.
     */
    private Store.User me, anna;

    private final List<ActivityController<VideoCallActivity>> screens = new ArrayList<>();

    /** Call screens are destroyed (they leave EventBus) and the IM session closed (one socket per process). */
    @After
    public void closeAll() {
        for (ActivityController<VideoCallActivity> c : screens) {
            c.destroy();
        }
        MzApplication.getInstance().getImClient().close();
    }

    /**
     * The controller is registered before setup, so teardown destroys it even if setup or a later
     * assertion fails.
     */
    private VideoCallActivity screen(Intent intent) {
        ActivityController<VideoCallActivity> c = Robolectric.buildActivity(VideoCallActivity.class, intent);
        screens.add(c);
        return c.setup().get();
    }

    private void logInBoth() throws Exception {
        me = logIn("13800000044", 1);
        anna = store.newUser();
        anna.nick = "anna";
        anna.sex = 2;
        MzApplication.getInstance().loginIm();
        // The client's isInCall() holds in every state after the login reply (88888).
        await(() -> MzApplication.getInstance().getImClient().isInCall());
    }

    /**
     * Reads the Code field of a reply object. It throws if the field is absent.
     */
    private static int code(JsonElement result) {
        return result.getAsJsonObject().get("Code").getAsInt();
    }

    /** anna calls; the screen the app opens for it, answered. */
    private VideoCallActivity answer(ImPeer peer) throws Exception {
        // Waits until the peer has received a 26001 packet before placing the call.
        peer.next(26001);
        // Type 1 with ConnectUser set to my numeric id starts the call. The peer's next 40003
        // packet must carry Code 62001.
        peer.send(60001, Map.of("Type", 1, "ConnectUser", Integer.parseInt(me.lanrorix_id)));
        assertEquals(62001, code(peer.next(40003)));
        Intent[] ring = new Intent[1];
        // The app starts the call screen from the application, so the intent is polled on the
        // application's shadow rather than on an activity. The array lets the lambda hand the
        // intent out.
        await(() -> (ring[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(VideoCallActivity.class.getName(), ring[0].getComponent().getClassName());
        VideoCallActivity call = screen(ring[0]);
        // An incoming call shows the answer buttons first.
        assertEquals(View.VISIBLE, call.findViewById(R.id.callInButtons).getVisibility());

        // Accepting must send Code 62005 and then reveal switchLayout.
        call.findViewById(R.id.accept_call_in_txt).performClick();
        assertEquals(62005, code(peer.next(40003)));
        await(() -> call.findViewById(R.id.switchLayout).getVisibility() == View.VISIBLE);
        return call;
    }

    @Test
    public void anIncomingCallRingsIsAnsweredAndHangingUpEndsItOnBothSides() throws Exception {
        logInBoth();
        try (ImPeer peer = new ImPeer(anna.lanrorix_id, store.login(anna), true)) {
            VideoCallActivity call = answer(peer);
            // Hanging up from the connected screen sends Code 62006 and finishes the screen.
            call.findViewById(R.id.call_connect_playImgBtn).performClick();
            assertEquals(62006, code(peer.next(40003)));
            await(call::isFinishing);
        }
    }

    @Test
    public void aFavorCostsADiamondAndWithoutDiamondsOffersTheRecharge() throws Exception {
        logInBoth();
        // A balance of one pays for exactly one favor, so the second tap must find the balance
        // empty.
        me.account_balance = 1;
        try (ImPeer peer = new ImPeer(anna.lanrorix_id, store.login(anna), true)) {
            VideoCallActivity call = answer(peer);
            View favor = call.remoteCanvas.findViewById(R.id.favorView);
            long t = SystemClock.uptimeMillis();
            // The favor view reacts to an ACTION_UP touch, so a synthetic up event at (10,10) is
            // dispatched rather than performClick.
            favor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
            // The tap is passed to the peer as a 60001 packet of Type 5. The store then shows the
            // balance down from 1 to 0 and anna's loving_heart up to 1.
            assertEquals(5, peer.next(60001).getAsJsonObject().get("Type").getAsInt());
            assertEquals(0, me.account_balance, 0);
            assertEquals(1, anna.loving_heart);

            favor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
            // With no balance left, the screen opens an MzAlertDialog. Its third button must be
            // the recharge button, and clicking it must start MyWalletRechargeActivity.
            await(() -> ShadowDialog.getLatestDialog() instanceof MzAlertDialog && ShadowDialog.getLatestDialog().isShowing());
            Button recharge = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.dilaog_button3);
            assertEquals(call.getString(R.string.living_goto_recharge), recharge.getText().toString());
            recharge.performClick();
            assertEquals(MyWalletRechargeActivity.class.getName(), started(call));
        }
    }

    @Test
    public void theCallerHangingUpEndsTheCallScreen() throws Exception {
        logInBoth();
        try (ImPeer peer = new ImPeer(anna.lanrorix_id, store.login(anna), true)) {
            peer.next(26001);
            peer.send(60001, Map.of("Type", 1, "ConnectUser", Integer.parseInt(me.lanrorix_id)));
            Intent[] ring = new Intent[1];
            await(() -> (ring[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            VideoCallActivity call = screen(ring[0]);
            // Type 2 from the caller before the call is answered closes the ringing screen with
            // the cancel toast.
            peer.send(60001, Map.of("Type", 2, "ConnectUser", Integer.parseInt(me.lanrorix_id)));
            await(call::isFinishing);
            assertEquals(call.getString(R.string.videocall_connecting_cancel_receive), ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Builds the screen for an outgoing call, with the target user id as an int extra and TYPE 2.
     * These are the same extras the CallOutActivity test below uses.
     */
    private VideoCallActivity callOut(String target) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallActivity.class)
                .putExtra("TARGET_USER_ID", Integer.parseInt(target)).putExtra("TYPE", 2);
        return screen(intent);
    }

    @Test
    public void aRefusedCallSaysSo() throws Exception {
        logInBoth();
        try (ImPeer peer = new ImPeer(anna.lanrorix_id, store.login(anna), true)) {
            peer.next(26001);
            VideoCallActivity call = callOut(anna.lanrorix_id);
            // Dialing makes the app send Code 62002 to the peer. The peer's Type 7 reply then ends
            // the screen with the reject toast.
            assertEquals(62002, code(peer.next(40003)));
            peer.send(60001, Map.of("Type", 7, "ConnectUser", Integer.parseInt(me.lanrorix_id)));
            await(call::isFinishing);
            assertEquals(call.getString(R.string.video_call_reject), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aCallToSomeoneOfflineSaysTheyAreBusy() throws Exception {
        logInBoth();
        // No ImPeer is connected as anna here. The screen shows the busy toast and stays open.
        VideoCallActivity call = callOut(anna.lanrorix_id);
        await(() -> call.getString(R.string.video_call_busy).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!call.isFinishing());
    }

    /** The calling screen of the other version (CallOutActivity): closing it calls the invite off. */
    @Test
    public void closingTheCallingScreenCallsTheInviteOff() throws Exception {
        logInBoth();
        try (ImPeer peer = new ImPeer(anna.lanrorix_id, store.login(anna), true)) {
            peer.next(26001);
            // CallOutActivity takes the same extras as an outgoing VideoCallActivity.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallOutActivity.class)
                    .putExtra("TARGET_USER_ID", Integer.parseInt(anna.lanrorix_id)).putExtra("TYPE", 2);
            ActivityController<CallOutActivity> screen = Robolectric.buildActivity(CallOutActivity.class, intent);
            CallOutActivity out = screen.setup().get();
            assertEquals(62002, code(peer.next(40003)));
            out.findViewById(R.id.cancel_txt).performClick();
            assertTrue(out.isFinishing());
            // The 62006 Code is read only after the controller is destroyed, which comes after the
            // finish check.
            screen.destroy();
            assertEquals(62006, code(peer.next(40003)));
        }
    }
}
