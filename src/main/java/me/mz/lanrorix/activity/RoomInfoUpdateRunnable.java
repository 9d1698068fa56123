/*
 * Updates one room info layout; it is a Runnable so the call can be posted to a thread that may
 * touch views.
 */
package me.mz.lanrorix.activity;

import me.lanrorix.view.RoomInfoLayout;

class RoomInfoUpdateRunnable implements Runnable {

    final LivingMultipleRoomActivity activity;

    final RoomInfoLayout layout;

    RoomInfoUpdateRunnable(LivingMultipleRoomActivity activity, RoomInfoLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.update();
    }
}
