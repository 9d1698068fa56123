/*
 * Lays out up to four children against the corners of the container and sizes itself from them.
 * onMeasure measures the children with the parent's specs and asks for the wider of the two rows
 * and the taller of the two columns, unless a spec is EXACTLY. onLayout then pins each child at
 * its measured size against the corner its index selects, using the container's final width and
 * height.
 */
package me.lanrorix.view;

import android.view.View;
import android.view.ViewGroup;

public class VideoViewContainer extends ViewGroup {

    protected VideoViewContainer() {
        super(null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Each visible child is measured against the container's specs and its own layout params;
        // GONE children are skipped.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        final int count = getChildCount();
        int widthTop = 0;
        int widthBottom = 0;
        int heightRight = 0;
        int heightLeft = 0;

        int width = 0;
        int height = 0;
        // children 0..3 are placed in the four corners: top-left, top-right, bottom-left, bottom-right
        for (int i = 0; i < count; i++) {
            final View v = getChildAt(i);
            final int w = v.getMeasuredWidth();
            final int h = v.getMeasuredHeight();
            if (i == 0 || i == 1) {
                widthTop += w;
            }
            if (i == 2 || i ==3) {
                widthBottom += w;
            }
            if (i == 0 || i == 2) {
                heightLeft += h;
            }
            if (i == 1 || i ==3) {
                heightRight += h;
            }
        }

        // Example: children of 200x100, 300x150, 250x120 and 100x80 give rows of 500 and 350 and
        // columns of 220 and 230, so the container asks for 500 x 230. Children past index 3 are
        // measured but add nothing.
        width = Math.max(widthTop, widthBottom);
        height = Math.max(heightLeft, heightRight);

        // Only EXACTLY replaces the computed size; under AT_MOST and UNSPECIFIED the computed size
        // is kept as it is.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = sizeWidth;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = sizeHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        for (int index = 0; index < count; index++) {
            final View v = getChildAt(index);
            final int w = v.getMeasuredWidth();
            final int h = v.getMeasuredHeight();
            final int childLeft;
            final int childTop;
            switch (index) {
                case 0:
                    childLeft = 0;
                    childTop = 0;
                    break;
                case 1:
                    // Right-hand children align to the final width: with a 1080 px container and a
                    // 300 px child, left is 780. If the container is narrower than the two
                    // children together, they overlap.
                    childLeft = this.getWidth() - w;
                    childTop = 0;
                    break;
                case 2:
                    childLeft = 0;
                    childTop = this.getHeight() - h;
                    break;
                case 3:
                    childLeft = this.getWidth() - w;
                    childTop = this.getHeight() - h;
                    break;
                // Every child past index 3 is placed at the top-left at its measured size, on top
                // of child 0.
                default:
                    childLeft = 0;
                    childTop = 0;
                    break;
            }
            v.layout(childLeft, childTop, childLeft + w, childTop + h);
        }
    }
}
