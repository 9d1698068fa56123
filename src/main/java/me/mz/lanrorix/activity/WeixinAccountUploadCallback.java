/*
 * Handles the weixin account upload result. Success shows a message, saves the session and resets
 * mUpdateWeixinAccountEdt. Failure only shows a message.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.ApiCallback;

class WeixinAccountUploadCallback implements ApiCallback {
    final UpdateAccountInfoActivity activity;
    WeixinAccountUploadCallback(UpdateAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.showWindow(true, activity.getString(R.string.upload_wechat_number_success));

        // The session weixin account comes from activity.signature, which
        // KeyboardVisibilityListener fills from mUpdateWeixinAccountEdt, the box that is emptied
        // below.
        AppSession.getInstance().setWeixinAccount(activity.signature);//保存微信号
        AppSession.getInstance().save();

        activity.mUpdateWeixinAccountEdt.setText("");//清空修改框内容
        activity.mUpdateWeixinAccountEdt.setHint(activity.signature);//重新设置placeholder 内容
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        activity.showWindow(false, activity.getString(R.string.upload_wechat_number_failed));
    }
}
