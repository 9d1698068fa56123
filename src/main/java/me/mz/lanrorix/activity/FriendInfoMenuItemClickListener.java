/*
 * Menu entry for the friend-info screen that closes the more-menu dialog and then opens a
 * blacklist dialog chosen by type. Its activity and type are read later by the confirm listeners
 * it creates.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import me.mz.lanrorix.utils.DialogUtils;

class FriendInfoMenuItemClickListener implements View.OnClickListener {
    final FriendInfoActivity activity;
    final int type;

    FriendInfoMenuItemClickListener(FriendInfoActivity friendInfoActivity, int i) {
        this.activity = friendInfoActivity;
        this.type = i;
    }

    public void onClick(View view) {
        if (!(this.activity.moreMenuDialog == null || !this.activity.moreMenuDialog.isShowing())) {
            this.activity.moreMenuDialog.dismiss();
        }
        // Type 1 opens the add-to-blacklist dialog and type 2 the remove dialog; any other value
        // only closes the menu.
        if (this.type == 1) {
            DialogUtils.showAddBlacklistDialog(this.activity, new BlacklistAddConfirmListener(this));
        } else if (this.type == 2) {
            DialogUtils.showRemoveBlacklistDialog(this.activity, new BlacklistRemoveConfirmListener(this));
        }
    }
}
