package me.mz.lanrorix.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the friend list pulls: what 1 (pull down) reloads from the server, what 2 (pull up) redraws
 * the cached friends. Either way the pull indicator is closed.
 */
class FriendListHandler extends Handler {
    final FriendListActivity activity;

    FriendListHandler(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.reloadFriends();
        } else if (msg.what == 2) {
            activity.refreshListAsync();
        }
        activity.mListView.onRefreshComplete();
    }
}
