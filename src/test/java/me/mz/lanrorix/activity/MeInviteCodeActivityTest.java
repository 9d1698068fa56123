/*
 * Checks the invitation-code screen against the backend store. A tap on the boy-code button
 * creates one code in the store, and the adapter lists it with its sex suffix while the button
 * stops being clickable. The row's copy button puts the code on the clipboard with a tip. A second
 * tap is refused with a tip, and the store still holds one code.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;

/**
 * Job 28: a new invitation code is listed and copied; a second usable code of the same sex is refused.
 */
public class MeInviteCodeActivityTest extends BackendTest {

    @Test
    public void aNewCodeIsListedAndCopiedAndASecondOfTheSameSexIsRefused() throws Exception {
        Store.User me = logIn("13800000030", 1);
        MeInviteCodeActivity screen = Robolectric.buildActivity(MeInviteCodeActivity.class).setup().get();
        screen.findViewById(R.id.creat_boy_bt).performClick();
        await(() -> screen.inviteAdapter.getCount() == 1);
        String code = store.inviteCodes.get(0).invitation_code;
        // The row is built straight from the adapter with a throwaway parent, so the test gets its
        // views without laying out a list.
        View row = screen.inviteAdapter.getView(0, null, new FrameLayout(screen));
        assertEquals(code + " 男", ((TextView) row.findViewById(R.id.txt_code)).getText().toString());
        assertFalse(screen.btn_boy.isClickable());

        row.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", shownTip());

        // The main looper is idled before the second tap, so everything the copy click queued has
        // run first.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.creat_boy_bt).performClick();
        await(() -> "暂时不能生成邀请码".equals(shownTip()));
        // The refusal adds nothing to the store.
        assertEquals(1, store.inviteCodes.size());
    }
}
