/*
 * Handler on the given looper for the video player fragment. Message 1 prepares the player, and
 * message 100 refreshes the progress bar and re-posts itself every 100 ms.
 */
package me.mz.lanrorix.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ProgressHandler extends Handler {
    final VideoPlayerFragment fragment;

    ProgressHandler(VideoPlayerFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Preparation is skipped when the activity is gone or finishing.
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    fragment.preparePlayer();
                }
                break;
            case 100:
                // Update the progress bar and reschedule the next update
                int playProgress = fragment.getPlayProgress();
                fragment.horizontalProgressBar.setProgress(playProgress);
                // This self-posting loop keeps running until message 100 is removed from the
                // fragment's handler.
                fragment.progressHandler.sendMessageDelayed(fragment.progressHandler.obtainMessage(100), 100);
                break;
        }
    }
}
