/*
 * Works on state owned by SettingMessageActivity, reached through its package-visible fields. The
 * parsed NewsItem list is cached as JSON in Prefs under the NoticeMsg key before the screen list
 * changes.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import com.dev.tools.util.JsonUtils;

import java.util.ArrayList;

import me.mz.lanrorix.prefs.Prefs;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.NewsItem;
import me.mz.net.api.model.ResultParser;

/**
 * Handles the first notice page: it replaces the listed notices, sets the total, clears the
 * activity's loading flag and ends the pull.
 */
class MessageListCallback implements ApiCallback {
    final SettingMessageActivity activity;
    MessageListCallback(SettingMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult apiResult = (ApiResult) result;
        // parseInt throws on a missing or non-numeric total, which stops the handler before the
        // list, loading flag or pull state changes.
        activity.totalCount = Integer.parseInt(apiResult.getTotal());
        if (apiResult.getObject() != null) {
            ResultParser.parseObject(apiResult, new NoticeMessageTypeToken(MessageListCallback.this).getType());
            ArrayList<NewsItem> newsItems = (ArrayList) apiResult.getObject();
            if (newsItems != null) {
                Prefs.putString2("NoticeMsg", JsonUtils.toJson(newsItems));
                // Clearing before adding means a refresh never stacks a page twice. An empty reply
                // still clears the list and then shows the no-message notice.
                activity.notices.clear();
                activity.notices.addAll(newsItems);
                activity.adapter.notifyDataSetChanged();

                if (newsItems.size() == 0) {
                    activity.showWindow(true, "暂无消息 :)");
                }
            } else {
                activity.showWindow(true, "暂无消息....");
            }
        } else {
            activity.showWindow(true, "暂无消息");
        }
        activity.loading = false;
        activity.mListView.onRefreshComplete();
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        activity.showWindow(true, errorMsg);
        activity.loading = false;
        // Failure also hides the progress bar, which the success path does not touch.
        activity.progressBar.setVisibility(View.GONE);
        activity.mListView.onRefreshComplete();
    }
}
