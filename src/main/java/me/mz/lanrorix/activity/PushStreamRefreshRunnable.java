/*
 * Runnable that scrolls the push-stream activity's list to its latest entry when it runs.
 */
package me.mz.lanrorix.activity;

class PushStreamRefreshRunnable implements Runnable {
    final PushLivingStreamActivity activity;

    PushStreamRefreshRunnable(PushLivingStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollToLatest();
    }
}
