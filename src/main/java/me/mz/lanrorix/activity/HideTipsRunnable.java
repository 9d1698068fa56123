/*
 * Hides the waiting text and the photo with INVISIBLE (4), which keeps their layout space.
 * ShowTipsRunnable makes them visible again.
 */
package me.mz.lanrorix.activity;

class HideTipsRunnable implements Runnable
{
    HideTipsRunnable(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        ((LivingSlideActivity)activity).waitingText.setVisibility(4);
        ((LivingSlideActivity)activity).photoView.setVisibility(4);
    }

    final LivingSlideActivity activity;
}
