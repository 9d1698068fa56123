/*
 * Robolectric tests of the contact-us conversation screen. Rows are read by asking the adapter for
 * a view at a given position, so the list never needs to be laid out. One test puts a team reply
 * in the store, waits for it to be listed, then sends a message and checks both the list and the
 * stored entry; the other shows that an empty message is refused before anything reaches the
 * store.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;

/**
 * Job 32: the conversation with the team is listed, a message is sent, listed and stored; an empty
 * message is not sent.
 */
public class ContactUsActivityTest extends BackendTest {

    private static String content(ContactUsActivity screen, int position) {
        // A FrameLayout serves as the parent only so the row can be inflated; passing null as the
        // old view forces a fresh row each time.
        View row = screen.adapter.getView(position, null, new FrameLayout(screen));
        return ((TextView) row.findViewById(R.id.txt_content)).getText().toString();
    }

    @Test
    public void aReplyIsListedAndAMessageIsSentAndListed() throws Exception {
        Store.User me = logIn("13800000034", 1);
        Store.Contact reply = new Store.Contact();
        reply.lanrorix_id = me.lanrorix_id;
        reply.content = "欢迎反馈";
        reply.type = 0;
        store.contacts.add(reply);
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The conversation loads in the background, so the test waits for the one reply before
        // reading it.
        await(() -> screen.adapter.getCount() == 1);
        assertEquals("欢迎反馈", content(screen, 0));

        ((EditText) screen.findViewById(R.id.et_sendmessage)).setText("视频卡顿");
        screen.findViewById(R.id.btn_send).performClick();
        await(() -> screen.adapter.getCount() == 2);
        assertEquals("视频卡顿", content(screen, 1));
        assertEquals("", ((EditText) screen.findViewById(R.id.et_sendmessage)).getText().toString());
        assertEquals("视频卡顿", store.contacts.get(1).content);
        // The user's own message is stored with type 1, while the reply added above uses 0.
        assertEquals(1, (int) store.contacts.get(1).type);
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        logIn("13800000035", 1);
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The hidden progress bar shows that loading has finished, so the send click is not racing
        // the initial load.
        await(() -> screen.progressBar.getVisibility() == View.GONE);
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals("消息内容为空", shownTip());
        // Idling lets any posted work run before the store is checked, so the count of 0 shows
        // that no send happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, store.contacts.size());
    }
}
