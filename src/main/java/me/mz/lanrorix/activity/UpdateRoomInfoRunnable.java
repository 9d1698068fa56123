/*
 * Posted by AddFriendCallback to the UI thread, it tells the matched RoomInfoLayout that the
 * friend was added by calling onFriendAdded.
 */
package me.mz.lanrorix.activity;

import me.lanrorix.view.RoomInfoLayout;

class UpdateRoomInfoRunnable implements Runnable
{
    UpdateRoomInfoRunnable(AddFriendCallback callback, RoomInfoLayout layout) {
        this.callback = callback;
        this.layout = layout;
    }

    @Override
    public void run()
    {
        layout.onFriendAdded();
    }

    final AddFriendCallback callback;
    final RoomInfoLayout layout;
}
