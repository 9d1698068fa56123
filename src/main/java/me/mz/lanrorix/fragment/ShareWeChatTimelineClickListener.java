/*
 * Timeline share button that dismisses the waiting dialog and shares the user's own video with
 * descText through WeiChatShareManager, passing 1 as the target. waitingDialog must be non-null
 * when it is clicked.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.wxapi.WeiChatShareManager;

class ShareWeChatTimelineClickListener implements View.OnClickListener {
    final ActivateWaitingFragment fragment;

    ShareWeChatTimelineClickListener(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.waitingDialog.dismiss();
        WeiChatShareManager.getInstance().shareSelfVideo(fragment.activity,
                1, AppSession.getInstance().getUserId(),
                fragment.descText);
    }
}
