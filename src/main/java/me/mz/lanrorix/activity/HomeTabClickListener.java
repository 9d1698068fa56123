/*
 * Switches LivingOptionsActivity back from the friends tab to home. It restores whichever of the
 * running or waiting fragment is current, resets the tab button drawables and notifies
 * voidCallback when one is set.
 */
package me.mz.lanrorix.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import me.mz.lanrorix.R;
import me.mz.lanrorix.fragment.ActivateRunningFragment;

class HomeTabClickListener implements View.OnClickListener
{
    HomeTabClickListener(LivingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if(activity.state != LivingOptionsActivity.State.friends)
            return;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        // currentFragment, which the two Switch callbacks keep up to date, decides which home
        // fragment comes back.
        if(activity.currentFragment instanceof ActivateRunningFragment)
            ft.replace(R.id.content, activity.runningFragment, "RunningFragment");
        else
            ft.replace(R.id.content, activity.waitingFragment, "WaitingFragment");
        ft.commit();
        // This cancels a ResetTabButtonsRunnable still pending from a quick friends tap, so it
        // cannot overwrite the drawables set next.
        activity.mainHandler.removeCallbacksAndMessages(null);
        activity.homeButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.drawable_btn_chat));
        activity.friendsButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.drawable_btn_explore));
        activity.state = LivingOptionsActivity.State.home;
        if(activity.voidCallback != null)
            activity.voidCallback.onTrigger();
    }

    final LivingOptionsActivity activity;
}
