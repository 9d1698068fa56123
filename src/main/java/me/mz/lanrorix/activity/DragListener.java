/*
 * Listens for drag-state changes in the room view and refreshes the room info layouts once a drag
 * ends.
 */
package me.mz.lanrorix.activity;

import me.lanrorix.view.DragViewGroup;
import me.lanrorix.view.RoomInfoLayout;

class DragListener implements DragViewGroup.DragStateListener {

    final LivingMultipleRoomActivity activity;

    DragListener(LivingMultipleRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStateChanged(boolean finish) {
        if (finish) {
            // Nothing is refreshed when the layout is in state ONE, and nothing happens while a
            // drag is still in progress.
            if (activity.layoutState != RoomInfoLayout.State.ONE) {
                activity.refreshRoomLayouts();
            }
        }
    }
}
