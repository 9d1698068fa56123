/* Stand-in for the private com.dev.widget pull-to-refresh library: the shortened name some callers use for ILoadingLayout. */
package com.dev.widget.pullToRefresh.library;

public interface a extends ILoadingLayout {
}
