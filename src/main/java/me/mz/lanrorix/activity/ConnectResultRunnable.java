/*
 * Reports a connection result to LivingSlideActivity.
 */
package me.mz.lanrorix.activity;

class ConnectResultRunnable implements Runnable
{
    ConnectResultRunnable(LivingSlideActivity activity, int i) {
        this.activity = activity;
        resultCode = i;
    }

    @Override
    public void run()
    {
        // Codes -999 and 0 first show one fixed failure message. Every code, these included, then
        // moves the activity to state 4.
        if(resultCode == -999 || resultCode == 0)
            activity.showWindow(false, "\u670D\u52A1\u5668\u8FDE\u63A5\u5931\u8D25");
        activity.onStateChanged(4);
    }

    final LivingSlideActivity activity;
    final int resultCode;
}
