/*
 * Shows the friend_0 banner in the multi-user room and then resets the given room info layout.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.R;
import me.lanrorix.view.RoomInfoLayout;

class RoomInfoResetRunnable implements Runnable {

    final LivingMultipleRoomActivity activity;

    final RoomInfoLayout layout;

    RoomInfoResetRunnable(LivingMultipleRoomActivity activity, RoomInfoLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void run() {
        activity.showYellowTopWindow(activity.getResources().getString(R.string.mic_room_friend_0));
        layout.reset();
    }
}
