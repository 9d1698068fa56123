/*
 * Wraps LivingMultipleRoomActivity.leaveRoom in a Runnable so that leaving the room can be posted
 * to a thread or handler.
 */
package me.mz.lanrorix.activity;

class LeaveRoomRunnable implements Runnable
{
    LeaveRoomRunnable(LivingMultipleRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.leaveRoom();
    }

    final LivingMultipleRoomActivity activity;
}
