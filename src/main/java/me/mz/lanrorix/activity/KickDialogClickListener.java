/*
 * Handles confirmation of a kick dialog for one uid. Each matching room canvas gets a screenshot
 * upload thread, and KickOffCallback sends the kick request once the upload finishes.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;
import android.view.SurfaceView;

import me.lanrorix.view.LivingCanvasMultiple;
import me.lanrorix.view.ScreenshotUploadThread;

class KickDialogClickListener implements DialogInterface.OnClickListener {

    final LivingMultipleRoomActivity activity;

    final int uid;

    KickDialogClickListener(LivingMultipleRoomActivity activity, int uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A null or empty canvas list ends the method, so no screenshot is taken and no request is
        // sent.
        if (activity.userCanvases == null || activity.userCanvases.size() == 0) {
            return;
        }
        for (int j = 0; j < activity.userCanvases.size(); j++) {
            LivingCanvasMultiple canvas = (LivingCanvasMultiple) activity.userCanvases.get(j);
            // Each canvas tag must hold an Integer uid, because the cast unboxes it. A duplicate
            // tag starts one upload per match.
            if ((int) canvas.getTag() == uid) {
                SurfaceView video = (SurfaceView) canvas.getVideoView();
                ScreenshotUploadThread uploadThread =
                        new ScreenshotUploadThread(activity, video, "" + uid);
                uploadThread.start();
                // The callback is attached after start() is called on the thread, not before.
                uploadThread.setCallback(new KickOffCallback(this));
            }
        }
    }
}
