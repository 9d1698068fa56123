/*
 * Switches LivingOptionsActivity from the home tab to the friends tab. It swaps in a friends list
 * fragment that is created once and then reused, records the friends state, and schedules
 * ResetTabButtonsRunnable for 800 ms later.
 */
package me.mz.lanrorix.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import me.mz.lanrorix.R;
import me.mz.lanrorix.fragment.ActivateFriendsListFragment;

class FriendsTabClickListener implements View.OnClickListener
{
    FriendsTabClickListener(LivingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Only the home state switches; in any other state the tap is ignored.
        if(activity.state != LivingOptionsActivity.State.home)
            return;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if(activity.friendsFragment == null)
            activity.friendsFragment = new ActivateFriendsListFragment();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.content, activity.friendsFragment, "ActivateFriendsListFragment");
        ft.commit();
        activity.state = LivingOptionsActivity.State.friends;
        // Clearing every pending task first keeps only the newest reset queued.
        activity.mainHandler.removeCallbacksAndMessages(null);
        activity.mainHandler.postDelayed(new ResetTabButtonsRunnable(this), 800L);
    }

    final LivingOptionsActivity activity;
}
