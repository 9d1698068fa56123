/*
 * Shows one remote video view on LivingSlideActivity's remote canvas. Existing video views are
 * removed first so that only the given view remains, then user info is shown.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class RemoteCanvasUpdateRunnable implements Runnable
{
    RemoteCanvasUpdateRunnable(LivingSlideActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run()
    {
        activity.remoteCanvas.removeVideoViews();
        activity.remoteCanvas.addVideoView(view);
        activity.remoteCanvas.showUserInfo();
    }

    final LivingSlideActivity activity;
    final View view;
}
