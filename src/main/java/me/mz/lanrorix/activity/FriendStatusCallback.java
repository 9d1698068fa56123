package me.mz.lanrorix.activity;

import me.mz.net.api.ApiCallback;

/**
 * Friends' online state reply: the list is redrawn so the rows show the new state.
 */
class FriendStatusCallback implements ApiCallback {
    final FriendListActivity activity;

    FriendStatusCallback(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.refreshListAsync();
    }

    @Override
    public void onFailed(int code, String msg) {
        activity.showWindow(false, msg);
    }
}
