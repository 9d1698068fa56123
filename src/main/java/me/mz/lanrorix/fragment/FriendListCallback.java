package me.mz.lanrorix.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.mz.lanrorix.adapter.FriendAdapter;
import me.mz.lanrorix.prefs.Prefs;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.Friend;
import me.mz.net.api.model.ResultParser;

/**
 * Friend list reply: friends changed since last_time are saved, the time of this load becomes the
 * next last_time, and new friends redraw the list with the bell.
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
            ResultParser.parseObject(result, new TypeToken<ArrayList<Friend>>() { }.getType());
            ArrayList<Friend> friends = (ArrayList<Friend>) result.getObject();
            FriendAdapter.saveAllFriends(friends);
            Prefs.putLong2("last_time", System.currentTimeMillis());
            if (!friends.isEmpty()) {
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
