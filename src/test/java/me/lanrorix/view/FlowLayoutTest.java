package me.lanrorix.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wrapping rules of the layout that holds the video canvases of a match and of a mic room. */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    /** Measures children of the given sizes, vertical spacing 10, in a layout at most 100 wide; returns width, height. */
    private static int[] measure(int... sizes) {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        layout.setVerticalSpacing(10);
        for (int i = 0; i < sizes.length; i += 2) {
            View child = new View(RuntimeEnvironment.getApplication());
            layout.addView(child, new ViewGroup.LayoutParams(sizes[i], sizes[i + 1]));
        }
        layout.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return new int[] {layout.getMeasuredWidth(), layout.getMeasuredHeight()};
    }

    @Test
    public void childrenWrapAgainstTheAvailableWidthWithEachLineAsTallAsItsOwnChildren() {
        // 60 + 60 > 100: the second child starts a line 40 + 10 down
        assertEquals(100, measure(60, 40, 60, 30)[0]);
        assertEquals(80, measure(60, 40, 60, 30)[1]);
        // a taller child that wraps does not make the line above it taller
        assertEquals(80, measure(60, 30, 60, 40)[1]);
        // a child wider than the layout starts the first line, not a second one
        assertEquals(40, measure(120, 40)[1]);
    }
}
