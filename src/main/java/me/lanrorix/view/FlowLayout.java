package me.lanrorix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import me.mz.lanrorix.R;

/**
 * Layout that places its children from left to right and starts a new line
 * when a child no longer fits into the available width. The gaps between the
 * children are set by the {@link #setVerticalSpacing(int)} and
 * {@link #setHorizontalSpacing(int)} methods.
 */
public class FlowLayout extends FrameLayout {
    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices 0 and 1 follow the attribute order in the FlowLayout styleable, so reordering it
        // swaps the two spacings. Both default to 0 px.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            horizontalSpacing =
                    a.getDimensionPixelSize(0, 0);
            verticalSpacing = a.getDimensionPixelSize(1, 0);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading a dimension
            // throws.
            a.recycle();
        }
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrapping is decided against this width. The height is computed from the children below.
        int width =
                resolveSize(MeasureSpec.getSize(widthMeasureSpec),
                        widthMeasureSpec);

        // The views start making horizontal space and when they reach
        // the available width, start over from left edge:
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        int linemax = 0; // The largest child height of the current line

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();

            // A child moves to the next line when its right edge plus right padding would exceed
            // the width, unless it already starts a line. Spacing is only added after a child has
            // been placed.
            int totalW = xpos + childw + getPaddingRight();

            if (totalW > width && xpos > getPaddingLeft()) {
                xpos = getPaddingLeft();
                ypos += linemax + verticalSpacing;
                linemax = childh;
            }
            linemax = Math.max(childh, linemax);

            xpos += childw + horizontalSpacing;
        }

        // For example, with width 100, no padding, spacing 10 and children 60x40 and 60x30: the
        // second child wraps to y = 50, giving a height of 50 + 30 = 80.
        int realH = ypos + linemax + getPaddingBottom();

        setMeasuredDimension(width, resolveSize(realH, heightMeasureSpec));
    }

    /**
     * Repeats the wrapping rules of onMeasure using the final width. Both must stay in step, or
     * children land outside the measured height.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        int linemax = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();
            if (xpos + childw + getPaddingRight() > width && xpos > getPaddingLeft()) {
                xpos = getPaddingLeft();
                ypos += linemax + verticalSpacing;
                linemax = childh;
            }
            linemax = Math.max(childh, linemax);

            child.layout(xpos, ypos, xpos + childw, ypos + childh);
            xpos += childw + horizontalSpacing;
        }
    }

}
