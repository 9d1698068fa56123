/*
 * Handles the create-room button. It disables the button first, then submits at once if
 * MIC_ROOM_TIPS_SHOW is set, or shows the create-room notice dialog.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

import me.mz.lanrorix.R;
import me.mz.lanrorix.utils.PrefsUtils;

class CreateRoomTipsClickListener implements View.OnClickListener {
    final MicRoomListFragment fragment;

    CreateRoomTipsClickListener(MicRoomListFragment roomListFragment) {
        fragment = roomListFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.createRoomView.setCreateRoomBtnEnable(false);
        // The preference defaults to false, so the first press shows the notice.
        if ((boolean) PrefsUtils.getPref(fragment.getActivity(), "MIC_ROOM_TIPS_SHOW", false)) {
            fragment.submitCreateRoom();
        } else {
            fragment.showRoomTip(fragment.getString(R.string.create_mic_room_note_dialog_title), true, 0);
        }
    }
}
