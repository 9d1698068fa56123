/*
 * Finishes a kick after the screenshot upload: it sends the IM user request for the parent's uid
 * and logs the uid.
 */
package me.mz.lanrorix.activity;

import com.dev.tools.util.LogUtils;

import me.lanrorix.view.ScreenshotUploadThread;

class KickOffCallback implements ScreenshotUploadThread.UploadCallback {

    final KickDialogClickListener parent;

    KickOffCallback(KickDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onUploadDone() {
        parent.activity.sendImUserRequest(parent.uid);
        LogUtils.debug("LivingMultipleRoomActivity", "kickOff uid = " + parent.uid);
    }
}
