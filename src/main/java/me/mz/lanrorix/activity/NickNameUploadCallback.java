/*
 * Handles the nickname upload result. Success saves activity.nickname into the session and resets
 * the edit box. Failure shows a message and logs the server text.
 */
package me.mz.lanrorix.activity;

import com.dev.tools.util.LogUtils;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.ApiCallback;

class NickNameUploadCallback implements ApiCallback {
    final UpdateAccountInfoActivity activity;
    NickNameUploadCallback(UpdateAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.showWindow(true, activity.getString(R.string.upload_nick_name_success));
        AppSession.getInstance().setNickName(activity.nickname);//保存nickname
        AppSession.getInstance().save();
        // The box is emptied and the new name becomes its hint. KeyboardVisibilityListener uses
        // the session name for an empty box, so the next keyboard close sends nothing.
        activity.mUpdateNickNameEdt.setText("");//清空修改框内容
        activity.mUpdateNickNameEdt.setHint(activity.nickname);//重新设置placeholder 内容
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        activity.showWindow(false, activity.getString(R.string.upload_nick_name_failed));
        LogUtils.log("UpdateAccountInfo", "upload name failed:"+errorMsg);
    }
}
