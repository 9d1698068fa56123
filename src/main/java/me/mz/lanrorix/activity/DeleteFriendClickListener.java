/*
 * Menu click that closes the more-menu dialog and opens the delete-friend confirmation, passing
 * itself into DeleteFriendConfirmListener so the chain can reach the activity.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import me.mz.lanrorix.utils.DialogUtils;

class DeleteFriendClickListener implements View.OnClickListener {
    final FriendInfoActivity activity;

    DeleteFriendClickListener(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed only when it exists and is showing; a null dialog is skipped.
        if (!(this.activity.moreMenuDialog == null || !this.activity.moreMenuDialog.isShowing())) {
            this.activity.moreMenuDialog.dismiss();
        }
        DialogUtils.showDeleteFriendDialog(this.activity, new DeleteFriendConfirmListener(this));
    }
}
