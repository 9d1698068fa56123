/*
 * RecyclerView item decoration that draws the theme's listDivider drawable after each visible
 * child: below it in a vertical list, or to its right in a horizontal one. It reserves matching
 * space through item offsets. The constructor reads the drawable from the context theme. The
 * orientation then picks both the drawing pass and the offset side.
 */
package me.mz.lanrorix.view.IndexRecyclerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    // 分割线Drawable
    protected Drawable divider;
    // 方向
    private int orientation;

    /**
     * The single theme attribute resolved in the constructor. Its drawable is read back at index 0
     * of the TypedArray.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray goes back to the pool right after the drawable is read. It must not be
        // touched after recycle.
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * 设置方向
     */
    public void setOrientation(int orientation) {
        // Only LinearLayout.HORIZONTAL or VERTICAL is accepted. Any other value throws before the
        // field is written, so the previous orientation stays.
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL)
            throw new IllegalArgumentException("invalid orientation");
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent ) {
        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 画垂直方向的
     */
    public void drawVertical(Canvas c,RecyclerView parent ) {
        // Each divider spans the parent's width minus its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // getChildCount covers only the children currently laid out, so dividers are drawn only
        // for visible items.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin. For example, child bottom 200,
            // bottomMargin 8 and an intrinsic height of 2 draw from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 画水平方向的
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts right of the child's right margin and is as wide as the
            // drawable's intrinsic width, over the parent's padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
