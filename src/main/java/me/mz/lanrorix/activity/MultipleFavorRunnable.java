/*
 * Sends the favors gathered on one canvas as a single request for a uid, then resets the
 * activity's favor counter.
 */
package me.mz.lanrorix.activity;

import com.dev.tools.util.LogUtils;

import me.lanrorix.view.LivingCanvasMultiple;

class MultipleFavorRunnable implements Runnable {

    final LivingMultipleRoomActivity activity;

    final LivingCanvasMultiple canvas;

    final int uid;

    MultipleFavorRunnable(LivingMultipleRoomActivity activity,
                                     LivingCanvasMultiple canvas,
                                     int uid) {
        this.activity = activity;
        this.canvas = canvas;
        this.uid = uid;
    }

    @Override
    public void run() {
        int count = canvas.getCount();
        LogUtils.debug("LivingMultipleRoomActivity", "multipleFavor count = " + count + " uid = " + uid);
        activity.sendFavorRequest(uid, count);
        // The counter is cleared after the request is sent, so favors collected later start again
        // from zero.
        activity.favorCount = 0;
    }
}
