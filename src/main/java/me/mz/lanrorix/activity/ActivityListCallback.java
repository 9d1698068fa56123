/*
 * Receives the activity-list API reply and turns it into calls to showPeer on the living activity.
 * Failures are only logged.
 */
package me.mz.lanrorix.activity;

import com.dev.tools.util.LogUtils;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ActivityInfo;
import me.mz.net.api.model.ActivityList;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ResultParser;

class ActivityListCallback implements ApiCallback {

    final LivingMainActivity activity;

    ActivityListCallback(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // A null result skips all handling and makes no showPeer call.
        ApiResult apiResult = (ApiResult) object;
        if (apiResult != null) {
            // The cast on the next line depends on parseObject leaving an ActivityList as the
            // result's object, using the generic type captured by ActivityListType.
            ResultParser.parseObject(apiResult, new ActivityListType(this).getType());
            ActivityList activityList = (ActivityList) apiResult.getObject();
            if (activityList != null) {
                // When isOpen is 1, showPeer gets true with no info and the method returns.
                // Otherwise it gets false with an empty ActivityInfo, and then a second time with
                // the reply's activity VO when one is present.
                if (activityList.getIsOpen() == 1) {
                    activity.showPeer(true, null,
                            activityList.getCountdown());
                    return;
                }
                activity.showPeer(false, new ActivityInfo(),
                        activityList.getCountdown());
            }
            if (activityList != null && activityList.getActivityVO() != null) {
                activity.showPeer(false, activityList.getActivityVO(),
                        activityList.getCountdown());
            }
        }

    }

    @Override
    public void onFailed(int errorCode, String errorStr) {
        LogUtils.info(activity.TAG, "findActivityList:" + errorStr);
    }
}
