/*
 * Answers the add-friend dialog for one user id. Confirming adds that user as a contact through
 * the match helper, and cancelling sends command 3 for the same id.
 */
package me.mz.lanrorix.fragment;

import me.mz.lanrorix.bean.ContactsBean;

class AddFriendDialogListener implements AddFriendDialogFragment.ActionListener {
    final ActivateRunningFragment fragment;
    final String userId;

    AddFriendDialogListener(ActivateRunningFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onConfirm() {
        // The id must be a decimal integer string, or parseInt throws NumberFormatException.
        fragment.matchHelper.addContact(new ContactsBean(Integer.parseInt(userId)), -1);
    }

    @Override
    public void onCancel() {
        fragment.connectionManager.sendCommand(userId, 3);
    }
}
