/*
 * ActivateWaitingFragment.WaitingCallback that swaps LivingOptionsActivity's content area to the
 * running fragment. The fragment is created once, reused after that, and given
 * activity.runningCallback each time it is shown.
 */
package me.mz.lanrorix.activity;

import android.support.v4.app.FragmentTransaction;

import me.mz.lanrorix.R;
import me.mz.lanrorix.fragment.ActivateRunningFragment;
import me.mz.lanrorix.fragment.ActivateWaitingFragment;

class SwitchToRunningCallback
        implements ActivateWaitingFragment.WaitingCallback {

    SwitchToRunningCallback(LivingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean testOnly)
    {
        // The identity check makes repeat calls no-ops. currentFragment is set after the commit
        // because HomeTabClickListener reads it to pick the fragment it restores.
        if(activity.currentFragment == activity.runningFragment)
        {
            return;
        } else
        {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            if(activity.runningFragment == null)
                activity.runningFragment = new ActivateRunningFragment();
            activity.runningFragment.setCallback(activity.runningCallback);
            ft.replace(R.id.content, activity.runningFragment, "RunningFragment");
            ft.commit();
            activity.currentFragment = activity.runningFragment;
            return;
        }
    }

    final LivingOptionsActivity activity;
}
