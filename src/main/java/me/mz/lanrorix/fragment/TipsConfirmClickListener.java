/*
 * Confirm button of the room notice dialog. It dismisses the dialog and sets MIC_ROOM_TIPS_SHOW so
 * later taps skip the notice. Then it either submits room creation or enters the room at position,
 * as chosen when the listener was built.
 */
package me.mz.lanrorix.fragment;

import android.content.DialogInterface;

import me.mz.lanrorix.utils.PrefsUtils;

class TipsConfirmClickListener implements DialogInterface.OnClickListener {
    final MicRoomListFragment fragment;
    final boolean createRoom;
    final int position;

    TipsConfirmClickListener(MicRoomListFragment roomListFragment, boolean createRoomIn,
                             int pos) {
        fragment = roomListFragment;
        createRoom = createRoomIn;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismissTipDialog();
        PrefsUtils.putPref(fragment.getActivity(), "MIC_ROOM_TIPS_SHOW", true);

        if (createRoom) {
            fragment.submitCreateRoom();
        } else {
            // 进入房间
            fragment.enterRoom(position);
        }
    }
}
