package me.mz.lanrorix.fragment;

import me.mz.lanrorix.listener.VoidCallback;

class ReadyCallback implements VoidCallback {
    final ActivateWaitingFragment fragment;

    ReadyCallback(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }

    /**
     * No cards are loaded once the countdown has marked the fragment expired. A fragment that is
     * not shown loads them itself when its view is made again (home tab), so only a shown one does.
     */
    @Override
    public void onTrigger() {
        if (!fragment.expired && fragment.isVisible()) {
            fragment.videoPresenter.activate();
        }
    }
}
