/* Stand-in for SwipeBackHelper (com.jude, short names): a = page of, b = onCreate, c = onPostCreate, d = onDestroy. */
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> pages = new HashMap<>();

    public static SwipeBackPage a(Activity activity) {
        SwipeBackPage page = pages.get(activity);
        if (page == null) {
            pages.put(activity, page = new SwipeBackPage(activity));
        }
        return page;
    }

    public static void b(Activity activity) {
        a(activity);
    }

    public static void c(Activity activity) {
        a(activity).attach();
    }

    public static void d(Activity activity) {
        pages.remove(activity);
    }
}
