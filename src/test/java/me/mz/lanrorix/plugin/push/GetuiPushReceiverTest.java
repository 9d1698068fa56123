/*
 * Sends pushes through the Getui PushManager into the app and checks two things: the entry each
 * push leaves in store.pushLogs, and where the app then takes the user. push() builds a JSON
 * payload from a code, a task id and an optional object, then waits for the backend log. The cases
 * read notification 99 and the next started activity from Robolectric's shadows. They cover the
 * routed codes, the logged-in-elsewhere dialog, an unknown code, and pushes that arrive with no
 * session.
 */
package me.mz.lanrorix.plugin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.AboutActivity;
import me.mz.lanrorix.activity.AddFriendsActivity;
import me.mz.lanrorix.activity.LivingOptionsActivity;
import me.mz.lanrorix.activity.MessageChatActivity;
import me.mz.lanrorix.activity.MyTalkCouponActivity;
import me.mz.lanrorix.activity.PushLivingStreamActivity;
import me.mz.lanrorix.activity.WelcomeActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;

/**
 * Job 36: a Getui push reaches GetuiPushReceiver as a broadcast, is logged on the backend with its
 * code, and is routed by its code to a notification whose tap opens a screen, or to a screen.
 */
public class GetuiPushReceiverTest extends BackendTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void initPush() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PushManager.getInstance().initialize(app);
        // Idling lets whatever the initialisation posted to the main thread run before a test
        // sends its first push.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a push through the push service and waits until the backend has its log. */
    private Map<String, String> push(int code, String object) throws Exception {
        // Taking the log count first lets the wait and the lookup pick out exactly the entry this
        // push added, even after earlier pushes in the same test.
        int logged = store.pushLogs.size();
        // The task id follows from the code, so a log can be matched to its push: code 12000 gives
        // task12000.
        String taskId = "task" + code;
        // Code 12000 with object {"title":"hello"} gives
        // {"code":12000,"taskid":"task12000","object":{"title":"hello"}}; with a null object, the
        // object key is left out.
        PushManager.getInstance().push(PushManager.getInstance().getClientid(app), taskId,
                ("{\"code\":" + code + ",\"taskid\":\"" + taskId + "\"" + (object == null ? "" : ",\"object\":" + object) + "}").getBytes());
        await(() -> store.pushLogs.size() > logged);
        Map<String, String> log = store.pushLogs.get(logged);
        assertEquals(taskId, log.get("taskid"));
        return log;
    }

    private String tapped() {
        // Id 99 is where these tests expect the push notification; null means nothing was posted
        // there.
        Notification n = shadowOf(notifications).getNotification(99);
        // The class name is that of the activity the notification's PendingIntent would start when
        // tapped.
        return n == null ? null : shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void eachRoutedCodeIsLoggedAndOpensItsScreen() throws Exception {
        Store.User me = logIn("13800000036", 1);
        // After login, the token the application reports must be the push client id.
        assertEquals(PushManager.getInstance().getClientid(app), MzApplication.getInstance().getToken());
        // Each row pairs a code with the screen its notification opens; 10000 and 14000 both lead
        // to WelcomeActivity.
        Object[][] routes = {{12000, MyTalkCouponActivity.class}, {13000, AddFriendsActivity.class},
                {13100, PushLivingStreamActivity.class}, {20000, MessageChatActivity.class},
                {10000, WelcomeActivity.class}, {14000, WelcomeActivity.class}};
        for (Object[] route : routes) {
            // Clearing first keeps a notification 99 left by an earlier row from passing this
            // row's checks.
            notifications.cancelAll();
            Map<String, String> log = push((Integer) route[0], "{\"title\":\"hello\"}");
            // The backend records the code as the type string, together with the logged-in user's
            // id.
            assertEquals(route[0] + "", log.get("type"));
            assertEquals(me.lanrorix_id, log.get("lanrorix_id"));
            assertEquals(((Class<?>) route[1]).getName(), tapped());
            // For code 20000 the notification shows a fixed message text instead of the payload
            // title; every other row shows the title.
            assertEquals((Integer) route[0] == 20000 ? "你收到一条消息" : "hello",
                    shadowOf(shadowOf(notifications).getNotification(99)).getContentText().toString());
        }
        // Code 10001 is checked by the activity it starts directly rather than by a notification.
        push(10001, null);
        assertEquals(LivingOptionsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInElsewhereAsksToLogInAgainAndLogsOut() throws Exception {
        Store.User me = logIn("13800000136", 1);
        // A living screen registers itself as the one in front; the dialog needs one.
        AboutActivity front = Robolectric.buildActivity(AboutActivity.class).setup().get();
        MzApplication.getInstance().registerLivingActivity(front);
        try {
            // A push naming another user's id must show no dialog; only the one naming this user
            // does.
            push(11000, "{\"lanrorix_id\":\"someone-else\"}");
            assertNull(ShadowDialog.getLatestDialog());

            push(11000, "{\"lanrorix_id\":\"" + me.lanrorix_id + "\"}");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("您的账号在其他地方登录，请重新登录。",
                    ((TextView) dialog.findViewById(R.id.dialog_tv_message)).getText().toString());
            TextView title = (TextView) dialog.findViewById(R.id.dialog_tv_title);
            assertTrue(title.isShown() && "异地登录".equals(title.getText().toString()));
            // This button logs the user out and leads to WelcomeActivity.
            dialog.findViewById(R.id.dilaog_button2).performClick();
            assertFalse(AppSession.getInstance().isLoggedIn());
            assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Clearing the registration even when an assertion fails keeps this activity from
            // acting as the front screen in later tests.
            MzApplication.getInstance().registerLivingActivity(null);
        }
    }

    @Test
    public void anUnknownCodeIsLoggedAndOpensWelcome() throws Exception {
        logIn("13800000236", 1);
        // An unknown code is still logged, with its number as the type, and it opens
        // WelcomeActivity without posting notification 99.
        assertEquals("99999", push(99999, null).get("type"));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(tapped());
    }

    @Test
    public void withoutASessionFriendVideoAndChatPushesOnlyLog() throws Exception {
        // With no session, the log request carries no known token, so record() in the backend adds
        // no lanrorix_id to the entry.
        AppSession.getInstance().setLoggedIn(false);
        // These four codes, 10001 included (it otherwise starts a screen), must only be logged: no
        // notification and no activity may follow.
        for (int code : new int[] {13000, 13100, 20000, 10001}) {
            Map<String, String> log = push(code, "{\"title\":\"hello\"}");
            assertNull(log.get("lanrorix_id"));
        }
        assertNull(tapped());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
