/*
 * Lets the user drag a content child down from a top state into a lowered state and back, over a
 * black container that can host extra content. onInterceptTouchEvent takes over a gesture once it
 * passes the touch slop. onTouchEvent then moves the child with a damped offset through moveTarget
 * and reports progress to the SlideListener. On release, comparing the damped distance with half
 * of totalDragDistance decides between animateToRefresh and animateBackToTop. These start
 * animations on the background container, and applyAnimationProgress and applyFinalProgress move
 * the child from the saved starting offset and drag percent.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class VerticalSlideLayout extends FrameLayout {
    /**
     * The content child chosen by ensureTarget; drags move this view, and the background container
     * follows only in compare mode.
     */
    View target;
    private View backgroundLayout;
    /**
     * Id of the pointer whose y drives the drag, or INVALID_POINTER_ID (-1) after a release.
     */
    private int activePointerId;
    private Interpolator interpolator;
    /**
     * Y of the ACTION_DOWN that started the gesture; every drag distance is measured from it.
     */
    private float initialMotionY;

    /**
     * onDragThreshold fires only in the top state, with true once the damped drag reaches half of
     * totalDragDistance. onDragUp and onDragDown fire only in the lowered state while the finger
     * is above its start: onDragUp below that half and onDragDown at or past it.
     */
    public interface SlideListener {
        void onRefresh();

        void onDragThreshold(boolean isThreshold);

        void onReturnToTop();

        void onDragUp();
        void onDragDown();
    }

    /**
     * Gates onRefresh in animateToRefresh: a touch release sets it true, while setRefreshing
     * passes false so a programmatic refresh does not call the listener.
     */
    private boolean notifyRefresh;
    private int targetViewState = 1;
    private static final int TARGET_VIEW_AT_TOP = 1;
    private static final int TARGET_VIEW_AT_BOTTOM = 2;
    /**
     * In pixels. A release needs a damped drag of half this value, moveTarget caps the child's top
     * at it, and the child's bottom is kept at twice this value.
     */
    int totalDragDistance = 500;
    private SlideListener slideListener;
    /**
     * When true, the background container fills the padded area and moves with the child; when
     * false, onLayout gives it zero size.
     */
    private boolean isInCompare = false;
    private int touchSlop;
    /**
     * Damped drag distance divided by totalDragDistance; it sets the back-to-top duration and
     * shrinks toward zero during the animations.
     */
    float currentDragPercent;
    /**
     * Offset and percent captured when an animation starts, so each progress step is computed from
     * fixed starting values.
     */
    int startOffsetTop;
    float startDragPercent;
    /**
     * The targetY already applied in the lowered state, so each move shifts the child only by the
     * change; it is reset to 0 on release.
     */
    int lastOverScroll = 0;
    private final Animation toTopAnimation = new SlideExpandAnimation(this);
    private final Animation toBottomAnimation = new SlideAnimation(this);
    private final Animation holdAnimation = new SlideBackAnimation(this);
    private boolean isRefreshing;
    private boolean isBeingDragged;
    private int currentOffsetTop;

    /**
     * When false, onInterceptTouchEvent returns false, so no drag starts; finishRefresh sets it
     * back to true.
     */
    private boolean canDrag = true;

    public VerticalSlideLayout(Context context) {
        super(context);
        init(context);
    }

    public VerticalSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalSlideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        // Shared by both animations; a factor of 2 slows the end more strongly than the default
        // deceleration.
        this.interpolator = new DecelerateInterpolator(2f);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        backgroundLayout = new RelativeLayout(context);
        backgroundLayout.setBackgroundColor(Color.BLACK);
        // Added at index 0 so it draws beneath any later child; ensureTarget skips it when picking
        // the content child.
        addView(backgroundLayout, 0);
        // A ViewGroup normally skips its own drawing; this turns drawing back on for the layout.
        setWillNotDraw(false);
    }

    public void setTotalDragDistance(int totalDragDistance) {
        this.totalDragDistance = totalDragDistance;
    }

    public int getTotalDragDistance() {
        return totalDragDistance;
    }

    private void ensureTarget() {
        // Runs only while no child is chosen. The loop does not stop at the first match, so with
        // several children the last non-background one becomes the target.
        if (target == null && this.getChildCount() > 0) {
            for (int i = 0; i < this.getChildCount(); i++) {
                View child = this.getChildAt(i);
                if (child == this.backgroundLayout) continue;
                target = child;
                target.setClickable(true);
                Log.d("VerticalSlideLayout", "ensureTarget mTarget");
            }
        }
    }

    /**
     * The cast holds because init creates the background as a RelativeLayout.
     */
    public void addContent(View fragmentContent){
        ((RelativeLayout)backgroundLayout).addView(fragmentContent);
    }

    public void removeContent(){
        ((RelativeLayout)backgroundLayout).removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (this.target == null) return;
        // The child and the background both get the exact padded size. A 1080 x 1920 layout with
        // 20 px padding on each side measures them at 1040 x 1880.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth()
                - this.getPaddingRight() - this.getPaddingLeft(), MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredHeight()
                - this.getPaddingTop() - this.getPaddingBottom(), MeasureSpec.EXACTLY);
        this.target.measure(widthMeasureSpec, heightMeasureSpec);
        backgroundLayout.measure(widthMeasureSpec, heightMeasureSpec);
        Log.i("VerticalSlideLayout", "widthMeasureSpec = " + widthMeasureSpec + " , heightMeasureSpec = " + heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        if(target == null){
            return;
        }
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();
        final int left = this.getPaddingLeft();
        final int top = this.getPaddingTop();
        final int right = this.getPaddingRight();
        final int bottom = this.getPaddingBottom();

        // The top follows currentOffsetTop, so a relayout keeps the current drag position. The
        // bottom is fixed at twice totalDragDistance, for example 1000 px with the default 500,
        // whatever the measured height.
        target.layout(left, top + currentOffsetTop, left + width - right,
                this.getTotalDragDistance() * 2);
        Log.d("VerticalSlideLayout", "onLayout mTarget left" + left + " top:" + (top + currentOffsetTop)
                + " right:" + (left + width - right) + " bottom:" + this.getTotalDragDistance() * 2);
        if(isInCompare){
            this.backgroundLayout.layout(left, top, left + width- right, top + height- bottom);
        }else{
            // Outside compare mode the background collapses to an empty rectangle and takes no
            // space on screen.
            this.backgroundLayout.layout(0, 0, 0, 0);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || !canDrag) {
            return false;
        }
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // In the top state, moveTarget(0) leaves the child where it is but re-reads
                // currentOffsetTop from its current top and caps it.
                if(targetViewState != TARGET_VIEW_AT_BOTTOM){
                    moveTarget(0, true);
                }
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                this.isBeingDragged = false;
                final float initialMotionY = getMotionY(event, activePointerId);
                Log.d("VerticalSlideLayout", "onInterceptTouchEvent action down initialMotionY:" + initialMotionY);
                // A missing pointer index makes getMotionY return -1, and the gesture is not
                // intercepted.
                if (initialMotionY == -1) {
                    return false;
                }
                this.initialMotionY = initialMotionY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    return false;
                }
                final float py = getMotionY(event, activePointerId);
                Log.d("VerticalSlideLayout", "onInterceptTouchEvent action move y:" + py);

                if (py == -1) {
                    return false;
                }
                final float yDiff = py - this.initialMotionY;
                Log.d("VerticalSlideLayout", "onInterceptTouchEvent action move yDiff:" + yDiff + " mTouchSlop:" + touchSlop +
                        " mInitialMotionY:" + this.initialMotionY);
                // A downward move past the slop claims the gesture in either state; with a slop of
                // 24 px, a move from y 300 to 330 gives 30 and claims it. An upward move past the
                // slop claims it only in the lowered state.
                if (yDiff > touchSlop  && !isBeingDragged) {
                    isBeingDragged = true;
                }
                if (targetViewState == TARGET_VIEW_AT_BOTTOM && yDiff < 0 && Math.abs(yDiff) > touchSlop){
                    isBeingDragged = true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // If the tracked finger lifts, tracking moves to another finger so the next move
                // still finds a valid index.
                onPointerUp(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
        }

        Log.d("VerticalSlideLayout", "action:" + action + " onInterceptTouchEvent:" + isBeingDragged + " mActivePointerId:" + activePointerId +" mIsBeingDragged:" + isBeingDragged);
        // Returning true takes the rest of the gesture from the children and sends it to
        // onTouchEvent.
        return isBeingDragged;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a gesture this layout intercepted is handled here; otherwise FrameLayout's default
        // handling runs.
        if (isBeingDragged) {
            final int pointerIndex;
            final int action = MotionEventCompat.getActionMasked(event);
            Log.d("VerticalSlideLayout", "onTouchEvent action:" + action);

            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    pointerIndex = MotionEventCompat.getActionIndex(event);
                    // The new finger takes over, but distances are still measured from
                    // initialMotionY of the first finger's ACTION_DOWN.
                    this.activePointerId = MotionEventCompat.getPointerId(event, pointerIndex);

                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    onPointerUp(event);
                    break;


                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                        return false;
                    }
                    lastOverScroll = 0;
                    pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                    float py = MotionEventCompat.getY(event, pointerIndex);
                    // The finger distance is damped to 60% before it is compared with half of
                    // totalDragDistance. With 500, a 420 px pull gives 252, which reaches 250 and
                    // switches the state, while a 400 px pull gives 240 and falls back.
                    float overScrollTop = (py - initialMotionY) * 0.6f;
                    Log.d("VerticalSlideLayout", "onTouchEvent action up py:" + py + " mInitialMotionY:" + initialMotionY + " overScrollTop" + overScrollTop);
                    isBeingDragged = false;
                    if (Math.abs(overScrollTop) >= totalDragDistance / 2) {
                        // isRefreshing and notifyRefresh are set before animateToRefresh so that
                        // it calls onRefresh instead of animating back; the state changes to
                        // lowered afterwards.
                        if (targetViewState == TARGET_VIEW_AT_TOP) {
                            isRefreshing = true;
                            notifyRefresh = true;
                            animateToRefresh();
                            Log.d("VerticalSlideLayout", "onTouchEvent scroll over half mTotalDragDistance action up TARGET_VIEW_AT_TOP targetViewState:" + targetViewState);
                            targetViewState = TARGET_VIEW_AT_BOTTOM;
                        } else {
                            targetViewState = TARGET_VIEW_AT_TOP;
                            isRefreshing = false;
                            animateBackToTop();
                            Log.d("VerticalSlideLayout", "onTouchEvent scroll over half mTotalDragDistance action up TARGET_VIEW_AT_BOTTOM targetViewState:" + targetViewState);
                        }
                    } else {
                        if (targetViewState == TARGET_VIEW_AT_TOP) {
                            isRefreshing = false;
                            animateBackToTop();
                            Log.d("VerticalSlideLayout", "onTouchEvent scroll less half mTotalDragDistance TARGET_VIEW_AT_TOP");
                        } else {
                            // A short drag in the lowered state keeps it lowered by running the
                            // hold animation again, which also calls onRefresh again.
                            isRefreshing = true;
                            notifyRefresh = true;
                            animateToRefresh();
                            Log.d("VerticalSlideLayout", "onTouchEvent scroll less half mTotalDragDistance TARGET_VIEW_AT_BOTTOM");
                        }
                    }
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    return false;
                }

                case MotionEvent.ACTION_MOVE: {
                    final int index = MotionEventCompat.findPointerIndex(event, activePointerId);
                    Log.d("VerticalSlideLayout", "onTouchEvent action move pointerIndex:" + index);
                    if (index < 0) {
                        return false;
                    }
                    float py = MotionEventCompat.getY(event, index);
                    final float yDiffOriginal = py - initialMotionY;
                    // The distance is taken as absolute and damped to 60%, so pulls in either
                    // direction give a non-negative yDiff and drag percent.
                    final float yDiff = Math.abs(yDiffOriginal) * 0.6f;
                    currentDragPercent = yDiff / totalDragDistance;
                    if (yDiff >= totalDragDistance / 2) {
                        if (slideListener != null) {
                            // Listener calls repeat on every move event, not only when the
                            // threshold is first crossed.
                            if(targetViewState == TARGET_VIEW_AT_TOP) {
                                slideListener.onDragThreshold(true);
                            }else if(yDiffOriginal < 0) {
                                slideListener.onDragDown();
                            }
                        }
                    } else {
                        if (slideListener != null && targetViewState == TARGET_VIEW_AT_TOP) {
                            slideListener.onDragThreshold(false);
                        }else if (slideListener != null && targetViewState == TARGET_VIEW_AT_BOTTOM && yDiffOriginal < 0) {
                            slideListener.onDragUp();
                        }
                    }
                    Log.d("VerticalSlideLayout", "onTouchEvent action move mCurrentDragPercent:" + currentDragPercent);
                    if (currentDragPercent < 0) {
                        return false;
                    }
                    // damped drag: movement past the drag distance is slowed by a tension curve
                    final float boundedDragPercent = Math.min(1f, Math.abs(currentDragPercent));
                    final float extraOS = Math.abs(yDiff) - totalDragDistance;
                    final float slingshotDist = totalDragDistance;
                    // Worked example with totalDragDistance 500 and a 1000 px pull: yDiff 600,
                    // bounded percent 1, extraOS 100, tension input 0.2, tensionPercent (0.05 -
                    // 0.0025) * 2 = 0.095, extraMove 23.75, targetY 523. Below 500 damped px the
                    // tension part is 0 and targetY equals yDiff.
                    final float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
                    final float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
                    final float extraMove = slingshotDist * tensionPercent / 2;
                    int targetY = (int) ((slingshotDist * boundedDragPercent) + extraMove);
                    Log.d("VerticalSlideLayout", "onTouchEvent boundedDragPercent:" + boundedDragPercent + " extraOS:" + extraOS + " slingshotDist:" + slingshotDist
                            + " tensionSlingshotPercent:" + tensionSlingshotPercent + " tensionPercent:" + tensionPercent + " extraMove:" + extraMove + " targetY:" + targetY + " mCurrentOffsetTop:" + currentOffsetTop
                            + " targetViewState:" + targetViewState);

                    if (targetViewState == TARGET_VIEW_AT_TOP) {
                        // Moves by the difference so the child's top lands on targetY; moveTarget
                        // then caps it at totalDragDistance, so the 523 above ends at 500.
                        moveTarget(targetY - currentOffsetTop, true);
                    } else {
                        // In the lowered state the child moves only while it is below the top and
                        // the finger is above its start. It shifts up by the change since the last
                        // move: targetY 120 and then 180 move it by -120 and then -60.
                        if (currentOffsetTop > 0 && yDiffOriginal < 0) {
                            moveTarget(-(targetY - lastOverScroll), true);
                            lastOverScroll = targetY;
                        }
                    }
                    // offsetTopAndBottom shifts the bottom edge too, so the bottom is put back at
                    // twice totalDragDistance after each move.
                    target.setBottom(this.getTotalDragDistance() * 2);
                    break;
                }

            }

            // Every event of an intercepted gesture is consumed here, except UP, CANCEL and a move
            // whose pointer is gone, which return false.
            return true;
        }

        return super.onTouchEvent(event);

    }

    private void onPointerUp(MotionEvent event) {
        final int pointerIndex = MotionEventCompat.getActionIndex(event);
        final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);

        if (pointerId == activePointerId) {
            // POINTER_UP means at least two fingers are down, so the other of the first two
            // indexes becomes the tracked finger.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
        }
    }

    private float getMotionY(MotionEvent ev, int activePointerId) {
        final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (pointerIndex < 0) {
            // Both callers treat -1 as a missing pointer.
            return -1;
        }
        return MotionEventCompat.getY(ev, pointerIndex);
    }


    void moveTarget(int offset, boolean requiresUpdate) {
        // Shifts the child's top and bottom by offset. The background follows only in compare
        // mode, and its top is never left below the layout's top edge.
        target.offsetTopAndBottom(offset);
        if(isInCompare){
            backgroundLayout.offsetTopAndBottom(offset);
            if(backgroundLayout.getTop() >0)
                backgroundLayout.setTop(0);
        }
        currentOffsetTop = target.getTop();
        // Caps the top at totalDragDistance: an offset that takes the top to 523 with the default
        // 500 leaves it at 500. There is no lower cap.
        if (currentOffsetTop > this.getTotalDragDistance()) {
            currentOffsetTop = this.getTotalDragDistance();
            target.setTop(currentOffsetTop);
        }

        final float scale = (currentOffsetTop + 0.0f) / (this.totalDragDistance * 2 + 0.0f);
        Log.i("VerticalSlideLayout", " scale = "+scale + "  mTarget.getTop() = "+target.getTop()+" mTarget.getBottom() = "+ target.getBottom() +
                "　mCurrentOffsetTop = "+currentOffsetTop +" offset = "+offset);

        // An explicit invalidate is issued only below API 11, and the animation progress methods
        // pass false to skip it.
        if (requiresUpdate && Build.VERSION.SDK_INT < 11) {
            invalidate();
        }
    }

    public void setRefreshing(boolean refreshing) {
        // Does nothing when the value already matches; the listener is never notified from here
        // because notify is false.
        if (isRefreshing != refreshing) {
            updateRefreshing(refreshing, false );
        }
    }

    private void updateRefreshing(boolean refreshing, boolean notify) {
        if (isRefreshing != refreshing) {
            notifyRefresh = notify;
            // The animation methods read the child's top, which needs the content child picked
            // first.
            ensureTarget();
            isRefreshing = refreshing;
            if (isRefreshing) {
                animateToRefresh();
            } else {
                animateBackToTop();
            }
        }
    }

    private void animateBackToTop() {
        startOffsetTop = currentOffsetTop;
        startDragPercent = currentDragPercent;
        // The duration scales with the drag: a drag percent of 0.6 gives 420 ms and a percent of 0
        // gives 0 ms.
        long animationDuration = Math.abs((long) (700 * startDragPercent));
        Log.d("VerticalSlideLayout", "animationDuration = " + animationDuration);
        toTopAnimation.reset();
        toTopAnimation.setDuration(animationDuration);
        toTopAnimation.setInterpolator(interpolator);
        // Clearing first replaces any hold or back-to-top animation already running on the
        // background.
        backgroundLayout.clearAnimation();
        backgroundLayout.startAnimation(toTopAnimation);
        // The state and the onReturnToTop call happen when the animation starts, not when it ends.
        targetViewState = TARGET_VIEW_AT_TOP;
        if(slideListener != null){
            slideListener.onReturnToTop();
        }
    }

    private void animateToRefresh() {
        startOffsetTop = currentOffsetTop;
        startDragPercent = currentDragPercent;
        holdAnimation.reset();
        // The hold always lasts 700 ms, whatever the drag distance.
        holdAnimation.setDuration(700);
        holdAnimation.setInterpolator(interpolator);
        backgroundLayout.clearAnimation();
        backgroundLayout.startAnimation(holdAnimation);

        // When not refreshing, the back-to-top animation starts right away and replaces the hold
        // animation on the background.
        if (isRefreshing) {
            if (notifyRefresh && slideListener != null) {
                slideListener.onRefresh();
            }
        } else {
            animateBackToTop();
        }

        currentOffsetTop = target.getTop();
    }

    void applyAnimationProgress(float progress) {
        // Moves linearly from startOffsetTop to 0: with a start of 400 and progress 0.25 the top
        // becomes 300, and moveTarget is given the difference from the current top.
        final int offsetTop = startOffsetTop - (int)(startOffsetTop * progress);
        float dragPercent = startDragPercent * (1-progress);
        int targetTop = offsetTop - target.getTop();
        currentDragPercent = dragPercent;
        moveTarget(targetTop, false);
    }

    final void applyFinalProgress(float interpolatedValue) {
        // Each step moves the child's top to totalDragDistance, for example 500, whatever the
        // value passed in. Meanwhile the drag percent decays as startDragPercent squared times (1
        // - value), so 0.6 and 0.5 give 0.18.
        int targetTop = totalDragDistance - target.getTop();
        currentDragPercent = startDragPercent * startDragPercent * (1-interpolatedValue);
        moveTarget(targetTop, false);
    }

    public void finishRefresh() {
        // Clears the refresh state and starts the return to the top, which also calls
        // onReturnToTop, then empties the background container and re-enables dragging.
        isRefreshing = false;
        animateBackToTop();
        removeContent();
        setCanDrag(true);
    }


    public void setIsInCompare(boolean isInCompare){
        // Only onLayout and moveTarget read this, and no relayout is requested here, so the change
        // shows on the next layout or move.
        this.isInCompare = isInCompare;
    }

    public void setCanDrag(boolean canDrag){
        this.canDrag = canDrag;
    }

    public void setOnSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }
}
