/*
 * Share button that dismisses the waiting dialog and shares the user's own video with descText
 * through WeiChatShareManager, passing 0 as the target. The timeline button passes 1.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.wxapi.WeiChatShareManager;

class ShareWeChatClickListener implements View.OnClickListener {
    final ActivateWaitingFragment fragment;

    ShareWeChatClickListener(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.waitingDialog.dismiss();
        WeiChatShareManager.getInstance().shareSelfVideo(fragment.activity,
                0, AppSession.getInstance().getUserId(),
                fragment.descText);
    }
}
