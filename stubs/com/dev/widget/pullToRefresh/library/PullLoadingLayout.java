/* Stand-in for the private com.dev.widget pull-to-refresh library: a header/footer showing one label per pull state. */
package com.dev.widget.pullToRefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class PullLoadingLayout extends TextView implements a {
    static final int PULL = 0, RELEASE = 1, REFRESHING = 2;
    private final CharSequence[] labels = {"Pull to refresh", "Release to refresh", "Loading..."};

    PullLoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        labels[PULL] = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        labels[RELEASE] = label;
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        labels[REFRESHING] = label;
    }

    /** Shows the label of the state at the given height in pixels; 0 hides it. */
    void show(int state, int height) {
        setText(labels[state]);
        getLayoutParams().height = height;
        setVisibility(height > 0 ? VISIBLE : GONE);
        requestLayout();
    }
}
