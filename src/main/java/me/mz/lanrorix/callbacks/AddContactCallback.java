/*
 * Reports the result of an add-friend request to the FriendManager's contact listener, passing
 * back the contact and list position given at creation. A failure shows the server message in the
 * current activity's yellow top window, and the listener is not told.
 */
package me.mz.lanrorix.callbacks;

import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.bean.ContactsBean;
import me.mz.net.api.ApiCallback;

class AddContactCallback implements ApiCallback {

    final FriendManager owner;
    final ContactsBean contact;
    final int position;

    AddContactCallback(FriendManager owner, ContactsBean contact, int position) {
        this.owner = owner;
        this.contact = contact;
        this.position = position;
    }

    @Override
    public void onSuccess(Object result) {
        if (owner.contactListener != null) {
            owner.contactListener.onContactAdded(contact, position);
        }
    }

    @Override
    public void onFailed(int type, String mgs) {
        MzApplication.getInstance().getCurrentActivity().showYellowTopWindow(mgs);
    }

}
