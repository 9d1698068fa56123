/*
 * Wraps LivingMultipleRoomActivity.finish in a Runnable so that closing the activity can be posted
 * or delayed.
 */
package me.mz.lanrorix.activity;

class FinishActivityRunnable implements Runnable
{
    FinishActivityRunnable(LivingMultipleRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.finish();
    }

    final LivingMultipleRoomActivity activity;
}
