/* Stand-in for SwipeBackHelper (com.jude): one activity's swipe-back settings and the layout that slides and closes it. */
package com.jude.swipbackhelper;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackPage {
    private final Activity activity;
    private boolean enabled = true;
    private boolean disallowIntercept;
    private float sensitivity = 0.5f;
    private int scrimColor;
    private int edge = 50;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
    }

    /** setSwipeBackEnable. */
    public SwipeBackPage a(boolean enable) {
        enabled = enable;
        return this;
    }

    /** setDisallowInterceptTouchEvent: children get the touch first. */
    public SwipeBackPage b(boolean disallow) {
        disallowIntercept = disallow;
        return this;
    }

    /** setSwipeSensitivity: the content closes once dragged past (1 - sensitivity) of its width. */
    public SwipeBackPage a(float sensitivity) {
        this.sensitivity = sensitivity;
        return this;
    }

    /** setScrimColor: drawn over the uncovered part, fading as the content slides. */
    public SwipeBackPage b(int color) {
        scrimColor = color;
        return this;
    }

    /** setSwipeEdge: width in pixels of the left strip where a swipe may start. */
    public SwipeBackPage a(int edgePx) {
        edge = edgePx;
        return this;
    }

    /** Moves the decor view's content into a SwipeLayout. */
    void attach() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0 || decor.getChildAt(0) instanceof SwipeLayout) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeViewAt(0);
        SwipeLayout layout = new SwipeLayout(content);
        decor.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private class SwipeLayout extends FrameLayout {
        private final View content;
        private final int slop;
        private float downX;
        private boolean candidate, dragging;

        SwipeLayout(View content) {
            super(activity);
            this.content = content;
            slop = ViewConfiguration.get(activity).getScaledTouchSlop();
            addView(content);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            track(ev);
            return !disallowIntercept && dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            track(ev);
            if (!candidate) {
                return false;
            }
            float dx = Math.max(0, ev.getX() - downX);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE && dragging) {
                content.setTranslationX(dx);
                invalidate();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (dragging && action == MotionEvent.ACTION_UP && dx > getWidth() * (1 - sensitivity)) {
                    activity.finish();
                } else {
                    content.setTranslationX(0);
                    invalidate();
                }
                candidate = dragging = false;
            }
            return true;
        }

        /** A touch going down in the edge strip becomes a drag once it moves right past the touch slop. */
        private void track(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                candidate = enabled && downX <= edge;
                dragging = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && candidate && ev.getX() - downX > slop) {
                dragging = true;
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            float x = content.getTranslationX();
            if (x > 0 && Color.alpha(scrimColor) > 0 && getWidth() > 0) {
                int alpha = Math.round(Color.alpha(scrimColor) * (1 - x / getWidth()));
                canvas.save();
                canvas.clipRect(0, 0, x, getHeight());
                canvas.drawColor((alpha << 24) | (scrimColor & 0xffffff));
                canvas.restore();
            }
            super.dispatchDraw(canvas);
        }
    }
}
