/*
 * Maps the three row actions of the contacts list to the activity's contactsLoader. Add sends an
 * invite, agree accepts and refuse rejects. Each call passes the row position, so the result
 * callback can redraw that row.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.adapter.ContactsListAdapter;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.bean.ContactsBean;

class AddFriendsItemListener implements ContactsListAdapter.OnContactActionListener {
  final AddFriendsActivity addFriendsActivity;

  AddFriendsItemListener(AddFriendsActivity activity) {
    addFriendsActivity = activity;
  }

  @Override
  public void onAdd(ContactsBean contactsBean, int position) {
    // Stops the user from inviting a contact whose number equals their own session phone; a
    // warning top window is shown instead.
    if (contactsBean.getNumber()
        .equals(AppSession.getInstance().getUser().getPhone())) {
      addFriendsActivity.showYellowTopWindow("不能添加自己为好友");
    } else {
      addFriendsActivity.contactsLoader.inviteContact(contactsBean, position);
    }
  }

  @Override
  public void onAgree(ContactsBean contactsBean, int position) {
    addFriendsActivity.contactsLoader.addContact(contactsBean, position);
  }

  @Override
  public void onRefuse(ContactsBean contactsBean, int position) {
    addFriendsActivity.contactsLoader.removeContact(contactsBean, position);
  }
}
