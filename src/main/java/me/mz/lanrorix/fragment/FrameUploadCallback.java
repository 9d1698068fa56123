/*
 * Takes the frame captured for a CaptureFrameTask and writes a watermarked image file from it. It
 * then records a media chat message for that file and uploads the file with an ImageUploadCallback
 * tied to that message's client id.
 */
package me.mz.lanrorix.fragment;

import android.graphics.Bitmap;

import com.dev.tools.utils.LogUtils;
import com.qiniu.pili.droid.streaming.FrameCapturedCallback;

import java.io.File;

import me.mz.lanrorix.callbacks.QiniuUploader;
import me.mz.lanrorix.utils.WatermarkImageSaver;
import me.mz.net.im.ChatMessage;

class FrameUploadCallback implements FrameCapturedCallback {
    final CaptureFrameTask task;

    FrameUploadCallback(CaptureFrameTask task)
    {
        this.task = task;
    }

    @Override
    public void onFrameCaptured(Bitmap bitmap) {
        // A null bitmap, or a fragment with no context, ends the callback with no message and no
        // upload.
        if (null != bitmap) {
            LogUtils.debug("PushingStreamFragment", "capture fram size width:" + bitmap.getWidth() + " height:" + bitmap.getHeight() + " ThreadName:" + Thread.currentThread().getName());
            if (task.fragment.context != null) {
                // The width passed in is originalWidth*540/originalHeight in integer math, then
                // times 1.2. For 720x1280 that is 388800/1280 = 303, then 363.6, cast to 363.
                // originalHeight must not be 0.
                File cachedImageFile = WatermarkImageSaver.createWatermarkedImage(task.fragment.context, bitmap, task.path, (int) (task.originalWidth * 540 / task.originalHeight * 1.2));
                if (null!=cachedImageFile) {
                    String picPath = "file://" + cachedImageFile.getAbsolutePath();
                    ChatMessage imgMessage = task.fragment.createMediaMessage(2, picPath, "0", "");

                    LogUtils.debug("PushingStreamFragment", "send image picPath:" + picPath);
                    // The client id links the later upload result back to this message.
                    String msgId = imgMessage.getClientId();
                    QiniuUploader uploader = new QiniuUploader();
                    uploader.upload(cachedImageFile, new ImageUploadCallback(this, msgId));
                }
                // The bitmap is recycled once the file step is done, whether or not a file came
                // back.
                if (null != bitmap)
                    bitmap.recycle();
            }
        }
    }
}
