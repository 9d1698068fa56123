/*
 * Hides its top view by scrolling itself while a nested scrolling child scrolls, then leaves
 * scrolling to the child once the top view is gone. onNestedPreScroll and onNestedPreFling take
 * the child's scroll or fling while the top view is partly shown. Flings run on the OverScroller,
 * and computeScroll applies its positions. scrollTo keeps the offset between 0 and scrollRange,
 * the top view's measured height.
 */
package me.lanrorix.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import me.mz.lanrorix.R;

public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {

    private View topView;
    private OverScroller scroller;
    private boolean sticky = false;
    private int scrollRange;
    private Context context;
    private View frameLayout;

    public StickyNavLayout(Context context) {
        super(context);
        scroller = new OverScroller(context);
        this.context = context;
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        this.context = context;
    }

    public StickyNavLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        this.context = context;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        Log.e("StickyNavLayout", "onNestedScrollAccepted");
    }

    @Override
    public void onStopNestedScroll(View child) {
        Log.e("StickyNavLayout", "onStopNestedScroll");
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        Log.e("StickyNavLayout", "onNestedScroll");
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        Log.e("StickyNavLayout", "onNestedFling");
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Scrolling content up takes the whole dy until the top view is hidden. Scrolling down
        // takes it only once the target cannot scroll up further, so the list returns to its top
        // before the header comes back.
        boolean hideTop = dy > 0 && getScrollY() < scrollRange;
        boolean showTop = dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target, -1);
        if (hideTop || showTop) {
            // scrollTo clamps the result: at scrollY 280 with range 300, a dy of 50 stops at 300.
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Once fully collapsed, the child flings on its own; before that this layout takes the
        // fling.
        if (getScrollY() >= scrollRange) {
            return false;
        }
        flingScroll((int) velocityY);
        return true;
    }

    public void flingScroll(int velocityY) {
        // The fling limits keep the end position between 0 and scrollRange, and computeScroll
        // moves the layout one step per frame.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, scrollRange);
        invalidate();
    }

    @Override
    public int getNestedScrollAxes() {
        return SCROLL_AXIS_NONE;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollRange = topView.getMeasuredHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views must exist in the inflated layout, since measuring and the scroll range use
        // them.
        topView = findViewById(R.id.top_view);
        frameLayout = findViewById(R.id.frame_layout);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return true;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Unless sticky, the first child is measured at its full height and the layout is made as
        // tall as the top view plus the frame. That leaves scrollRange pixels to scroll.
        if (!sticky) {
            View child = getChildAt(0);
            int childWidthSpec = widthMeasureSpec;
            int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);

            frameLayout.getLayoutParams().height = getMeasuredHeight();
            setMeasuredDimension(getMeasuredWidth(), topView.getMeasuredHeight() + frameLayout.getMeasuredHeight());
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) {
            y = 0;
        }

        if (y > scrollRange) {
            y = scrollRange;
        }

        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

}
