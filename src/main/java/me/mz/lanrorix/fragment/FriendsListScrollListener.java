/*
 * Scroll listener for the friends list of ActivateFriendsListFragment. Both callbacks have empty
 * bodies, so it reacts to no scroll event.
 */
package me.mz.lanrorix.fragment;

import android.widget.AbsListView;

class FriendsListScrollListener implements AbsListView.OnScrollListener {
    final ActivateFriendsListFragment fragment;

    FriendsListScrollListener(ActivateFriendsListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int scrollState) {

    }

    @Override
    public synchronized void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
