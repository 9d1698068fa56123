/*
 * Sorts the list it is given and maps touches on its letter rows to index tags. setSourceData
 * sorts the shared list and, outside index mode, rebuilds the rows from the data's tags. onDraw
 * splits the padded height into equal cells, one per tag. onTouchEvent maps a touch to a cell,
 * reports each newly entered cell to the listener and clears the selection on release.
 * getPositionByTag finds the first list position for a tag.
 */
package me.mz.lanrorix.view.IndexRecyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.mz.lanrorix.bean.PinyinIndexedBean;

/**
 * Side bar of index letters. Touching a letter shows it in the hint view and scrolls the list to
 * the first item carrying that tag. In index mode the bar shows A-Z and #, otherwise only the
 * tags the data has.
 */
public class IndexBar extends View {

    public interface OnIndexListener {
        void onIndexSelected(int index, String tag);

        void onIndexReleased();
    }

    /**
     * 27 fixed tags, the rows shown in index mode.
     */
    private static final String[] ALL_TAGS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    TextView hintTextView;
    LinearLayoutManager layoutManager;
    private List<? extends PinyinIndexedBean> sourceData;
    /**
     * Starts as all of ALL_TAGS and is replaced only by setSourceData when index mode is off.
     */
    private final List<String> tags = new ArrayList<String>();
    private boolean indexMode = true;
    private final OnIndexListener indexListener = new IndexBarListener(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row under the finger, drawn black; -1 while nothing is pressed.
     */
    private int pressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        Collections.addAll(tags, ALL_TAGS);
    }

    public IndexBar setHintView(TextView hintView) {
        hintTextView = hintView;
        return this;
    }

    public IndexBar setIndexMode(boolean indexMode) {
        this.indexMode = indexMode;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Sorts the list in place by tag and pinyin (the list is the adapter's) and rebuilds the tags. */
    @SuppressWarnings("unchecked")
    public IndexBar setSourceData(List<? extends PinyinIndexedBean> data) {
        sourceData = data;
        Collections.sort(data, new BeanIndexComparator(this));
        // indexMode is read only here, so setIndexMode must be called before setSourceData to
        // change the rows.
        if (!indexMode) {
            tags.clear();
            for (PinyinIndexedBean bean : data) {
                // contains keeps each tag once, however many items share it.
                if (!tags.contains(bean.getBaseIndexTag())) {
                    tags.add(bean.getBaseIndexTag());
                }
            }
            Collections.sort(tags, new StringIndexComparator(this));
        }
        invalidate();
        return this;
    }

    /** Position of the first item with this tag, -1 if none. */
    int getPositionByTag(String tag) {
        if (sourceData == null) {
            return -1;
        }
        // A linear scan; with the list sorted by tag, the first hit is the start of that tag's
        // group. tag must not be null.
        for (int i = 0; i < sourceData.size(); i++) {
            if (tag.equals(sourceData.get(i).getBaseIndexTag())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tags.isEmpty()) {
            return;
        }
        // Example: 540 px tall with no padding and 27 tags gives 20 px cells and a 16 px text
        // size, unless the width is under 20 px.
        float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / tags.size();
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < tags.size(); i++) {
            paint.setColor(i == pressedIndex ? Color.BLACK : Color.GRAY);
            // ascent is negative, so subtracting half of ascent plus descent puts the glyph's
            // middle at the cell's middle.
            float y = getPaddingTop() + cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(tags.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no rows the touch is not consumed.
        if (tags.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / tags.size();
                // Example: 20 px cells and y 95 give row 4, E in index mode; the clamp maps
                // touches above or below the bar to the first or last row.
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                index = Math.max(0, Math.min(index, tags.size() - 1));
                // Reporting only row changes keeps a finger moving within one cell from firing
                // again.
                if (index != pressedIndex) {
                    pressedIndex = index;
                    indexListener.onIndexSelected(index, tags.get(index));
                    invalidate();
                }
                return true;
            // Every other action, including up and cancel, ends the selection.
            default:
                pressedIndex = -1;
                indexListener.onIndexReleased();
                invalidate();
                return true;
        }
    }
}
