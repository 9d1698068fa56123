/*
 * On click, opens SearchFriendsActivity. The add-friends activity is not finished, so it stays on
 * the back stack underneath.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.view.View;

class AddFriendsSearchClickListener implements View.OnClickListener {
  final AddFriendsActivity addFriendsActivity;

  AddFriendsSearchClickListener(AddFriendsActivity activity) {
    addFriendsActivity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent startIntent = new Intent(addFriendsActivity, SearchFriendsActivity.class);
    addFriendsActivity.startActivity(startIntent);
  }
}
