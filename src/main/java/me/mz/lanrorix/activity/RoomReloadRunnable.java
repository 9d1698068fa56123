/*
 * Makes the multi-user room activity leave its current room when run.
 */
package me.mz.lanrorix.activity;

class RoomReloadRunnable implements Runnable {

    final LivingMultipleRoomActivity activity;

    RoomReloadRunnable(LivingMultipleRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.leaveRoom();
    }
}
