/*
 * Completes a friend deletion after the server confirms it. It shows a notice, sends a type-one IM
 * notice for the friend and calls FriendDatabase's countFriends and countMessages with the friend
 * id. It then refreshes the friend list and closes FriendInfoActivity with result -1. On failure
 * it only shows the server message.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.callbacks.LivingImController;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.lanrorix.utils.ImMessageHelper;
import me.mz.net.api.ApiCallback;
import me.mz.net.im.ImSendRequest;

class DeleteFriendCallback implements ApiCallback {
    final DeleteFriendConfirmListener confirmListener;

    DeleteFriendCallback(DeleteFriendConfirmListener deleteFriendConfirmListener) {
        this.confirmListener = deleteFriendConfirmListener;
    }

    @Override
    public void onSuccess(Object obj) {
        confirmListener.parent.activity.showYellowTopWindow("删除好友成功");
        ImSendRequest sendRequest = ImMessageHelper.createTypeOnePacket(confirmListener.parent.activity.friendId);
        LivingImController.getInstance().sendNotice(sendRequest);
        FriendDatabase.getInstance().countFriends(confirmListener.parent.activity.friendId);
        FriendDatabase.getInstance().countMessages(confirmListener.parent.activity.friendId);
        confirmListener.parent.activity.notifyFriendListUpdated();
        // -1 is Activity.RESULT_OK, so the screen that opened FriendInfoActivity sees the deletion
        // as completed; the result must be set before finish.
        confirmListener.parent.activity.setResult(-1);
        confirmListener.parent.activity.finish();
    }

    @Override
    public void onFailed(int i, String str) {
        confirmListener.parent.activity.showWindow(true, str);
    }
}
