/*
 * UI-thread result for when ContactsLoadTask throws while reading contacts. It shows an error top
 * window and the empty layout, then dismisses and nulls the progress dialog.
 */
package me.mz.lanrorix.activity;

class ContactsLoadFailTask implements Runnable {
  final ContactsLoadTask loadTask;

  ContactsLoadFailTask(ContactsLoadTask loadTask) {
    this.loadTask = loadTask;
  }

  @Override
  public void run() {
    loadTask.addFriendsActivity.showYellowTopWindow("查找联系出错");
    loadTask.addFriendsActivity.showEmptyLayout();
    if (loadTask.addFriendsActivity.progressDialog != null) {
      loadTask.addFriendsActivity.progressDialog.dismiss();
      loadTask.addFriendsActivity.progressDialog = null;
    }
  }
}
