/*
 * UI-thread result for when contactsDao holds no rows after the import. It shows a "no contacts
 * found" top window and the empty layout, then dismisses the progress dialog and nulls it.
 */
package me.mz.lanrorix.activity;

class ContactsLoadEmptyTask implements Runnable {
  final ContactsLoadTask loadTask;

  ContactsLoadEmptyTask(ContactsLoadTask loadTask) {
    this.loadTask = loadTask;
  }

  @Override
  public void run() {
    loadTask.addFriendsActivity.showYellowTopWindow("没有查找到联系人");
    loadTask.addFriendsActivity.showEmptyLayout();
    if (loadTask.addFriendsActivity.progressDialog != null) {
      loadTask.addFriendsActivity.progressDialog.dismiss();
      loadTask.addFriendsActivity.progressDialog = null;
    }
  }
}
