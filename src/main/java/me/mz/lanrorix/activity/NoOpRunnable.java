/*
 * Runnable whose run does nothing, so posting it has no effect on LivingSlideActivity.
 */
package me.mz.lanrorix.activity;

class NoOpRunnable implements Runnable
{
    NoOpRunnable(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        
    }

    final LivingSlideActivity activity;
}
