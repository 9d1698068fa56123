/*
 * Runnable that starts the fragment's progress timer, and does nothing when no timer has been
 * created.
 */
package me.mz.lanrorix.fragment;

class StartPlayerTask implements Runnable {
    final ActivateRunningFragment fragment;

    StartPlayerTask(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.progressTimer != null) {
            fragment.progressTimer.start();
        }
    }
}
