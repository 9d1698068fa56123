/*
 * Wraps the caller's adapter so that header views appear as whole rows above the grid items.
 * Headers and their selectable flags are kept in two parallel lists filled by addHeaderView;
 * setAdapter then inserts a HeaderAdapter that reserves headers × columns cells in front of the
 * inner adapter's items and shifts every other position by that offset. The first cell of each
 * header row holds the header inside a FullWidthLayout measured to the grid's full inner width,
 * and the rest of the row is blank spacers.
 */
package me.lanrorix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header rows above the items. Each header takes one row: its first
 * cell holds the header stretched over the grid's width, the other cells stay empty.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> headers = new ArrayList<View>();
    private final List<Boolean> selectable = new ArrayList<Boolean>();

    public GridViewWithHeaderAndFooter(Context context) {
        this(context, null);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets a header cell draw past its own column into the empty cells beside it.
        setClipChildren(false);
    }

    /** Call before setAdapter. */
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        headers.add(v);
        selectable.add(isSelectable);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(headers.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    private int columns() {
        int n = getNumColumns();
        // Falls back to one column when the grid reports none, so the header counts and the
        // divisions and modulos below stay valid.
        return n > 0 ? n : 1;
    }

    /** Header cell: measured and laid out over the whole grid width. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridView grid = GridViewWithHeaderAndFooter.this;
            // The grid's width less its horizontal padding, e.g. 1080 - 16 - 16 = 1048, forced
            // exactly so the header spans every column.
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter inner;

        HeaderAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    // Changes in the wrapped adapter are passed on so the grid refreshes.
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Example with 2 headers and 3 columns: positions 0 to 5 are header cells and return
            // null, and position 7 maps to inner item 1.
            return position < headerCells() ? null : inner.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : inner.getItemId(position - headerCells());
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < headerCells()) {
                // Only the first cell of a header row can be enabled, and only if that header was
                // added as selectable.
                return position % columns() == 0 && selectable.get(position / columns());
            }
            return inner.isEnabled(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Header cells are typed IGNORE so the grid never recycles them into other positions.
            return position < headerCells() ? ITEM_VIEW_TYPE_IGNORE : inner.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return inner.getView(position - headerCells(), convertView, parent);
            }
            View header = headers.get(position / columns());
            if (position % columns() != 0) {
                View empty = new View(parent.getContext());
                // The spacer takes the header's current height, which is zero before the header
                // has been laid out.
                empty.setMinimumHeight(header.getHeight());
                return empty;
            }
            // A view can have only one parent, so the header is detached from the holder built on
            // an earlier call before joining the new one.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            FullWidthLayout holder = new FullWidthLayout(parent.getContext());
            holder.addView(header);
            return holder;
        }
    }
}
