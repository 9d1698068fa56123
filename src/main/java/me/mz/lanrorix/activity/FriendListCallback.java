package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.mz.lanrorix.adapter.FriendAdapter;
import me.mz.lanrorix.prefs.Prefs;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.Friend;
import me.mz.net.api.model.ResultParser;

/**
 * Friend list reply: the friends are saved to the database, the time of this load is kept as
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
            ResultParser.parseObject(result, new TypeToken<ArrayList<Friend>>() { }.getType());
            FriendAdapter.saveAllFriends((ArrayList<Friend>) result.getObject());
            Prefs.putLong2("last_time", System.currentTimeMillis());
        }
        activity.refreshListAsync();
    }

    @Override
    public void onFailed(int code, String msg) {
        activity.mListView.onRefreshComplete();
        activity.showWindow(false, msg);
    }
}
