package me.lanrorix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Transparent layer over a video canvas: a tap pops a heart where the finger was and is reported
 * to the listener; showFavor replays a heart sent by the other side. Hearts are child views that
 * float up and fade, and are removed when done.
 */
public class FavorView extends FrameLayout {

    /** 1:1 canvases: the tap, as this view's size and the tap point inside it. */
    public interface FavorActionListener {
        void onFavor(int width, int height, float x, float y);
    }

    /** Mic rooms: a tap likes the user whose id is the tag of the canvas holding this view. */
    public interface FavorListener {
        void onFavorClick(int toUid);
    }

    /** A heart to show at a point of this view. */
    public static class FavorItem {
        public final float x;
        public final float y;

        public FavorItem(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    private FavorActionListener actionListener;
    private FavorListener favorListener;

    public FavorView(Context context) {
        super(context);
    }

    public FavorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFavorListener(FavorActionListener listener) {
        actionListener = listener;
    }

    public void setFavorListener(FavorListener listener) {
        favorListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (actionListener == null && favorListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            addHeart(x, y);
            if (actionListener != null) {
                actionListener.onFavor(getWidth(), getHeight(), x, y);
            }
            View v = this;
            while (v != null && !(v.getTag() instanceof Integer)) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (favorListener != null && v != null) {
                favorListener.onFavorClick((Integer) v.getTag());
            }
        }
        return true;
    }

    /** Replays a heart tapped on a view of width x height at (x, y), scaled to this view. */
    public void showFavor(int width, int height, float x, float y) {
        float sx = width > 0 ? x * getWidth() / width : getWidth() / 2f;
        float sy = height > 0 ? y * getHeight() / height : getHeight() / 2f;
        addHeart(sx, sy);
    }

    /** Shows number hearts at the item's point. */
    public void addFavor(FavorItem item, int number) {
        for (int i = 0; i < number; i++) {
            addHeart(item.x, item.y);
        }
    }

    private void addHeart(float x, float y) {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2764");
        heart.setTextColor(Color.rgb(252, 1, 119));
        heart.setTextSize(36);
        heart.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) x - heart.getMeasuredWidth() / 2;
        lp.topMargin = (int) y - heart.getMeasuredHeight() / 2;
        addView(heart, lp);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f,
                heart.getMeasuredWidth() / 2f, heart.getMeasuredHeight() / 2f));
        set.addAnimation(new TranslateAnimation(0, 0, 0, -getHeight() / 4f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(1200);
        set.setFillAfter(true);
        heart.startAnimation(set);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                removeView(heart);
            }
        }, 1200);
    }
}
