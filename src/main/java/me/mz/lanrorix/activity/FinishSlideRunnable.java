/*
 * Same as FinishActivityRunnable, but it finishes LivingSlideActivity when run, for posting to a
 * handler.
 */
package me.mz.lanrorix.activity;

class FinishSlideRunnable implements Runnable
{
    FinishSlideRunnable(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.finish();
    }

    final LivingSlideActivity activity;
}
