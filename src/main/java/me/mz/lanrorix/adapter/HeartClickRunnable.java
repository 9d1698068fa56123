/*
 * Runs on the main thread after the heart-click delay and calls onHeartClick on the adapter's
 * listener, if one is set at that moment.
 */
package me.mz.lanrorix.adapter;

class HeartClickRunnable implements Runnable
{
    final HeartClickListener owner;

    HeartClickRunnable(HeartClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if (owner.owner.listener != null)
            owner.owner.listener.onHeartClick();
    }
}
