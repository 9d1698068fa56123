/*
 * Exercises the contact-phone screen end to end. A number is typed and a code requested; the code
 * the backend store recorded is read back and entered, and finish is pressed. A shared screen is
 * built before each test and destroyed after it. submit waits for the screen to finish so that the
 * result code and the store's phone_contact can be checked.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;

/** Job 26: setting the contact phone (as the withdraw screen opens it: no verify_number_type). */
public class VerifyPhoneNumberActivityTest extends BackendTest {

    private Store.User user;
    private ActivityController<VerifyPhoneNumberActivity> controller;
    private VerifyPhoneNumberActivity screen;

    @Before
    public void open() {
        // The user is logged in before the screen is built, so the screen starts with a session.
        user = logIn("13800000005", 2);
        controller = Robolectric.buildActivity(VerifyPhoneNumberActivity.class).setup();
        screen = controller.get();
    }

    /** Destroying the screen stops its countdown thread, which would otherwise post into later tests. */
    @After
    public void close() {
        controller.destroy();
    }

    /**
     * Types the target number, asks for a code and waits until the store holds one for that
     * number. With wrong set, the entered code is the real one plus one, wrapped to four digits:
     * 9999 becomes 0000 and 0042 becomes 0043.
     */
    private void submit(boolean wrong) throws Exception {
        ((EditText) screen.findViewById(R.id.verify_number_phone_number_edit)).setText("13900000005");
        screen.findViewById(R.id.verify_number_verify_code_btn).performClick();
        await(() -> store.codes.get("13900000005") != null);
        String code = store.codes.get("13900000005").code;
        ((EditText) screen.findViewById(R.id.verify_number_verify_code_edit))
                .setText(wrong ? String.format("%04d", (Integer.parseInt(code) + 1) % 10000) : code);
        screen.findViewById(R.id.verify_number_finish_btn).performClick();
        // The screen finishes on both success and failure, so finishing is the signal to check the
        // result.
        await(() -> screen.isFinishing());
    }

    @Test
    public void contactPhoneIsSetWithTheSmsCode() throws Exception {
        submit(false);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("13900000005", user.phone_contact);
    }

    @Test
    public void aWrongCodeSetsNothing() throws Exception {
        submit(true);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // phone_contact keeps its initial empty string when the code is wrong.
        assertEquals("", user.phone_contact);
    }

    @Test
    public void noCodeCanBeAskedForAnEmptyOrMalformedNumber() {
        EditText phone = (EditText) screen.findViewById(R.id.verify_number_phone_number_edit);
        // Empty and 10-digit numbers leave the code button disabled and an 11-digit one enables
        // it, while finish stays disabled with no code entered.
        assertFalse(screen.findViewById(R.id.verify_number_verify_code_btn).isEnabled());
        phone.setText("1390000000");
        assertFalse(screen.findViewById(R.id.verify_number_verify_code_btn).isEnabled());
        phone.setText("13900000005");
        assertTrue(screen.findViewById(R.id.verify_number_verify_code_btn).isEnabled());
        assertFalse(screen.findViewById(R.id.verify_number_finish_btn).isEnabled());
    }
}
