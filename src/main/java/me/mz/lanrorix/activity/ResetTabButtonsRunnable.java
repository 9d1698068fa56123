/*
 * Posted by FriendsTabClickListener 800 ms after a friends-tab tap. It switches both tab buttons
 * to their friends-tab drawables, reaching the activity through the listener's activity field.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.R;

class ResetTabButtonsRunnable implements Runnable
{
    ResetTabButtonsRunnable(FriendsTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.activity.homeButton.setBackgroundDrawable(listener.activity.getResources().getDrawable(R.drawable.drawable_btn_chat1));
        listener.activity.friendsButton.setBackgroundDrawable(listener.activity.getResources().getDrawable(R.drawable.drawable_btn_explore2));
    }

    final FriendsTabClickListener listener;
}
