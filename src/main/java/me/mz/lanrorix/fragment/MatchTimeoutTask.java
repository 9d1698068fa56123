package me.mz.lanrorix.fragment;

import android.view.View;

/**
 * Five seconds into a match, the quit button appears while the partner is still there.
 */
class MatchTimeoutTask implements Runnable {
    final ImFragment fragment;

    MatchTimeoutTask(ImFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.imClient != null && fragment.imClient.getTargetUserId() != 0) {
            fragment.quitButton.setVisibility(View.VISIBLE);
        }
    }
}
