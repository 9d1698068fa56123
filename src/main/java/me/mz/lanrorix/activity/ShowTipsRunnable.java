package me.mz.lanrorix.activity;

/**
 * Makes the waiting text and photo VISIBLE (0) again. It is the counterpart of HideTipsRunnable.
 */
class ShowTipsRunnable implements Runnable
{
    ShowTipsRunnable(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        ((LivingSlideActivity)activity).waitingText.setVisibility(0);
        ((LivingSlideActivity)activity).photoView.setVisibility(0);
    }

    final LivingSlideActivity activity;
}
