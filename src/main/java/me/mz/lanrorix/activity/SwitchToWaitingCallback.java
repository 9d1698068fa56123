/*
 * ActivateRunningFragment.Callback that mirrors SwitchToRunningCallback. Its onDone shows the
 * waiting fragment, which is created once and reused after that, and hands it
 * activity.waitingCallback each time it is shown.
 */
package me.mz.lanrorix.activity;

import android.support.v4.app.FragmentTransaction;

import me.mz.lanrorix.R;
import me.mz.lanrorix.fragment.ActivateRunningFragment;
import me.mz.lanrorix.fragment.ActivateWaitingFragment;

class SwitchToWaitingCallback implements ActivateRunningFragment.Callback
{
    SwitchToWaitingCallback(LivingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone()
    {
        // The identity check makes repeat calls no-ops. Setting currentFragment makes
        // HomeTabClickListener restore the waiting fragment instead of the running one.
        if(activity.currentFragment == activity.waitingFragment)
        {
            return;
        } else
        {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            if(activity.waitingFragment == null)
                activity.waitingFragment = new ActivateWaitingFragment();
            activity.waitingFragment.setWaitingCallback(activity.waitingCallback);
            ft.replace(R.id.content, activity.waitingFragment, "WaitingFragment");
            ft.commit();
            activity.currentFragment = activity.waitingFragment;
            return;
        }
    }

    final LivingOptionsActivity activity;
}
