package me.mz.lanrorix.activity;

import me.mz.lanrorix.adapter.FriendAdapter;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

/**
 * Friend list reply: the changes are saved to the database, the reply's time is kept as
 * last_time for the next request, and the list is redrawn from the database.
 */
class FriendListCallback implements ApiCallback {
    final FriendListActivity activity;

    FriendListCallback(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResult result = (ApiResult) data;
        if (result.getObject() != null) {
            FriendAdapter.saveFriendList(result.getObject());
        }
        activity.refreshListAsync();
    }

    @Override
    public void onFailed(int code, String msg) {
        activity.mListView.onRefreshComplete();
        activity.showWindow(false, msg);
    }
}
