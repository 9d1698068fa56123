/*
 * Relays card actions from the video adapter to ActivateWaitingFragment: a heart tap marks the
 * card loved, shows the first-like dialog and swipes the top card right.
 */
package me.mz.lanrorix.fragment;

import me.mz.lanrorix.adapter.LivingVideoAdapter;
import me.mz.lanrorix.utils.DialogUtils;

class AdapterActionListener implements LivingVideoAdapter.LivingVideoListener {
    final ActivateWaitingFragment fragment;

    AdapterActionListener(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }

    @Override
    public void onHeartClick() {
        // Set before the swipe is triggered, so isLove is already 1 when the top card leaves.
        fragment.isLove = 1;

        DialogUtils.showVideoHeartLikeFirstDialog(fragment.context, 0);
        fragment.swipeView.getTopCardListener().selectRight();
    }

    @Override
    public void onSelfVideoClick() {
        fragment.showShareDialog();
    }
}
