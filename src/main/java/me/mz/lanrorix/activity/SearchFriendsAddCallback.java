/*
 * Listens for contact changes on the friend search screen.
 */
package me.mz.lanrorix.activity;

import java.util.List;

import me.mz.lanrorix.bean.ContactsBean;
import me.mz.lanrorix.callbacks.FriendManager;
import me.mz.net.api.model.FriendApply;

/**
 * Only an added or invited contact does anything. The other contact events are ignored.
 */
class SearchFriendsAddCallback implements FriendManager.ContactListener {
    final SearchFriendsActivity activity;

    SearchFriendsAddCallback(SearchFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactsLoaded(List<FriendApply> friendApplies) {
    }

    @Override
    public void onContactAdded(ContactsBean contactsBean, int score) {
        activity.showYellowTopWindow("添加成功");
        // The dialog is dismissed and the field is nulled. A repeat event, or the search click
        // that does the same, then skips the null dialog.
        if (activity.inputDialog != null) {
            activity.inputDialog.dismiss();
            activity.inputDialog = null;
        }
    }

    @Override
    public void onContactRemoved(ContactsBean contactsBean, int score) {
    }

    @Override
    public void onContactInvited(ContactsBean contactsBean, int score) {
        // An invite is handled exactly like an add, with the same message and the same dialog
        // cleanup.
        onContactAdded(contactsBean, score);
    }
}
