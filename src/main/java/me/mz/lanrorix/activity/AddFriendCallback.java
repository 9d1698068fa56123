/*
 * Handles the reply to an add-friend request for one user of LivingMultipleRoomActivity. On
 * success it sends IM command 2 for that uid and, on the UI thread, marks the matching room-info
 * view in the top container. A failure is only logged.
 */
package me.mz.lanrorix.activity;

import me.lanrorix.view.RoomInfoLayout;
import com.dev.tools.log.LogUtils;
import me.mz.net.api.ApiCallback;

class AddFriendCallback implements ApiCallback
{
    AddFriendCallback(LivingMultipleRoomActivity activity, int uid) {
        this.activity = activity;
        this.uid = uid;
    }

    /**
     * A missing IM account is only logged, and the command and view update still run. Every child
     * of topContainer must be a RoomInfoLayout tagged with an Integer, or the casts throw. The
     * loop stops at the first tag equal to uid.
     */
    @Override
    public void onSuccess(Object result)
    {
        String friendVoipAccount = (String)activity.imUserIds.get(uid);
        if(friendVoipAccount == null || friendVoipAccount.isEmpty())
            LogUtils.info("LivingMultipleRoomActivity", "addUserFriend get friendVoipAccount is null");
        activity.pendingToggle = true;
        activity.sendImCommand(uid + "", 2);
        int count = activity.topContainer.getChildCount();
        for(int i = 0; i < count; i++)
        {
            RoomInfoLayout infoView = (RoomInfoLayout)activity.topContainer.getChildAt(i);
            if(uid == ((Integer)infoView.getTag()).intValue())
            {
                activity.runOnUiThread(new UpdateRoomInfoRunnable(this, infoView));
                return;
            }
        }

    }

    @Override
    public void onFailed(int errorCode, String msg)
    {
        LogUtils.info("LivingMultipleRoomActivity", "addUserFriend friend  failed:" + msg);
    }

    final LivingMultipleRoomActivity activity;
    final int uid;
}
