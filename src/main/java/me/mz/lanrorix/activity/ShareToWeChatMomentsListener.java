/*
 * Closes the share dialog, then shares the session's invite code through WeiChatShareManager with
 * 1 as the second argument, where ShareToWeChatFriendListener passes 0.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.wxapi.WeiChatShareManager;

class ShareToWeChatMomentsListener implements View.OnClickListener {
    final ShareInviteCodeActivity activity;
    ShareToWeChatMomentsListener(ShareInviteCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
        WeiChatShareManager.getInstance().shareWeiXin(activity, 1, AppSession.getInstance().getInviteCode());
    }
}
