/*
 * Loads the next page of senior users when scrolling stops at the end of the list.
 */
package me.mz.lanrorix.activity;

import android.support.v7.widget.RecyclerView;

class SeniorUserScrollListener extends RecyclerView.OnScrollListener {
    final SeniorUserActivity activity;

    SeniorUserScrollListener(SeniorUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // The load runs only once scrolling is idle and the last visible position equals itemCount
        // minus 1. For example, 21 items with position 20 visible triggers it, unless pageIndex is
        // -9999.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && activity.totalCount == activity.adapter.getItemCount() - 1) {
            if (activity.pageIndex != -9999) {
                activity.loadUsers(activity.pageIndex);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Every scroll records the last visible position, which the idle check compares.
        activity.totalCount = activity.layoutManager.findLastVisibleItemPosition();
    }
}
