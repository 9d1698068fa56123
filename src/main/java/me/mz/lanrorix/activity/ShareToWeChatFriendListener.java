/*
 * Closes the share dialog, then shares the session's invite code through WeiChatShareManager with
 * 0 as the second argument, where ShareToWeChatMomentsListener passes 1.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.wxapi.WeiChatShareManager;

class ShareToWeChatFriendListener implements View.OnClickListener {
    final ShareInviteCodeActivity activity;
    ShareToWeChatFriendListener(ShareInviteCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
        WeiChatShareManager.getInstance().shareWeiXin(activity, 0, AppSession.getInstance().getInviteCode());
    }
}
