/*
 * Opens the notices screen the way the user centre does, from the intent its notification row
 * starts, after the store has sent a given number of notices to a newly logged-in user. row
 * renders one adapter position into a throwaway parent and reads its content text. pullUp and the
 * direct onPullDownToRefresh call fire the list's refresh callbacks, each followed by 60 ms of
 * main-looper time. The single test uses three phone numbers so each case has its own user and
 * notice count.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;

/**
 * Job 31: the user centre's 系统消息 row opens the notices, listed newest first 20 a page; a pull up
 * brings the next page, and past the last page says so; a pull down lists the first page again; with none the page says so.
 */
public class SettingMessageActivityTest extends BackendTest {

    private SettingMessageActivity open(String phone, int notices) {
        Store.User me = logIn(phone, 1);
        for (int i = 1; i <= notices; i++) {
            // Notices are numbered from 1 to n in the order sent, so the newest has the highest
            // number.
            store.sendNews(me.lanrorix_id, "活动", "通知" + i, null);
        }
        AccountSettingActivity centre = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        centre.findViewById(R.id.llayout_notification).performClick();
        return Robolectric.buildActivity(SettingMessageActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
    }

    private static String row(SettingMessageActivity screen, int position) {
        // Each call passes a null convertView, so a new row view is built and nothing is reused
        // between positions.
        TextView content = screen.adapter.getView(position, null, new FrameLayout(screen)).findViewById(R.id.txt_content);
        return content.getText().toString();
    }

    private void pullUp(SettingMessageActivity screen) {
        screen.onPullUpToRefresh(screen.mListView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
    }

    @Test
    public void noticesAreListedAndPagedAndNoneIsSaid() throws Exception {
        SettingMessageActivity three = open("13800000031", 3);
        await(() -> three.adapter.getCount() == 3);
        // Three notices, newest first, read 3, 2, 1.
        assertEquals("通知3 通知2 通知1", row(three, 0) + " " + row(three, 1) + " " + row(three, 2));

        SettingMessageActivity many = open("13800000032", 25);
        await(() -> many.adapter.getCount() == 20);
        pullUp(many);
        await(() -> many.adapter.getCount() == 25);
        // Of 25 notices the first page holds numbers 25 to 6, so the second page puts 通知5 at
        // position 20 and 通知1 at position 24.
        assertEquals("通知5 通知1", row(many, 20) + " " + row(many, 24));
        pullUp(many);
        // A third pull, past the last page, must show the end-of-list tip instead of adding rows.
        assertEquals("已加载到尾页", shownTip());
        many.onPullDownToRefresh(many.mListView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        // Pulling down reloads only the first page: 20 rows with the newest, 通知25, at the top.
        await(() -> many.adapter.getCount() == 20);
        assertEquals("通知25", row(many, 0));

        open("13800000033", 0);
        // A user with no notices must get the empty tip.
        await(() -> "暂无消息 :)".equals(shownTip()));
    }
}
