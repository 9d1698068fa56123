/*
 * Holds a target path and the original frame size. When run, it asks the streaming manager for a
 * 540 by 960 frame, and the callback reads these fields to build the watermarked image.
 */
package me.mz.lanrorix.fragment;

 class CaptureFrameTask implements Runnable {
    final PushingStreamFragment fragment;
    final String path;
    final int originalWidth;
    final int originalHeight;

    CaptureFrameTask(PushingStreamFragment fragment, String path, int originalWidth, int originalHeight)
    {
        this.fragment = fragment;
        this.path = path;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
    }

    @Override
    public void run() {
        //提取图片
        fragment.streamingManager.captureFrame(540, 960, new FrameUploadCallback(this));
    }
}
