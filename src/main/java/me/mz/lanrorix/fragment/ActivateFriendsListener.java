/*
 * Adapts friend-manager contact events for the activate friends list fragment. Only the
 * loaded-list event acts, passing the count of loaded applies to refreshLastItem. The added,
 * removed and invited events take no action.
 */
package me.mz.lanrorix.fragment;

import java.util.List;

import me.mz.lanrorix.bean.ContactsBean;
import me.mz.lanrorix.callbacks.FriendManager;
import me.mz.net.api.model.FriendApply;

class ActivateFriendsListener implements FriendManager.ContactListener {
    final ActivateFriendsListFragment fragment;

    ActivateFriendsListener(ActivateFriendsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContactAdded(ContactsBean contact, int position) {
    }

    @Override
    public void onContactsLoaded(List<FriendApply> friends) {
        // A null list skips the refresh; it does not pass zero.
        if (friends != null) {
            fragment.refreshLastItem(friends.size());
        }
    }

    @Override
    public void onContactRemoved(ContactsBean contact, int position) {
    }

    @Override
    public void onContactInvited(ContactsBean contact, int position) {
    }
}
