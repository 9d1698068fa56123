/*
 * Reacts to the age upload result. On success the activity's age goes into the saved session and
 * the edit box is reset. On failure a message is shown and the server text is logged.
 */
package me.mz.lanrorix.activity;

import com.dev.tools.util.LogUtils;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.ApiCallback;

class AgeUploadCallback implements ApiCallback {
    final UpdateAccountInfoActivity activity;
    AgeUploadCallback(UpdateAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.showWindow(true, activity.getString(R.string.upload_age_success));
        AppSession.getInstance().setAge(activity.age);//保存年龄
        AppSession.getInstance().save();
        // The box shows the new age as its hint and is then emptied. KeyboardVisibilityListener
        // treats an empty box as the session age, so the next keyboard close sends no repeat
        // upload.
        activity.mUpdateAgeEdt.setHint(activity.age+"");//重新设置年龄
        activity.mUpdateAgeEdt.setText("");//清空修改框内容
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        activity.showWindow(false, activity.getString(R.string.upload_age_failed));
        LogUtils.log("UpdateAccountInfo", "upload age failed:"+errorMsg);
    }
}
