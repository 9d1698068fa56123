/*
 * FrameLayout whose last child is a panel that ViewDragHelper slides between top 0 (open) and
 * minus its height plus TOP_OFFSET (closed). onFinishInflate inserts a full-size mask just below
 * the panel. If the panel is a ViewGroup, it also adds a title strip TOP_OFFSET pixels tall inside
 * it. onSizeChanged stores the panel height once and posts an init runnable. open and close set
 * the state, show or hide the mask and start a smooth slide that computeScroll drives. The
 * listener is called when the slide ends, or at once when no slide is needed.
 */
package me.lanrorix.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Frame with a panel (its last child, secondView) that hangs from the top: open shows it all,
 * close pulls it up so only TOP_OFFSET pixels, the title strip, stay visible. A mask under the
 * panel dims the rest; tapping the mask closes, tapping the title opens.
 */
public class DragViewGroup extends FrameLayout {

    public interface DragStateListener {
        void onDragStateChanged(boolean finish);
    }

    /**
     * Pixel height of the title strip, and of the part of the panel still showing when closed.
     */
    static final int TOP_OFFSET = 100;

    View secondView;
    View maskView;
    /**
     * Recorded once in onSizeChanged; while it is zero, close() slides to top 100 instead.
     */
    int secondViewHeight;
    private TextView titleView;
    private final ViewDragHelper dragHelper;
    private DragStateListener openListener;
    private boolean open;
    /**
     * True only while a slide started by slideTo is running, so computeScroll reports its end once
     * and not on every redraw.
     */
    private boolean settling;

    public DragViewGroup(Context context) {
        this(context, null);
    }

    public DragViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragViewGroupDragCallback(this));
        maskView = new View(context);
        maskView.setAlpha(0f);
        maskView.setOnClickListener(new DragViewGroupCloseListener(this));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xffffffff);
        titleView.setOnClickListener(new DragViewGroupOpenListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no children there is no panel, so secondView stays null and slideTo does nothing.
        if (getChildCount() == 0) {
            return;
        }
        secondView = getChildAt(getChildCount() - 1);
        // Inserted at the panel's index, which moves the panel up one, so the mask draws above all
        // other children but under the panel.
        addView(maskView, getChildCount() - 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (secondView instanceof ViewGroup) {
            ((ViewGroup) secondView).addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TOP_OFFSET));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size change that finds a nonzero height records it, because the field
        // then stays nonzero.
        if (secondView != null && secondViewHeight == 0) {
            secondViewHeight = secondView.getMeasuredHeight();
            // Posted so the runnable runs after the current layout pass, not during it.
            post(new DragViewGroupInitRunnable(this));
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOpenListener(DragStateListener listener) {
        openListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        open = true;
        slideTo(0);
    }

    public void close() {
        open = false;
        // A 600-pixel panel goes to top -500, leaving 100 pixels showing.
        slideTo(-secondViewHeight + TOP_OFFSET);
    }

    private void slideTo(int top) {
        if (secondView == null) {
            return;
        }
        // the first placement is done by translation; the drag helper moves the top
        secondView.animate().translationY(0).setDuration(200).start();
        // The mask follows the new state before the slide starts: it shows while opening and is
        // gone while closing.
        maskView.setVisibility(open ? VISIBLE : GONE);
        if (dragHelper.smoothSlideViewTo(secondView, secondView.getLeft(), top)) {
            settling = true;
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (openListener != null) {
            openListener.onDragStateChanged(true);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (settling) {
            settling = false;
            if (openListener != null) {
                openListener.onDragStateChanged(true);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Unlike DragDownView there is no enable flag, so the helper alone decides whether to
        // intercept.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }
}
