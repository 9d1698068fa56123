/*
 * Click handler that only opens the create-room view of MicRoomListFragment.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

class CreateRoomClickListener implements View.OnClickListener {
    final MicRoomListFragment fragment;

    CreateRoomClickListener(MicRoomListFragment roomListFragment) {
        fragment = roomListFragment;
    }
    @Override
    public void onClick(View view) {
        fragment.showCreateRoomView();
    }
}
