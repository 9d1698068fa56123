/*
 * Runnable that cancels the video player fragment's current tip toast, and does nothing when no
 * toast exists.
 */
package me.mz.lanrorix.fragment;

class CancelRequestTask implements Runnable {
    final VideoPlayerFragment fragment;
    final String source;

    CancelRequestTask(VideoPlayerFragment fragment, String source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void run() {
        if (fragment.tipToast != null) {
            fragment.tipToast.cancel();
        }
    }
}
