/*
 * Hides the multiple room screen's loading view when run, but only while loadingGif is still set.
 */
package me.mz.lanrorix.activity;

class HideLoadingRunnable implements Runnable {
    final LivingMultipleRoomActivity activity;

    HideLoadingRunnable(LivingMultipleRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingGif != null) {
            activity.hideLoadingView();
        }
    }
}
