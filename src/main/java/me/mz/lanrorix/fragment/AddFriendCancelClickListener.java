/*
 * Cancel button for the add-friend AlertDialog: it calls onCancel on the fragment's listener if
 * one is set, then dismisses the dialog whether or not a listener exists.
 */
package me.mz.lanrorix.fragment;

import android.app.AlertDialog;
import android.view.View;

class AddFriendCancelClickListener implements View.OnClickListener {
    final AddFriendDialogFragment dialogFragment;
    final AlertDialog dialog;

    AddFriendCancelClickListener(AddFriendDialogFragment friendDialogFragment, AlertDialog dialogI) {
        dialogFragment = friendDialogFragment;
        dialog = dialogI;
    }

    @Override
    public void onClick(View v) {
        if (dialogFragment.listener != null) {
            dialogFragment.listener.onCancel();
        }
        dialog.dismiss();
    }
}
