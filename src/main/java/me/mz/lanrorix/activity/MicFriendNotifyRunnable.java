/*
 * Shows the yellow top banner about a room member, choosing between two messages with the
 * activity's pendingToggle flag.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.R;
import me.mz.net.api.model.RoomListInfo;

class MicFriendNotifyRunnable implements Runnable {

    final LivingMultipleRoomActivity activity;

    final RoomListInfo member;

    MicFriendNotifyRunnable(LivingMultipleRoomActivity activity, RoomListInfo member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void run() {
        // pendingToggle is used up once: it is cleared here, so the next notification shows the
        // friend_2 text until something sets the flag again.
        if (activity.pendingToggle) {
            activity.pendingToggle = false;
            activity.showYellowTopWindow(activity.getResources().
                    getString(R.string.mic_room_friend_3, member.getNick()));
        } else {
            activity.showYellowTopWindow(activity.getResources().
                    getString(R.string.mic_room_friend_2, member.getNick()));
        }
    }
}
