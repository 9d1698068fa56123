/*
 * Applies one page of a user-list reply to SeniorUserActivity. A non-empty page fills or extends
 * the adapter and advances the activity's page counter. An empty first page shows the empty view,
 * and an empty later page marks the list as finished. A reply with no object changes nothing.
 */
package me.mz.lanrorix.activity;

import com.dev.tools.util.LogUtils;

import java.util.ArrayList;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ResultParser;
import me.mz.net.api.model.UserBrief;

class SeniorUserListCallback implements ApiCallback {
    final SeniorUserActivity activity;
    /**
     * This is the page the request was made for. The empty-page branch tests this copy, while the
     * fill-or-append choice reads the activity's live pageIndex.
     */
    final int pageIndex;
    SeniorUserListCallback(SeniorUserActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult apiResult = (ApiResult) result;
        if (apiResult.getObject() != null) {
            LogUtils.log("SeniorUserActivity", "getSeniorUserList : " + apiResult.getObject());
            ResultParser.parseObject(apiResult, new SeniorUserListTypeToken(SeniorUserListCallback.this).getType());
            ArrayList<UserBrief> userBriefArrayList = (ArrayList) apiResult.getObject();

            if (null != userBriefArrayList && userBriefArrayList.size() != 0) {
                activity.showEmptyView(false);

                if (activity.pageIndex == 0) {
                    activity.adapter.setData(userBriefArrayList);
                } else {
                    activity.adapter.addData(userBriefArrayList);
                }
                // For example, page 0 returns 10 users, so setData runs and pageIndex becomes 1.
                // The next non-empty reply appends.
                activity.pageIndex++;
            } else if (pageIndex == 0) {
                activity.showEmptyView(true);
            } else {
                // On a later empty page the rows already shown stay visible. pageIndex is set to
                // -9999 and the adapter is told there is no more.
                activity.showEmptyView(false);
                activity.pageIndex = -9999;
                activity.adapter.setNoMore(true);
            }
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Failure is only logged. The list, the page counter and the empty view stay as they were.
        LogUtils.log("SeniorUserActivity", "request senior user failed msg:" + errorMsg);
    }
}
