/*
 * Rebuilds the visible list after an import. Contacts becomes every DAO row followed by
 * addedContacts, the adapter and index bar refresh, the empty layout's removal is repeated after
 * 1000 ms, and matchPhoneContacts runs last.
 */
package me.mz.lanrorix.activity;

import android.os.Handler;

class ContactsLoadSuccessTask implements Runnable {
  final ContactsLoadTask loadTask;

  ContactsLoadSuccessTask(ContactsLoadTask loadTask) {
    this.loadTask = loadTask;
  }

  @Override
  public void run() {
    //读取数据库中联系人
    loadTask.addFriendsActivity.mContentView.removeView(loadTask.addFriendsActivity.emptyLayout);
    // Clearing first stops DAO rows from being duplicated when a load runs more than once.
    loadTask.addFriendsActivity.contacts.clear();
    loadTask.addFriendsActivity.contacts.addAll(loadTask.addFriendsActivity.contactsDao.getAll());
    loadTask.addFriendsActivity.contacts.addAll(loadTask.addFriendsActivity.addedContacts);
    loadTask.addFriendsActivity.adapter.notifyDataSetChanged();
    loadTask.addFriendsActivity.indexBar.setSourceData(loadTask.addFriendsActivity.contacts);
    loadTask.addFriendsActivity.mContentView.setSticky(false);
    // new Handler() binds to the current looper, which is the UI thread here because this task
    // arrives via runOnUiThread.
    new Handler().postDelayed(new ContactsLoadDelayedRemoveTask(this), 1000);
    loadTask.addFriendsActivity.matchPhoneContacts();
  }
}
