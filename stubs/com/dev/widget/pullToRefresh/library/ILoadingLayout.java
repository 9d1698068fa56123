/* Stand-in for the private com.dev.widget pull-to-refresh library: the labels of a header or footer. */
package com.dev.widget.pullToRefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);
}
