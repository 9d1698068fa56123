package me.mz.lanrorix.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.event.UrlHolder;

/**
 * Job 39: two seconds after it is scheduled, the update check asks the update service (a setting
 * in ServerConfig, served by the stand-in backend) for the latest version and posts a newer one's
 * link for the screen to offer; the same version is not posted.
 */
public class UpdateManagerTest extends BackendTest {
    /** Stands where the slide screen listens (LivingAgoraActivity.onEventMainThread(UrlHolder)). */
    public final List<String> offered = new ArrayList<String>();

    public void onEventMainThread(UrlHolder update) {
        offered.add(update.getUrl());
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** Schedules a check and runs it until the fetch thread is done (it was asked, and no thread is in it). */
    private void check() throws Exception {
        EventBus.getDefault().register(this);
        int asked = store.updateChecks;
        UpdateManager.getInstance().scheduleUpdateCheck();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(asked, store.updateChecks);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> store.updateChecks > asked && !fetching());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean fetching() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(UpdateFetcher.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aNewerVersionIsOfferedWithItsLink() throws Exception {
        store.versionCode = 2;
        store.versionFileUrl = "http://127.0.0.1:8980/files/lanrorix-2.apk";
        check();
        assertEquals(1, offered.size());
        assertEquals(store.versionFileUrl, offered.get(0));
    }

    @Test
    public void theSameVersionIsNotOffered() throws Exception {
        check();
        assertTrue(offered.isEmpty());
    }
}
