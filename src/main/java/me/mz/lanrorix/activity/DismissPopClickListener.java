/*
 * Click handler that closes FriendInfoActivity's more-menu dialog if it exists and is showing;
 * otherwise it does nothing.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class DismissPopClickListener implements View.OnClickListener {
    final FriendInfoActivity activity;

    DismissPopClickListener(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!(this.activity.moreMenuDialog == null || !this.activity.moreMenuDialog.isShowing())) {
            this.activity.moreMenuDialog.dismiss();
        }
    }
}
