/*
 * Shows the yellow top banner in the multi-user room announcing that the given member joined, with
 * the member's nick in the text.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.R;
import me.mz.net.api.model.RoomListInfo;

class MicFriendJoinRunnable implements Runnable {

    final LivingMultipleRoomActivity activity;
    final RoomListInfo member;

    MicFriendJoinRunnable(LivingMultipleRoomActivity activity, RoomListInfo member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void run() {
        activity.showYellowTopWindow(activity.getResources().getString(R.string.mic_room_friend_1, member.getNick()));
    }
}
