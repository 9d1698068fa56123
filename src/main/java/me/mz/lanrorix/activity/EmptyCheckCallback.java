/*
 * Converts a notice reply into NewsItem objects through EmptyCheckTypeToken. It then updates state
 * owned by SettingMessageActivity: totalCount, the notices list, its adapter and the loadingMore
 * flag.
 */
package me.mz.lanrorix.activity;

import java.util.ArrayList;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.NewsItem;
import me.mz.net.api.model.ResultParser;

/**
 * Handles a later notice page: it is appended to the listed notices, the total is set and the pull
 * ends.
 */
class EmptyCheckCallback implements ApiCallback {
    final SettingMessageActivity activity;
    EmptyCheckCallback(SettingMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult apiResult = (ApiResult) result;
        // The total must be a decimal integer string. Otherwise parseInt throws before any list,
        // flag or pull state is touched.
        activity.totalCount = Integer.parseInt(apiResult.getTotal());
        if (apiResult.getObject() != null) {
            ResultParser.parseObject(apiResult, new EmptyCheckTypeToken(EmptyCheckCallback.this).getType());
            ArrayList<NewsItem> newsItems = (ArrayList<NewsItem>) apiResult.getObject();
            // Both a null parsed list and a null raw object leave the notices unchanged and only
            // show the no-message notice.
            if (newsItems == null) {
                activity.showWindow(true, "暂无消息....");
            } else {
                activity.notices.addAll(newsItems);
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            activity.showWindow(true, "暂无消息");
        }
        // loadingMore is cleared on each success path, empty replies included. The failure path
        // only shows the message and ends the pull.
        activity.loadingMore = false;
        activity.mListView.onRefreshComplete();
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        activity.showWindow(true, errorMsg);
        activity.mListView.onRefreshComplete();
    }
}
