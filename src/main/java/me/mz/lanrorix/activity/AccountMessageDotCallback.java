/*
 * Turns an unread-count reply into the visibility of two dots on the account settings screen. On
 * failure it only shows the server's error text through the activity's window.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ResultParser;
import me.mz.net.api.model.UnreadCount;

class AccountMessageDotCallback implements ApiCallback {
    final AccountSettingActivity activity;
    AccountMessageDotCallback(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult apiResult = (ApiResult) result;
        System.out.println("mzResult:" + apiResult);
        if (apiResult.getObject() != null) {
            // The cast below relies on this parse having replaced the result's raw object with an
            // UnreadCount built from the UnreadCountTypeToken type.
            ResultParser.parseObject(apiResult, new UnreadCountTypeToken(AccountMessageDotCallback.this).getType());
            UnreadCount unreadCount = (UnreadCount) apiResult.getObject();
            // A null count counts as zero. msg_dot follows newsNum and msg_dot_contact follows
            // contactNum, so newsNum 3 with contactNum null shows msg_dot only.
            boolean showSystemDot = (unreadCount.getContactNum() != null
                    && unreadCount.getContactNum().intValue() > 0);
            boolean showContactDot = (unreadCount.getNewsNum() != null
                    && unreadCount.getNewsNum().intValue() > 0);
            activity.msg_dot.setVisibility((showContactDot) ? View.VISIBLE : View.GONE);
            activity.msg_dot_contact.setVisibility((showSystemDot) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        activity.showWindow(true, errorMsg);
    }
}
