package me.mz.lanrorix.fragment;

/**
 * After the engine left the channel, renderers added late by a decode callback are removed.
 */
class LeaveChannelTask implements Runnable {
    final AgoraLivingFragment fragment;

    LeaveChannelTask(AgoraLivingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.getRemoteContainer().removeAllViews();
        }
    }
}
