/*
 * Covers the launcher's routing and its runtime-permission handling. The route depends on the
 * isNotFirst preference and the session. When isNotFirst is false the guide opens straight away;
 * otherwise the welcome page waits and then opens login, the profile form or the hub. Delays are
 * passed by advancing the main looper 3400 ms, and the started activity is read through the base
 * class's started helper. Permission results are fed straight to onRequestPermissionsResult, in
 * PERMISSIONS order.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.prefs.Prefs;

/**
 * Jobs 1 and 2: the launcher routes a first run to the guide, a returning user who is not logged in
 * to login, and a logged-in user through the event list to the hub.
 */
public class WelcomeActivityTest extends BackendTest {

    /**
     * The order matters because the results arrays below line up with it by index. Index 1,
     * READ_PHONE_STATE, is the permission refused in both permission tests.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Test
    public void firstRunShowsTheGuideWhoseStartButtonOpensLogin() {
        // Clearing isNotFirst marks a first run. WelcomeActivity then starts the guide and
        // finishes without waiting.
        Prefs.putBoolean2("isNotFirst", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), started(welcome));
        assertTrue(welcome.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        // The guide has five pages. The test moves to the last, index 4, and idles so the page
        // change settles before it clicks start.
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btn_start_use).performClick();
        assertEquals(LoginActivity.class.getName(), started(guide));
        // Pressing start sets isNotFirst, so a later launch does not treat the run as first.
        assertTrue(Prefs.getBoolean2("isNotFirst"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void returningUserWhoIsNotLoggedInIsSentToLoginAfterTheWelcomePage() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome page is shown first and nothing is started before the delay. 3400 ms of
        // looper time is enough to reach login.
        assertTrue(welcome.findViewById(R.id.baidu) != null);
        assertNull(started(welcome));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertEquals(LoginActivity.class.getName(), started(welcome));
    }

    @Test
    public void aRefusedPermissionIsAskedForAgain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // With the rationale flag true for the refused permission, the screen toasts and requests
        // all six permissions again.
        shadowOf(welcome.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[1], true);
        welcome.onRequestPermissionsResult(0, PERMISSIONS, results);
        assertEquals(welcome.getString(R.string.request_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(6, shadowOf(welcome).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void aPermissionRefusedForGoodIsNotAskedForInALoop() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // With the rationale flag false, a toast is shown, no new request is made and the screen
        // finishes instead of asking again.
        shadowOf(welcome.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[1], false);
        welcome.onRequestPermissionsResult(0, PERMISSIONS, results);
        assertEquals(welcome.getString(R.string.request_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(welcome).getLastRequestedPermission());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void loggedInUserIsSentThroughTheEventListToTheHub() throws Exception {
        logIn("13800000001", 1);
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The logged-in route is asynchronous, so the next activity is polled rather than read at
        // once. The hub must receive ACTIVATE_MODE 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        assertEquals(LivingOptionsActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, next[0].getIntExtra("ACTIVATE_MODE", -1));
    }

    @Test
    public void loggedInUserWhoLeftTheProfileFormUnfinishedIsSentBackToIt() {
        backend.Store.User user = store.newUser();
        user.phone = "13800000009";
        // is_confirm 0 in the saved profile, together with setLoggedIn, sends this user back to
        // AddAccountInfoActivity after the delay.
        AppSession.getInstance().saveLoginVo("{\"lanrorix_id\":\"" + user.lanrorix_id + "\",\"token\":\""
                + store.login(user) + "\",\"phone\":\"13800000009\",\"is_confirm\":0}");
        AppSession.getInstance().setLoggedIn(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertEquals(AddAccountInfoActivity.class.getName(), started(welcome));
    }
}
