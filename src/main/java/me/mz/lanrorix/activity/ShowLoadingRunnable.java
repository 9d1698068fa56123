package me.mz.lanrorix.activity;

import me.mz.lanrorix.R;

/**
 * Starts the loading animation in the waiting slot; HideLoadingRunnable clears it again.
 */
class ShowLoadingRunnable implements Runnable {
    final LivingMultipleRoomActivity activity;

    ShowLoadingRunnable(LivingMultipleRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The gif view exists only once the waiting slot has been built.
        if (activity.loadingGif != null) {
            activity.loadingGif.setImageResource(R.drawable.n_tsy_loading);
        }
    }
}
