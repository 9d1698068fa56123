/*
 * Parses an activity-list API result and decides how the activity window is shown. An open list
 * shows it with true, no info and the countdown. A closed list shows it with false and an empty
 * ActivityInfo, and then again with the list's ActivityVO when there is one. A null result or a
 * null parsed list shows nothing, and a failure is only logged under the activity's tag.
 */
package me.mz.lanrorix.activity;

import com.dev.tools.util.LogUtil;

import java.lang.reflect.Type;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ActivityInfo;
import me.mz.net.api.model.ActivityList;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ResultParser;

class LivingSlideActivityListCallback implements ApiCallback {
    final LivingSlideActivity activity;
    LivingSlideActivityListCallback(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        final ApiResult activitesResult = (ApiResult) result;
        if (activitesResult != null) {
            // The type token makes parseObject produce an ActivityList, which is then read back
            // through getObject.
            Type type = new ActivityListTypeToken(this).getType();
            ResultParser.parseObject(activitesResult, type);
            final ActivityList activity1 = (ActivityList) activitesResult.getObject();
            if (activity1 != null) {
                if (activity1.getIsOpen() == 1) {
                    activity.showImWindow(true, null, activity1.getCountdown());
                    return;
                }
                // Not reached when isOpen is 1. With isOpen 0 and a non-null ActivityVO,
                // showImWindow runs twice, and the second call passes the VO.
                activity.showImWindow(false, new ActivityInfo(), activity1.getCountdown());
            }
            if (activity1 != null && activity1.getActivityVO() != null) {
                activity.showImWindow(false, activity1.getActivityVO(), activity1.getCountdown());
            }
        }

    }

    @Override
    public void onFailed(int errorCode, String errorInfo) {
        LogUtil.error(activity.logTag, "findActivityList:" + errorInfo);
    }
}
