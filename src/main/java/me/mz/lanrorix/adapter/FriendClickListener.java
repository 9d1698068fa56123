/*
 * Routes a click on a friend row. When the owning adapter has a listener, it first clears that
 * friend's unread count in FriendDatabase, then calls onEmptyClick for the sentinel id or
 * onFriendClick with the id for any other row.
 */
package me.mz.lanrorix.adapter;

import android.view.View;

import com.dev.tools.utils.LogUtils;

import me.mz.lanrorix.database.FriendDatabase;

class FriendClickListener implements View.OnClickListener
{
    final FriendListAdapter owner;
    final String friendId;

    FriendClickListener(FriendListAdapter owner, String friendId)
    {
        this.owner = owner;
        this.friendId = friendId;
    }

    @Override
    public void onClick(View v)
    {
        LogUtils.log("FriendListAdapter", "Click:" + friendId);

        if (owner.listener != null)
        {
            // The unread count is cleared before dispatch and only when a listener exists; with no
            // listener the click is only logged.
            FriendDatabase.getInstance().clearUnRead(friendId);

            if ("Mb999999999999999999".equals(friendId))
                owner.listener.onEmptyClick();
            else
                owner.listener.onFriendClick(friendId);
        }

    }
}
