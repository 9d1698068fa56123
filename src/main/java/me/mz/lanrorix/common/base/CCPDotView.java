/*
 * Row of page-indicator dots, each an inflated ImageView showing the normal or the active
 * drawable. The starting count comes from the AppPanel styled attribute. setDotCount rebuilds the
 * row up to maxCount with the first dot active. setSelectedDot repaints every dot normal and marks
 * one active, and the child count doubles as the dot count.
 */
package me.mz.lanrorix.common.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.mz.lanrorix.R;

public class CCPDotView extends LinearLayout {

    /**
     * Cap used by setDotCount; lowering it later does not trim dots that are already built.
     */
    private int maxCount = 9;

    private int normalDotRes;
    private int activeDotRes;

    public CCPDotView(Context context) {
        this(context, null);
    }

    public CCPDotView(Context context, AttributeSet attrs) {
        super(context, attrs);

        normalDotRes =  R.drawable.page_normal;
        activeDotRes =  R.drawable.page_active;

        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CCPDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        normalDotRes = R.drawable.page_normal;
        activeDotRes = R.drawable.page_active;

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppPanel);
        // Index 0 of AppPanel is the dot count, from the view's attributes or else the theme.
        // When absent it is 0, which gives no dots.
        int dotCount = typedArray.getInteger(0, 0);
        typedArray.recycle();
        setDotCount(dotCount);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setDotCount(int dotCount) {
        // A negative count is ignored and leaves the current dots in place, while 0 clears the
        // row.
        if (dotCount < 0) {
            return;
        }
        // For example, 12 with the default cap of 9 builds 9 dots.
        if (dotCount > maxCount) {
            dotCount = maxCount;
        }
        // Old dots are removed first, so repeated calls rebuild the row instead of appending to
        // it.
        removeAllViews();
        for (int i = dotCount; i != 0; --i) {
            ImageView imageView = (ImageView) View.inflate(getContext(), R.layout.ccppage_control_image, null);
            imageView.setImageResource(normalDotRes);
            addView(imageView);
        }
        // The first dot starts active after a rebuild. With zero dots, getChildAt returns null and
        // nothing is marked.
        ImageView activeImageView = (ImageView) getChildAt(0);
        if (activeImageView != null) {
            activeImageView.setImageResource(activeDotRes);
        }
    }

    public void setSelectedDot(int selectedDot) {
        // Indices past the end pick the last dot and negatives pick the first. With 5 dots, 7
        // selects index 4 and -3 selects index 0.
        if (selectedDot >= getChildCount()) {
            selectedDot = getChildCount() - 1;
        }

        for (int i = 0; i < getChildCount(); i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageResource(normalDotRes);
        }

        // With no dots, the clamp gives -1, the index falls back to 0 and getChildAt returns null,
        // so nothing is marked.
        ImageView activeImageView = (ImageView) getChildAt(selectedDot >= 0 ? selectedDot : 0);
        if (activeImageView != null) {
            activeImageView.setImageResource(activeDotRes);
        }
    }

    public int getDotCount() {
        return getChildCount();
    }
}
