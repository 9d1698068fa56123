package me.mz.lanrorix.fragment;

import me.mz.lanrorix.adapter.FriendAdapter;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

/**
 * Friend list reply: friends changed since last_time are saved, the reply's time becomes the next
 * last_time, and new friends redraw the list with the bell.
 */
class FriendListCallback implements ApiCallback {
    final FriendFragment fragment;

    FriendListCallback(FriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResult result = (ApiResult) data;
        if (result.getObject() != null) {
            if (FriendAdapter.saveFriendList(result.getObject()) > 0) {
                fragment.postFriendsUpdate();
            }
        }
        fragment.mListView.onRefreshComplete();
    }

    @Override
    public void onFailed(int code, String msg) {
        fragment.mListView.onRefreshComplete();
    }
}
