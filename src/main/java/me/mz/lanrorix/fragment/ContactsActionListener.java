/*
 * Receives FriendManager contact events for ActivateRunningFragment. Only a removal does anything:
 * it sends a status update for the removed contact through the fragment's connection manager.
 * Added, invited and loaded events are ignored.
 */
package me.mz.lanrorix.fragment;

import java.util.List;

import me.mz.lanrorix.bean.ContactsBean;
import me.mz.lanrorix.callbacks.FriendManager;
import me.mz.net.api.model.FriendApply;

class ContactsActionListener implements FriendManager.ContactListener {
    final ActivateRunningFragment fragment;

    ContactsActionListener(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContactAdded(ContactsBean bean, int position) {
    }

    @Override
    public void onContactInvited(ContactsBean bean, int position) {
    }

    @Override
    public void onContactRemoved(ContactsBean bean, int position) {
        // The numeric contact id is turned into a String by concatenating it with an empty string,
        // because sendStatusUpdate takes the id as text here.
        fragment.connectionManager.sendStatusUpdate("" + bean.getContactId(), 2);
    }

    @Override
    public void onContactsLoaded(List<FriendApply> list) {
    }
}
