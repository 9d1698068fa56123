/*
 * Dismisses the activity's progress dialog if one exists, then nulls the field so a later run does
 * nothing.
 */
package me.mz.lanrorix.activity;

class AddFriendsDismissDialogTask implements Runnable {
  final AddFriendsActivity addFriendsActivity;

  AddFriendsDismissDialogTask(AddFriendsActivity activity) {
    addFriendsActivity = activity;
  }

  @Override
  public void run() {
    if (addFriendsActivity.progressDialog != null) {
      addFriendsActivity.progressDialog.dismiss();
      addFriendsActivity.progressDialog = null;
    }
  }
}
