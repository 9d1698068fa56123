/*
 * Click handler that refreshes the room list state and clears the title in the create-room view.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

class RoomListRefreshClickListener implements View.OnClickListener {
    final MicRoomListFragment fragment;

    RoomListRefreshClickListener(MicRoomListFragment roomListFragment) {
        fragment = roomListFragment;
    }
    @Override
    public void onClick(View view) {
        fragment.updateRoomListState();
        fragment.createRoomView.clearTitle();
    }
}
