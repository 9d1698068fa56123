/*
 * Handles taps on the room list. With no stored rooms, or on a position past the stored list, it
 * opens the create-room view. Otherwise it enters the room at once if the notice preference is
 * set, or shows the join notice first.
 */
package me.mz.lanrorix.fragment;

import android.view.View;
import android.widget.AdapterView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.manager.PendingMessageListManager;
import me.mz.lanrorix.utils.PrefsUtils;

class RoomItemClickListener implements AdapterView.OnItemClickListener {
    final MicRoomListFragment fragment;

    RoomItemClickListener(MicRoomListFragment roomListFragment) {
        fragment = roomListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PendingMessageListManager.getInstance().getMessages() == null ||
                PendingMessageListManager.getInstance().getMessages().size() == 0) {
            fragment.showCreateRoomView();
        } else {
            // Positions at or past the list size, such as 3 with three rooms, fall to the
            // create-room branch.
            if (position < PendingMessageListManager.getInstance().getMessages().size()) {
                if ((boolean) PrefsUtils.getPref(fragment.getActivity(), "MIC_ROOM_TIPS_SHOW", false)) {
                    // 进入房间
                    fragment.enterRoom(position);
                } else {
                    fragment.showRoomTip(fragment.getString(R.string.join_mic_room_note_dialog_title), false, position);
                }
            } else { // 创建房间
                fragment.showCreateRoomView();
            }
        }
    }
}
