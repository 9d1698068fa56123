/*
 * Robolectric tests of binding a phone to a logged-in user whose profile has none. The helper
 * empties the user's phone, types a number, asks for a code through the dialog and then types
 * either the code the store sent or a different one. It then waits until the screen either starts
 * the next activity or shows the wrong-code tip.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;

/** Job 6: a user whose profile has no phone binds one with an SMS code. */
public class BindPhoneActivityTest extends BackendTest {

    private Store.User user;
    private BindPhoneActivity screen;

    private void bind(String phone, boolean wrong) throws Exception {
        user = logIn("13800000003", 1);
        user.phone = "";
        screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.number)).setText(phone);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.code_tv).performClick();
        // The code is sent in the background; the code field appears only after that, so both are
        // awaited.
        await(() -> store.codes.get(phone) != null && screen.codeEdit.getVisibility() == View.VISIBLE);
        String code = store.codes.get(phone).code;
        // Typing the code alone triggers the check, with no submit click. A wrong code is the real
        // one plus one, wrapped and padded to four digits: "1234" becomes "1235", "9999" becomes
        // "0000".
        screen.codeEdit.setText(wrong ? String.format("%04d", (Integer.parseInt(code) + 1) % 10000) : code);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null || "验证码错误".equals(shownTip()));
    }

    @Test
    public void phoneIsBoundWithTheSmsCodeAndTheHubOpens() throws Exception {
        bind("13900000003", false);
        assertEquals(LivingOptionsActivity.class.getName(), started(screen));
        assertEquals("13900000003", user.phone);
        assertEquals(true, AppSession.getInstance().isLoggedIn());
    }

    @Test
    public void aWrongCodeBindsNothing() throws Exception {
        bind("13900000004", true);
        assertNull(started(screen));
        // The wrong code leaves the phone as the empty string set by the helper.
        assertEquals("", user.phone);
    }
}
