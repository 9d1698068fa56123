/*
 * Sizes its visible children as a grid of halves, then places them left to right in wrapped rows.
 * onMeasure lets FrameLayout measure, then measures each visible child again with exact specs.
 * Those specs come from measureChildWidth and measureChildHeight and depend on how many children
 * are visible and each child's position among them. onLayout replaces FrameLayout's placement: it
 * groups children that are not gone into lines that fit the padded width, records each line's
 * height and width, and stacks the lines top to bottom. For example, three visible children in
 * 600x800 of space become 300x400, 300x400 side by side, and 600x400 below them.
 */
package me.lanrorix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dev.tools.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SquareLayout extends FrameLayout {

    private Context context;
    public SquareLayout(Context context) {
        super(context);
        this.context = context;
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SquareLayout(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private int minWidth = Integer.MAX_VALUE;

    private int lineLimit = Integer.MAX_VALUE;

    protected List<List<View>> lines = new ArrayList<>();
    protected List<Integer> lineHeights = new ArrayList<>();
    protected List<Integer> lineWidths = new ArrayList<>();
    private List<View> currentLine = new ArrayList<>();

    @Override
    public void addView(View child) {
        super.addView(child);
        LogUtils.debug("SaqureLayout","addView");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout's own size comes from FrameLayout's measure; only the children's sizes are
        // replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        LogUtils.debug("SaqureLayout", "OnMeasure parentWidth:" + width + " height:" + height);
        int widthMeasure = getMeasuredWidth();
        int heightMeasure = getMeasuredHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int availableWidth = widthMeasure - paddingRight - paddingLeft;
        int availableHeight = heightMeasure - paddingTop - paddingBottom;
        int count = getChildCount();
        // Visible children are counted first because every child's size depends on the total.
        int visibleChildCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                visibleChildCount++;
            }
        }

        // The grid specs go to the visible children in order; the position counts only visible ones.
        int position = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            int childWidthSpec = measureChildWidth(visibleChildCount, position, availableWidth);
            int childHeightSpec = measureChildHeight(visibleChildCount, position, availableHeight);
            position++;
            child.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places the children first, then every child that is not gone is laid out
        // again below, so the lines decide the final positions.
        super.onLayout(changed, left, top, right, bottom);
        // The line lists are rebuilt from scratch on each layout pass.
        lines.clear();
        currentLine.clear();
        lineHeights.clear();
        lineWidths.clear();
        int childCount = getChildCount();
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        LogUtils.debug("SaqureLayout", "onLayout childCount:" + childCount + " width:" + width);
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // The cast needs margin-capable params, which FrameLayout's own params are.
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //当前行不足
            if (lineWidth + childWidth + layoutParams.leftMargin + layoutParams.rightMargin  >
                    width - getPaddingLeft() - getPaddingRight()) {

                lineHeights.add(lineHeight);
                lines.add(currentLine);
                lineWidths.add(lineWidth);
                lineWidth = 0;
                lineHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin;
                currentLine = new ArrayList<>();
            }

            lineWidth += childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + layoutParams.topMargin
                    + layoutParams.bottomMargin);
            currentLine.add(child);
        }

        // The last line is still open when the loop ends and is added here.
        lineHeights.add(lineHeight);
        lineWidths.add(lineWidth);
        lines.add(currentLine);
        int left0 = getPaddingLeft();
        int top0 = getPaddingTop();

        int lineNum = lines.size();
        LogUtils.debug("SaqureLayout", "onLayout lineNum:" + lineNum);
        for (int i = 0; i < lineNum; i++) {
            currentLine = lines.get(i);
            lineHeight = lineHeights.get(i);

            left = getPaddingLeft();
            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
                int leftChild = left + layoutParams.leftMargin;
                // Each child sits at its line's top plus its top margin; shorter children are not
                // centered in a taller line.
                int topChild = top0 + layoutParams.topMargin;
                int rightChild = leftChild + child.getMeasuredWidth();
                int bottomChild = topChild + child.getMeasuredHeight();
                child.layout(leftChild, topChild, rightChild, bottomChild);
                left += (child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin);
            }
            // The next line starts below the tallest child of this one, margins included.
            top0 += lineHeight;
        }
    }

    /**
     * Full width for one or two children. With three, the first two get half and the third full
     * width; with four or more, all get half.
     */
    private int measureChildWidth(int count, int position, int availableWidth) {
        if (count <= 2) {
            return MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);
        } else if (count == 3) {
            if (position < 2) {
                return MeasureSpec.makeMeasureSpec(availableWidth / 2, MeasureSpec.EXACTLY);
            } else {
                return MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);
            }
        } else if (count == 4) {
            return MeasureSpec.makeMeasureSpec(availableWidth / 2, MeasureSpec.EXACTLY);
        } else {
            return MeasureSpec.makeMeasureSpec(availableWidth / 2, MeasureSpec.EXACTLY);
        }
    }

    /**
     * Full height for a single child and half for any more, so five or more children need more
     * than two rows of height.
     */
    private int measureChildHeight(int count, int position, int availableHeight) {
        if (count == 1) {
            return MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
        } else {
            return MeasureSpec.makeMeasureSpec(availableHeight / 2, MeasureSpec.EXACTLY);
        }
    }
}
