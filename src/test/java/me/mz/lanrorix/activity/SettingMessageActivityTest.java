package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.prefs.Prefs;

/**
 * Job 31: the notices page fetches the user's notices (page 1 of 20), which marks them read and keeps
 * them in the NoticeMsg cache; with none it says so, and a pull up past the last page says that.
 */
public class SettingMessageActivityTest extends BackendTest {

    @Test
    public void noticesAreFetchedCachedAndMarkedRead() throws Exception {
        Store.User me = logIn("13800000032", 1);
        Store.News notice = store.sendNews(me.lanrorix_id, "活动", "今晚八点开场", null);
        Robolectric.buildActivity(SettingMessageActivity.class).setup();
        await(() -> String.valueOf(Prefs.getString2("NoticeMsg")).contains("今晚八点开场"));
        assertEquals(2, (int) notice.state);
    }

    @Test
    public void withoutNoticesThePageSaysSoAndAPullUpSaysItIsTheLastPage() throws Exception {
        logIn("13800000033", 1);
        SettingMessageActivity screen = Robolectric.buildActivity(SettingMessageActivity.class).setup().get();
        await(() -> "暂无消息 :)".equals(shownTip()));
        screen.onPullUpToRefresh(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals("已加载到尾页", shownTip());
    }
}
