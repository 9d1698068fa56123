package me.mz.lanrorix.activity;

import android.view.View;

import java.util.ArrayList;

import me.mz.net.api.model.Friend;

/**
 * Shows the given friends in the list, or the "no friends" view when there are none.
 */
class FriendsRefreshRunnable implements Runnable {
    final FriendListActivity activity;
    final ArrayList<Friend> friends;

    FriendsRefreshRunnable(FriendListActivity activity, ArrayList<Friend> friends) {
        this.activity = activity;
        this.friends = friends;
    }

    @Override
    public void run() {
        activity.adapter.updateData(friends);
        activity.none_friend.setVisibility(friends.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        activity.mListView.onRefreshComplete();
    }
}
