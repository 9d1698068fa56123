/* Stand-in for the private com.dev.widget library: the layout that holds the floating "favor" hearts; callers use it as a plain layout. */
package com.dev.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FavorLayout extends RelativeLayout {
    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
