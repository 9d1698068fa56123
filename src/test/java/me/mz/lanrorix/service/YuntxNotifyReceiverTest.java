/*
 * Sends the Yuntongxun SDK's broadcasts through the Robolectric application and checks what
 * YuntxNotifyReceiver does with them. A message broadcast must start NotifyService, which
 * runService builds and runs by hand. After that, an open MessageChatActivity's history must gain
 * the news queued in the store. A notification-click broadcast must start LivingAgoraActivity with
 * the session passed as an extra.
 */
package me.mz.lanrorix.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.booter.ECNotifyReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.LivingAgoraActivity;
import me.mz.lanrorix.activity.MessageChatActivity;

/**
 * Job 37: what the Yuntongxun service delivers reaches YuntxNotifyReceiver, which hands it to
 * NotifyService; a new message makes the open chat fetch its messages; a tapped notification opens
 * the screen the receiver names.
 */
public class YuntxNotifyReceiverTest extends BackendTest {

    /** The service intent the receiver started for the last broadcast, run as the system would. */
    private static Intent runService(Application app) {
        // Robolectric records started services without running them. The intent is therefore taken
        // from the shadow, and the service is created and given one start command (flags 0, start
        // id 1); null means the receiver started nothing.
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(YuntxNotifyReceiver.NotifyService.class, service).create().startCommand(0, 1);
        }
        return service;
    }

    @Test
    public void aMessageReachesNotifyServiceAndTheOpenChatFetchesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.User me = logIn("13800000037", 1);
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.lv_chatting_history);
        // Idling lets the chat's first load finish, so before counts only the history that already
        // existed.
        shadowOf(Looper.getMainLooper()).idle();
        int before = list.getAdapter().getCount();
        // The ECMessage broadcast below is empty, so the list can only grow by the chat fetching
        // this queued news from the backend.
        store.sendNews(me.lanrorix_id, "", "hello from the secretary", null);

        app.sendBroadcast(new Intent(ECNotifyReceiver.ACTION_MESSAGE).putExtra("message", new ECMessage()));
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // started service can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = runService(app);
        assertEquals(YuntxNotifyReceiver.NotifyService.class.getName(), service.getComponent().getClassName());
        await(() -> list.getAdapter().getCount() == before + 1);
    }

    @Test
    public void aTappedNotificationOpensTheSlideScreenWithItsSession() {
        Application app = RuntimeEnvironment.getApplication();
        // No login comes first here, so the screen follows from the click alone, and the session
        // string comes back as the Main_Session extra.
        app.sendBroadcast(new Intent(ECNotifyReceiver.ACTION_NOTIFICATION_CLICKED).putExtra("session", "s1"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingAgoraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("Main_Session"));
    }
}
