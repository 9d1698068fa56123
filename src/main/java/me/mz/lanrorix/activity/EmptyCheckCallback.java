package me.mz.lanrorix.activity;

import java.util.ArrayList;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.NewsItem;
import me.mz.net.api.model.ResultParser;

/**
 * Parses the notice result only to check for a missing list; the list itself is not used here.
 */
class EmptyCheckCallback implements ApiCallback {
    final SettingMessageActivity activity;
    EmptyCheckCallback(SettingMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult apiResult = (ApiResult) result;
        if (apiResult.getObject() != null) {
            ResultParser.parseObject(apiResult, new EmptyCheckTypeToken(EmptyCheckCallback.this).getType());
            ArrayList<NewsItem> newsItems = (ArrayList<NewsItem>) apiResult.getObject();
            // A non-null list, even an empty one, shows nothing.
            if (newsItems == null) {
                activity.showWindow(true, "暂无消息....");
            }
        } else {
            activity.showWindow(true, "暂无消息");
        }
        // Every success path clears loadingMore.
        activity.loadingMore = false;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        activity.showWindow(true, errorMsg);
    }
}
