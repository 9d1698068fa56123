/*
 * Posted by ContactsLoadSuccessTask one second after a load. It removes the empty layout again and
 * clears sticky mode, so an empty layout added within that second is also removed.
 */
package me.mz.lanrorix.activity;

class ContactsLoadDelayedRemoveTask implements Runnable {
  final ContactsLoadSuccessTask successTask;

  ContactsLoadDelayedRemoveTask(ContactsLoadSuccessTask successTask) {
    this.successTask = successTask;
  }

  @Override
  public void run() {
    successTask.loadTask.addFriendsActivity.mContentView.removeView(
        successTask.loadTask.addFriendsActivity.emptyLayout);
    successTask.loadTask.addFriendsActivity.mContentView.setSticky(false);
  }
}
