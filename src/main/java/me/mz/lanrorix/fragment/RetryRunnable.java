package me.mz.lanrorix.fragment;

/**
 * Posted to the UI thread by CountdownFinishListener. It walks back through the listener chain to
 * the fragment and leaves the choose room.
 */
class RetryRunnable implements Runnable {
    final CountdownFinishListener parent;
    RetryRunnable(CountdownFinishListener parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        this.parent.parent.fragment.leaveChooseRoom();
    }
}
