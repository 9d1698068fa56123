/*
 * Handles the reply to an activity-list request made by an ActivateMode. On success it parses the
 * payload as an ActivityList, passes it to the mode's listener, then resets the mode's retry
 * counter. On failure it logs, calls activate again while the counter is below 3, shows a message
 * once when the counter reaches 3, and increments the counter on every failure.
 */
package me.mz.lanrorix.callbacks;

import java.lang.reflect.Type;

import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ActivityList;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ResultParser;

class ActivityListCallback implements ApiCallback {

    final ActivateMode listener;

    ActivityListCallback(ActivateMode listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult response = (ApiResult) result;
        if (response != null) {
            // The TypeToken subclass carries ActivityList as the target type, so ResultParser can
            // convert the raw payload before getObject is cast.
            Type mType = new ActivityListType(this).getType();
            ResultParser.parseObject(response, mType);
            ActivityList vo = (ActivityList) response.getObject();
            if (vo != null) {
                // An isOpen value of 1 goes to onEmpty. Any other value delivers the list.
                if (vo.getIsOpen() == 1) {
                    if (this.listener.listener != null) {
                        this.listener.listener.onEmpty();
                    }
                } else {
                    try {
                        if (this.listener.listener != null) {
                            this.listener.listener.onActivity(vo);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The reset runs after every success, including a null response or payload, so a later
        // failure starts retrying from zero again.
        this.listener.state = 0;
    }

    @Override
    public void onFailed(int type, String msg) {
        com.dev.tools.utils.LogUtils.debug(this.listener.tag, "findActivityList:" + msg);
        // Example: states 0, 1 and 2 each call activate again, state 3 shows the message, and from
        // 4 on only the log line and the increment run.
        if (this.listener.state < 3) {
            this.listener.activate();
        } else if (this.listener.state == 3) {
            MzApplication.getInstance().getCurrentActivity().showYellowTopWindow("数据获取失败");

        }
        this.listener.state++;
    }

}
