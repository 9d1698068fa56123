/*
 * Posted to the UI thread on playback completion, it fills the fragment's horizontal progress bar
 * to 100.
 */
package me.mz.lanrorix.fragment;

class CompletionProgressTask implements Runnable {
    final PlayerCompletionListener owner;

    CompletionProgressTask(PlayerCompletionListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.fragment.horizontalProgressBar.setProgress(100);
    }
}
