package me.mz.lanrorix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dev.tools.net.request.RequestManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import backend.Store;
import butterknife.internal.DebouncingOnClickListener;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.database.AppDbHelper;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.lanrorix.database.LanrorixDbHelper;
import me.mz.lanrorix.database.SjConfigDao;
import me.mz.lanrorix.prefs.Prefs;

/**
 * Base of the job tests: the stand-in backend runs on loopback during each test, and a test can
 * log a user in the way the app's login stores it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected Backend backend;
    protected Store store;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        store = backend.store;
        // The app's crash handler ends the process after an uncaught exception: a stray one on a
        // background thread while a test tears down would end the whole test run.
        Thread.setDefaultUncaughtExceptionHandler(null);
        Prefs.putBoolean2("isNotFirst", true);
        // The session and the per-account databases are singletons that outlive a test: each test
        // opens fresh ones.
        for (Class<?> c : new Class<?>[] {AppSession.class, LanrorixDbHelper.class, FriendDatabase.class, SjConfigDao.class, AppDbHelper.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // ButterKnife ignores clicks until the main looper re-arms it; a test that ended right after
        // a click left it disarmed, and the looper that would re-arm it is gone.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopBackend() throws Exception {
        // Calls still on their way are delivered first (for at most 5 s): the app's Volley queue
        // outlives the test and holds later calls to a URL until the earlier one is delivered.
        RequestQueue queue = (RequestQueue) field(RequestManager.getInstance(), "queue");
        long end = System.currentTimeMillis() + 5000;
        int[] pending = {1};
        while (pending[0] > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            pending[0] = 0;
            queue.cancelAll(r -> pending[0]++ < 0);
            Thread.sleep(pending[0] > 0 ? 20 : 0);
        }
        Backend.stop();
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** A user with a complete profile, logged in on the backend and in the app's session. */
    protected Store.User logIn(String phone, int sex) {
        Store.User user = store.newUser();
        user.phone = phone;
        user.nick = "user" + phone.substring(phone.length() - 4);
        user.sex = sex;
        user.age = 20;
        user.is_confirm = 1;
        logIn(user);
        return user;
    }

    /** Logs an existing user of the backend in, in the app's session. */
    protected void logIn(Store.User user) {
        String phone = user.phone;
        int sex = user.sex;
        Map<String, Object> profile = new HashMap<String, Object>();
        profile.put("lanrorix_id", user.lanrorix_id);
        profile.put("token", store.login(user));
        profile.put("nick", user.nick);
        profile.put("sex", sex);
        profile.put("age", user.age);
        profile.put("phone", phone);
        profile.put("is_confirm", 1);
        AppSession.getInstance().saveLoginVo(new Gson().toJson(profile));
        AppSession.getInstance().setLoggedIn(true);
        AppSession.getInstance().setOnline(true);
    }

    /** Runs the main looper until the condition holds (answers from the backend arrive on it). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The class name of the next activity this one started, or null. */
    protected static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The text of the latest tip a screen showed at its top (MZActivity.showWindow / showYellowTopWindow), or null. */
    protected static String shownTip() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null ? null : ((TextView) w.getContentView().findViewById(R.id.toastView)).getText().toString();
    }
}
