/* Stand-in for the private com.mz.stream library: a plain frame layout holding the focus indicator. */
package com.mz.stream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RotateLayout extends FrameLayout {
    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
