/*
 * Checks the talk-coupon list against coupons put straight into the backend store. coupon() adds
 * one coupon with a new id, an owner and an expiry, and returns it for further changes. The first
 * test adds five coupons and expects only the two current, unused ones of the logged-in user, each
 * showing its expiry day. The second expects the empty view in place of the list when there are no
 * coupons.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;

/** Job 27: the user's chat coupons are listed with the day each runs out. */
public class MyTalkCouponActivityTest extends BackendTest {

    /**
     * Each coupon gets a new id from the store and is added to the store's list before it is
     * returned.
     */
    private Store.Coupon coupon(Store.User owner, long overdue) {
        Store.Coupon c = new Store.Coupon();
        c.user_coupon_id = store.nextId();
        c.lanrorix_id = owner.lanrorix_id;
        c.overdue_time = overdue;
        store.coupons.add(c);
        return c;
    }

    @Test
    public void theUsersCouponsAreListedWithTheirExpiry() throws Exception {
        Store.User other = store.newUser();
        Store.User me = logIn("13800000027", 1);
        // A day is 86,400,000 ms. soon is now plus one day, and later is nine days after that.
        // soon - 2 * day falls one day in the past, so that coupon has expired.
        long day = 86400_000L, soon = System.currentTimeMillis() + day, later = soon + 9 * day;
        coupon(me, soon);
        coupon(me, later);
        coupon(other, later);
        // used and run out: not listed
        coupon(me, later).state = 2;
        coupon(me, soon - 2 * day);
        MyTalkCouponActivity screen = Robolectric.buildActivity(MyTalkCouponActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listview_talk_coupon);
        // Of the five coupons added, the other user's, the state 2 one and yesterday's are left
        // out, leaving 2.
        await(() -> list.getAdapter().getCount() == 2);
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < 2; i++) {
            TextView expiry = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_coupon_expire_time);
            // Row 0 must show soon's day and row 1 later's, each as yyyy-MM-dd inside the
            // coupon_expire_time string.
            assertEquals(screen.getString(R.string.coupon_expire_time, date.format(new Date(i == 0 ? soon : later))),
                    expiry.getText().toString());
        }
    }

    @Test
    public void noCouponsShowsTheEmptyView() throws Exception {
        logIn("13800000027", 1);
        MyTalkCouponActivity screen = Robolectric.buildActivity(MyTalkCouponActivity.class).setup().get();
        // An empty list gives nothing to wait for, so the looper is idled 600 ms to let the load
        // finish before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView list = (ListView) screen.findViewById(R.id.listview_talk_coupon);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
