/*
 * Runnable posted to the main-thread handler by UpdateManager; it starts a new thread running
 * UpdateFetcher, keeping the network request off the main thread.
 */
package me.mz.lanrorix.manager;

class UpdateCheckDelayTask implements Runnable {
    final UpdateManager owner;

    UpdateCheckDelayTask(UpdateManager manager) {
        owner = manager;
    }

    @Override
    public void run() {
        UpdateFetcher fetcher = new UpdateFetcher(this);
        Thread thread = new Thread(fetcher);
        thread.start();

    }
}
