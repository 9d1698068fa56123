package me.mz.lanrorix.fragment;

import me.mz.lanrorix.listener.VoidCallback;

class ReadyCallback implements VoidCallback {
    final ActivateWaitingFragment fragment;

    ReadyCallback(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }

    /**
     * No cards are loaded once the countdown has marked the fragment expired.
     */
    @Override
    public void onTrigger() {
        if (!fragment.expired) {
            fragment.videoPresenter.activate();
        }
    }
}
