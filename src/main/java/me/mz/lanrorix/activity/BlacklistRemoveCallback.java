/*
 * Handles the server reply to removing a friend from the blacklist. On success it shows a message,
 * sends a type-three IM notice and stores active state "0" in FriendDatabase and on
 * FriendInfoActivity. It then refreshes the friend list. On failure it shows and logs the server
 * message.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.R;
import me.mz.lanrorix.callbacks.LivingImController;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.lanrorix.utils.ImMessageHelper;
import me.mz.net.api.ApiCallback;
import me.mz.net.im.ImSendRequest;
import com.dev.tools.log.LogUtils;

class BlacklistRemoveCallback implements ApiCallback {
    final BlacklistRemoveConfirmListener confirm;

    BlacklistRemoveCallback(BlacklistRemoveConfirmListener blacklistRemoveConfirmListener) {
        this.confirm = blacklistRemoveConfirmListener;
    }

    @Override
    public void onSuccess(Object obj) {
        confirm.parent.activity.showWindow(true, confirm.parent.activity.mContext.getString(R.string.remove_in_black_list_success));
        ImSendRequest sendRequest = ImMessageHelper.createTypeThreePacket(confirm.parent.activity.friendId);
        LivingImController.getInstance().sendNotice(sendRequest);
        // Writing "0" here and on the activity undoes the "1" that BlacklistAddCallback sets,
        // keeping both copies equal.
        FriendDatabase.getInstance().updateActiveState(confirm.parent.activity.friendId, "0");
        confirm.parent.activity.activeState = "0";
        confirm.parent.activity.notifyFriendListUpdated();
    }

    @Override
    public void onFailed(int i, String str) {
        confirm.parent.activity.showWindow(true, str);
        LogUtils.logError(((FriendInfoActivity) confirm.parent.activity).TAG, "add black list failed:" + str);
    }
}
