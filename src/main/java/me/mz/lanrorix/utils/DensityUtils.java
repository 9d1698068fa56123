/*
 * Converts dp to pixels by multiplying by a display density and rounding. The one-argument forms
 * use the system density; the Context form uses the density of that context's resources.
 */
package me.mz.lanrorix.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {
    /** dp to px with the system display density. */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Same as dp2px; for example, 10 dp at density 2.75 gives 27.5, which rounds to 28.
     */
    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
