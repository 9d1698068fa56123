/*
 * Handles match control messages on the handler's thread by code. 272 cancels a match only while
 * one is connecting, 273 cancels and then prepares again, and 274 resets the slide layout and the
 * visibility of arrows and buttons before preparing a new match. Other codes match no case and do
 * nothing.
 */
package me.mz.lanrorix.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import me.mz.lanrorix.utils.ViewUtils;

class LivingSlideHandler extends Handler {
    final LivingSlideActivity activity;
    LivingSlideHandler(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 272:
                // When isConnecting is false, message 272 has no effect.
                if (activity.isConnecting) {
                    activity.cancelMatching();
                }
                break;

            case 273:
                // 273 cancels even when nothing is connecting, then calls prepareMatch.
                activity.cancelMatching();
                activity.prepareMatch();
                break;

            case 274:
                activity.slideLayout.setIsInCompare(activity.inCall);
                activity.setExposeVisible(false);
                activity.dragUpNoteText.setVisibility(View.INVISIBLE);
                activity.slideLayout.finishRefresh();
                // With pendingFlag set, the up arrow shows and the down arrow is removed from
                // layout. Otherwise the friends and user-center buttons animate in and the arrows
                // swap. Both paths end in prepareMatch.
                if (activity.pendingFlag) {
                    activity.upArrowLayout.setVisibility(View.VISIBLE);
                    activity.downArrowLayout.setVisibility(View.GONE);
                } else {
                    ViewUtils.showAnimated(activity.friendsListButton);
                    ViewUtils.showAnimated(activity.userCenterButton);
                    activity.upArrowLayout.setVisibility(View.GONE);
                    activity.downArrowLayout.setVisibility(View.VISIBLE);

                }
                activity.prepareMatch();
                break;

        }
    }
}
