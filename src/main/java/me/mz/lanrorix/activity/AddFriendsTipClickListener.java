/*
 * On click, starts the contacts-permission check and stores true under ADD_FRIENDS_ACTIVITY in
 * preferences, whatever the permission outcome turns out to be.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import me.mz.lanrorix.utils.PrefsUtils;

class AddFriendsTipClickListener implements View.OnClickListener {
  final AddFriendsActivity addFriendsActivity;

  AddFriendsTipClickListener(AddFriendsActivity activity) {
    addFriendsActivity = activity;
  }

  @Override
  public void onClick(View v) {
    addFriendsActivity.checkContactsPermission();
    PrefsUtils.putPref(addFriendsActivity, "ADD_FRIENDS_ACTIVITY", true);
  }
}
