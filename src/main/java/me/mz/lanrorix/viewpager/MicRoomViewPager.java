/*
 * A ViewPager whose swiping can be switched off at runtime. While canScroll is false, both touch
 * hooks return false without calling the superclass, so the pager neither intercepts child
 * gestures nor pages on a drag. Other code can still change pages.
 */
package me.mz.lanrorix.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MicRoomViewPager extends ViewPager {
    /**
     * Starts true, so a new pager swipes normally until setCanScroll(false) is called.
     */
    private boolean canScroll = true; // 控制滑动的

    public MicRoomViewPager(Context context) {
        super(context);
    }

    public MicRoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 设置是否允许滑动
     *
     * @param value
     */
    public void setCanScroll(boolean value) {
        canScroll = value;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves the gesture to the child views instead of letting the pager
        // take it over.
        if (canScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false tells the parent this view did not consume the event, so no drag paging
        // happens.
        if (canScroll) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }
}
