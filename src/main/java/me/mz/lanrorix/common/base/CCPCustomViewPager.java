/*
 * ViewPager whose swiping can be turned off. While slideEnabled is false, it neither intercepts
 * nor handles touches, so children and parents get them instead. The flag starts false, so paging
 * by touch stays off until setSlideEnabled(true).
 */
package me.mz.lanrorix.common.base;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public class CCPCustomViewPager extends ViewPager {

    private boolean slideEnabled;

    public final void setSlideEnabled(boolean enabled) {
        slideEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!slideEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideEnabled) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    protected CCPCustomViewPager() {
        super(null);
    }
}
