/*
 * Reacts to FriendManager results on the add-friends screen by changing AddFriendsActivity's
 * shared lists, DAO and adapter directly. Incoming applications are appended to addedContacts and
 * then merged into contacts, which also feeds the index bar. Accept, invite and refuse each
 * persist the bean before redrawing its row. Refusal and invite also send local broadcasts so that
 * other screens reload their friend lists.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.List;

import me.mz.lanrorix.bean.ContactsBean;
import me.mz.lanrorix.callbacks.FriendManager;
import me.mz.net.api.model.FriendApply;

/**
 * Applies friend-request results to the list. It writes the changed state to contactsDao and
 * refreshes the adapter row at pos. States set here are 1 after add or invite, 2 for incoming
 * applications and 3 after a refusal.
 */
class AddFriendsContactListener implements FriendManager.ContactListener {
  final AddFriendsActivity addFriendsActivity;

  AddFriendsContactListener(AddFriendsActivity activity) {
    addFriendsActivity = activity;
  }

  @Override
  public void onContactAdded(ContactsBean contactsBean, int pos) {
    contactsBean.setState(1);
    addFriendsActivity.contactsDao.update(contactsBean);
    addFriendsActivity.adapter.notifyItemChanged(pos);
  }

  @Override
  public void onContactsLoaded(List<FriendApply> contacts) {
    // Each application is built from the applicant's nick, phone and id, with the literal "&" as
    // its sort key. addedContacts keeps these beans so that ContactsLoadSuccessTask can append
    // them again after it clears contacts.
    for (int i = 0; i < contacts.size(); i++) {
      FriendApply contact = contacts.get(i);
      ContactsBean bean = new ContactsBean(contact.getNick(), contact.getPhone(), "&", contact.getInitiateLanrorixId());
      bean.setState(2);
      addFriendsActivity.addedContacts.add(bean);
    }

    addFriendsActivity.contacts.addAll(addFriendsActivity.addedContacts);
    addFriendsActivity.adapter.notifyDataSetChanged();
    // The index bar gets the list after the merge, so its letters cover the new rows.
    addFriendsActivity.indexBar.setSourceData(addFriendsActivity.contacts);

  }

  @Override
  public void onContactRemoved(ContactsBean bean, int pos) {
    bean.setState(3);
    addFriendsActivity.contactsDao.update(bean);
    addFriendsActivity.adapter.notifyItemChanged(pos);

    // Both intents go through LocalBroadcastManager, so only receivers inside this app process get
    // them.
    Intent friendUpdateList = new Intent("IntentFriendUpdateList");
    LocalBroadcastManager.getInstance(addFriendsActivity.mContext).sendBroadcast(friendUpdateList);
    LocalBroadcastManager.getInstance(addFriendsActivity.mContext).sendBroadcast(new Intent("IntentFriendUpdateListByNet"));
  }

  @Override
  public void onContactInvited(ContactsBean bean, int pos) {
    bean.setState(1);
    addFriendsActivity.contactsDao.update(bean);
    addFriendsActivity.adapter.notifyItemChanged(pos);
    LocalBroadcastManager.getInstance(addFriendsActivity.mContext).sendBroadcast(new Intent("IntentFriendUpdateListByNet"));
  }
}
