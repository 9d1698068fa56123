/* Stand-in for the private com.dev.widget pull-to-refresh library: header, refreshable view, footer; pull and release refreshes. */
package com.dev.widget.pullToRefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { PULL_FROM_START, BOTH }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
    }

    /** Shortened name of OnRefreshListener2: a = pulled down, b = pulled up. */
    public interface d<V extends View> {
        void a(PullToRefreshBase<V> refreshView);

        void b(PullToRefreshBase<V> refreshView);
    }

    protected final T refreshableView;
    private final PullLoadingLayout header, footer;
    private final int touchSlop, threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private d<T> shortListener;
    private boolean refreshing;
    private float downY;
    private PullLoadingLayout pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context);
        header = new PullLoadingLayout(context);
        footer = new PullLoadingLayout(context);
        addView(header, LayoutParams.MATCH_PARENT, 0);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, LayoutParams.MATCH_PARENT, 0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = Math.round(60 * getResources().getDisplayMetrics().density);
    }

    protected abstract T createRefreshableView(Context context);

    /** True when the content can't scroll further up (start) or down (end). */
    protected abstract boolean isReadyForPull(boolean start);

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(d<T> listener) {
        this.shortListener = listener;
    }

    public PullLoadingLayout getLoadingLayout(boolean includeStart, boolean includeEnd) {
        return includeStart ? header : footer;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return getLoadingLayout(includeStart, includeEnd);
    }

    public a a(boolean includeStart, boolean includeEnd) {
        return getLoadingLayout(includeStart, includeEnd);
    }

    /** Shows the header as refreshing and tells the listener, unless a refresh is already running. */
    public void setRefreshing() {
        if (!refreshing) {
            startRefresh(header);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.show(PullLoadingLayout.PULL, 0);
        footer.show(PullLoadingLayout.PULL, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = null;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && isReadyForPull(true)) {
                pulling = header;
            } else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPull(false)) {
                pulling = footer;
            }
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == null) {
            return super.onTouchEvent(ev);
        }
        int distance = Math.round(Math.abs(ev.getY() - downY) / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                pulling.show(distance >= threshold ? PullLoadingLayout.RELEASE : PullLoadingLayout.PULL, distance);
                return true;
            case MotionEvent.ACTION_UP:
                if (distance >= threshold) {
                    startRefresh(pulling);
                } else {
                    pulling.show(PullLoadingLayout.PULL, 0);
                }
                pulling = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling.show(PullLoadingLayout.PULL, 0);
                pulling = null;
                return true;
        }
        return true;
    }

    private void startRefresh(PullLoadingLayout layout) {
        refreshing = true;
        layout.show(PullLoadingLayout.REFRESHING, threshold);
        boolean start = layout == header;
        if (listener != null) {
            if (start) listener.onPullDownToRefresh(this); else listener.onPullUpToRefresh(this);
        }
        if (shortListener != null) {
            if (start) shortListener.a(this); else shortListener.b(this);
        }
    }
}
