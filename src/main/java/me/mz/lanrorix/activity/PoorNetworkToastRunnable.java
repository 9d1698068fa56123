/*
 * Shows the poor_network_toast string through showWindow, with false as the first argument, as a
 * Runnable that can be posted.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.R;

class PoorNetworkToastRunnable implements Runnable
{
    PoorNetworkToastRunnable(LivingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.showWindow(false, activity.getString(R.string.poor_network_toast));
    }

    final LivingOptionsActivity activity;
}
