/*
 * FrameLayout whose first child slides vertically under a ViewDragHelper driven by
 * DragDownViewDragCallback. open and close start a smooth slide to the view's height or to zero.
 * computeScroll advances the slide frame by frame. Once the helper is idle, settled() tells the
 * listener, but only when the last request was an open. dragEnabled gates both touch interception
 * and drag handling.
 */
package me.lanrorix.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A curtain that can be pulled down. Child 0 is the curtain (dragView), child 1 (if any) the
 * pull indicator shown while the curtain is shut. close() shuts the curtain (top 0), open()
 * slides it below the view and then tells the listener.
 */
public class DragDownView extends FrameLayout {

    public interface OnDragDownListener {
        void onDragDown(boolean somethingLoaded);
    }

    View dragView;
    View indicatorView;
    private final ViewDragHelper dragHelper;
    private OnDragDownListener openListener;
    private boolean dragEnabled = true;
    /**
     * Set by open and cleared by close, reset and settled, so the listener fires once per open and
     * never for a close.
     */
    private boolean opening;

    public DragDownView(Context context) {
        this(context, null);
    }

    public DragDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragDownViewDragCallback(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dragView = getChildAt(0);
        // With no second child a detached placeholder view is used, so reset() and the click
        // wiring never see null.
        indicatorView = getChildCount() > 1 ? getChildAt(1) : new View(getContext());
        indicatorView.setOnClickListener(new DragDownViewCloseListener(this));
    }

    public void setOpenListener(OnDragDownListener listener) {
        openListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void open() {
        opening = true;
        slideTo(getHeight());
    }

    public void close() {
        opening = false;
        slideTo(0);
    }

    /** Puts the curtain back at the top at once. */
    public void reset() {
        opening = false;
        // Stops any running slide first, so computeScroll does not carry on an old animation after
        // the jump.
        dragHelper.abort();
        if (dragView != null) {
            // Offsets by minus the current top to land at 0; a top of 800 is offset by -800.
            dragView.offsetTopAndBottom(-dragView.getTop());
        }
        indicatorView.setVisibility(VISIBLE);
    }

    private void slideTo(int top) {
        // smoothSlideViewTo returns false when the view is already at the target, so settled()
        // runs at once; it also runs at once when there is no drag view.
        if (dragView != null && dragHelper.smoothSlideViewTo(dragView, dragView.getLeft(), top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            settled();
        }
    }

    private void settled() {
        if (opening) {
            opening = false;
            if (openListener != null) {
                openListener.onDragDown(true);
            }
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the view one step and returns true while still moving; each step
        // posts the next frame.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            settled();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragEnabled && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, touches fall back to FrameLayout's default handling.
        if (!dragEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming to the helper.
        return true;
    }
}
