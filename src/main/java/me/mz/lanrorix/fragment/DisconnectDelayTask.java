package me.mz.lanrorix.fragment;

/**
 * Puts the screen back to its idle state after the IM client was closed.
 */
class DisconnectDelayTask implements Runnable {
    final ImFragment fragment;

    DisconnectDelayTask(ImFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.resetViews();
        }
    }
}
