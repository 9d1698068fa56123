/*
 * Reserves a gap above each list item that starts a new tag group and paints a grey band with the
 * tag in it. startsGroup compares an item's tag with the one before it; getItemOffsets uses it to
 * make room and onDraw to find where to paint. data must hold the adapter's items in the same
 * order, since adapter positions index into it.
 */
package me.mz.lanrorix.view.IndexRecyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

import me.mz.lanrorix.bean.PinyinIndexedBean;

/**
 * Draws a tag header (e.g. "A") above the first item of each tag group of the list.
 */
public class IndexHeaderDecoration extends RecyclerView.ItemDecoration {

    private final List<? extends PinyinIndexedBean> data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;

    public IndexHeaderDecoration(Context context, List<? extends PinyinIndexedBean> data) {
        this.data = data;
        // A 28 dp header; at density 3 that is 84 px, with 42 px text.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(headerHeight / 2f);
    }

    private boolean startsGroup(int position) {
        // Out-of-range positions, such as the -1 RecyclerView gives a child that is no longer
        // bound, never start a group.
        if (position < 0 || position >= data.size()) {
            return false;
        }
        String tag = data.get(position).getBaseIndexTag();
        // Position 0 always starts a group; a null tag after it never does.
        return position == 0 || (tag != null && !tag.equals(data.get(position - 1).getBaseIndexTag()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, startsGroup(parent.getChildAdapterPosition(view)) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsGroup(position)) {
                continue;
            }
            // The band sits in the reserved gap just above the child and its top margin.
            int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            // One paint does both fill and text, so its colour is set before each.
            paint.setColor(Color.rgb(238, 238, 238));
            c.drawRect(parent.getPaddingLeft(), bottom - headerHeight, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
            paint.setColor(Color.GRAY);
            // Example: an 84 px band with 42 px text puts the baseline 21 px plus the descent
            // above the band's bottom.
            c.drawText(data.get(position).getBaseIndexTag(), parent.getPaddingLeft() + headerHeight / 2f,
                    bottom - (headerHeight - paint.getTextSize()) / 2f - paint.descent(), paint);
        }
    }
}
