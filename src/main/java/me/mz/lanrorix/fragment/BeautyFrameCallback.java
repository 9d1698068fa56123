/*
 * Receives captured camera frames, keeps the latest in a field, and starts a new thread running
 * BeautyTask for each non-null frame; that task sends the frame and then recycles it.
 */
package me.mz.lanrorix.fragment;

import android.graphics.Bitmap;

import com.dev.tools.utils.LogUtils;
import com.qiniu.pili.droid.streaming.FrameCapturedCallback;

class BeautyFrameCallback implements FrameCapturedCallback {
    /**
     * Shared with BeautyTask, which reads it and then sets it back to null after sending. A newer
     * capture overwrites it.
     */
    Bitmap frame;
    final PushingStreamFragment.BackgroundCaptureTask owner;

    BeautyFrameCallback(PushingStreamFragment.BackgroundCaptureTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFrameCaptured(final Bitmap bitmap) {
        if (null != bitmap) {
            frame = bitmap;
            LogUtils.debug("PushingStreamFragment", "capture fram size width:" + bitmap.getWidth() + " height:" + bitmap.getHeight());
            new Thread(new BeautyTask(this)).start();
        }
    }
}
