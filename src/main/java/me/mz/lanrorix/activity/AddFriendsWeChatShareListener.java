/*
 * On click, asks the share manager singleton to share to friends with argument 0. The cast
 * requires the activity's mContext to be an Activity.
 */
package me.mz.lanrorix.activity;

import android.app.Activity;
import android.view.View;

import me.mz.lanrorix.wxapi.WeiChatShareManager;

class AddFriendsWeChatShareListener implements View.OnClickListener {
  final AddFriendsActivity addFriendsActivity;

  AddFriendsWeChatShareListener(AddFriendsActivity activity) {
    addFriendsActivity = activity;
  }

  @Override
  public void onClick(View view) {
    WeiChatShareManager.getInstance()
        .shareFriend((Activity) addFriendsActivity.mContext, 0);
  }
}
