/*
 * Dialog button handler that dismisses the confirmation and calls updateFriendState for the
 * activity's friend; BlacklistAddCallback handles the reply.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;

import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.FriendTypeParam;
import me.mz.lanrorix.application.AppSession;

class BlacklistAddConfirmListener implements DialogInterface.OnClickListener {
    final FriendInfoMenuItemClickListener parent;

    BlacklistAddConfirmListener(FriendInfoMenuItemClickListener friendInfoMenuItemClickListener) {
        this.parent = friendInfoMenuItemClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FriendTypeParam param = new FriendTypeParam();
        param.setToken(AppSession.getInstance().getUserId());
        param.setFriendLanrorixId(this.parent.activity.friendId);
        // The type comes from the parent menu listener, which creates this listener only when its
        // type is 1.
        param.setType(this.parent.type);
        MzEndpoints.updateFriendState(param, new BlacklistAddCallback(this));
    }

}
