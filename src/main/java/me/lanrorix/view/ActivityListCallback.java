/*
 * Receives the activity-list reply for an ActivityView: success parses it into an ActivityList and
 * resets or fills the view, failure retries through getActivityInfo, with pendingAction counting
 * failures.
 */
package me.lanrorix.view;

import java.text.ParseException;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ActivityList;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ResultParser;
import com.dev.tools.util.LogUtils;

class ActivityListCallback implements ApiCallback {
    final ActivityView activityView;

    ActivityListCallback(ActivityView view) {
        activityView = view;
    }

    @Override
    public void onSuccess(Object o) {
        ApiResult result = (ApiResult) o;
        if (result != null) {
            ResultParser.parseObject(result, new ActivityListTypeToken(this).getType());
            ActivityList activityList = (ActivityList) result.getObject();
            if (activityList != null) {
                // An isOpen of 1 resets the view and returns before pendingAction is cleared.
                if (activityList.getIsOpen() == 1) {
                    activityView.resetView();
                    return;
                }
                try {
                    activityView.applyActivityInfo(activityList);
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        // Clears the failure count on every other success path.
        activityView.pendingAction = 0;
    }

    @Override
    public void onFailed(int i, String s) {
        LogUtils.logWithTag("ActivityView", "findActivityList:" + s);
        // Retries only while the count is 0, 1 or 2, so at most three retries follow in a row.
        if (activityView.pendingAction < 3) {
            activityView.getActivityInfo();
        }
        activityView.pendingAction++;
    }
}
