/*
 * Dialog button handler that dismisses the confirmation and calls deleteUserFriend with the
 * session user id and the activity's friend id; DeleteFriendCallback handles the reply.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;

import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.LanrorixParam;
import me.mz.lanrorix.application.AppSession;

class DeleteFriendConfirmListener implements DialogInterface.OnClickListener {
    final DeleteFriendClickListener parent;

     DeleteFriendConfirmListener(DeleteFriendClickListener deleteFriendClickListener) {
        this.parent = deleteFriendClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LanrorixParam param = new LanrorixParam();
        param.setToken(AppSession.getInstance().getUserId());
        param.setLanrorixId(this.parent.activity.friendId);
        MzEndpoints.deleteUserFriend(param, new DeleteFriendCallback(this));
    }

}
