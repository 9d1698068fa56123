/*
 * When run, removes the empty-state layout from the content view and then calls setSticky(false)
 * on it.
 */
package me.mz.lanrorix.activity;

class AddFriendsRemoveViewTask implements Runnable {
  final AddFriendsActivity addFriendsActivity;

  AddFriendsRemoveViewTask(AddFriendsActivity activity) {
    addFriendsActivity = activity;
  }

  @Override
  public void run() {
    addFriendsActivity.mContentView.removeView(addFriendsActivity.emptyLayout);
    addFriendsActivity.mContentView.setSticky(false);
  }
}
