package me.mz.lanrorix.fragment;

import me.mz.lanrorix.adapter.VideoCardAdapter;
import me.mz.lanrorix.utils.DialogUtils;

class AdapterActionListener implements VideoCardAdapter.LivingVideoListener {
    final ActivateWaitingFragment fragment;

    AdapterActionListener(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }

    /**
     * Sets heartState to 1 and shows the first-like dialog. Then it calls selectRight on the top
     * card.
     */
    @Override
    public void onHeartClick() {
        fragment.heartState = 1;

        DialogUtils.showVideoHeartLikeFirstDialog(fragment.context, 0);
        fragment.cardContainer.getTopCardListener().selectRight();
    }

    @Override
    public void onSelfVideoClick() {
        fragment.showSelfVideo();
    }
}
