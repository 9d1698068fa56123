/*
 * Scroll listener for the push-stream activity's list. onScrolled only defers to RecyclerView's
 * base behaviour.
 */
package me.mz.lanrorix.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class PushStreamScrollListener extends RecyclerView.OnScrollListener {
    final PushLivingStreamActivity activity;

    PushStreamScrollListener(PushLivingStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The base call runs first. The layout manager is taken from the activity's recyclerView,
        // not from the recyclerView argument, and is queried only when it is a
        // LinearLayoutManager.
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            manager.findLastVisibleItemPosition();
            manager.findFirstVisibleItemPosition();
        }
    }
}
