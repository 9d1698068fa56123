/*
 * Checks that the senior-user list loads in pages as it is scrolled to its end, and shows an empty
 * page when there are no such users. Twenty-five confirmed store users are made; the adapter is
 * expected to hold 21 items after the first load, 26 after one scroll to the end and 25 after the
 * next.
 */
package me.mz.lanrorix.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;

/**
 * Job 34: the list of senior users, a page at a time as the user scrolls to its end.
 */
public class SeniorUserActivityTest extends BackendTest {

    private static void scrollToEnd(RecyclerView list) {
        // Scrolls to the last adapter position, then lets two seconds of main-looper time pass so
        // the scroll finishes before the next load is awaited.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void usersComeAPageAtATime() throws Exception {
        for (int i = 0; i < 25; i++) {
            Store.User u = store.newUser();
            u.nick = "senior" + i;
            // Users are named senior0 to senior24, each with is_confirm set to 1.
            u.is_confirm = 1;
        }
        SeniorUserActivity screen = Robolectric.buildActivity(SeniorUserActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.list_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 21);
        shadowOf(getMainLooper()).idle();
        View first = list.getLayoutManager().findViewByPosition(0);
        // The first row must show senior0, the first user made.
        assertEquals("senior0", ((TextView) first.findViewById(R.id.txt_name_senior_user)).getText().toString());
        scrollToEnd(list);
        await(() -> list.getAdapter().getItemCount() == 26);
        scrollToEnd(list);
        await(() -> list.getAdapter().getItemCount() == 25);
        // With rows loaded, the empty page must stay hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_no_content).getVisibility());
    }

    @Test
    public void noSeniorUsersShowsTheEmptyPage() throws Exception {
        SeniorUserActivity screen = Robolectric.buildActivity(SeniorUserActivity.class).setup().get();
        // With no users made, the empty page must become visible.
        await(() -> screen.findViewById(R.id.rl_no_content).getVisibility() == View.VISIBLE);
    }
}
