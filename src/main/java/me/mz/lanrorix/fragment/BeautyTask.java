/*
 * Runs off the capture callback's thread. It passes the callback's current frame to the owning
 * fragment for sending and then frees that bitmap.
 */
package me.mz.lanrorix.fragment;

import com.dev.tools.utils.LogUtils;

import me.mz.lanrorix.utils.EmptyHolder;

class BeautyTask implements Runnable {
    private final BeautyFrameCallback callback;

    BeautyTask(BeautyFrameCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            new EmptyHolder();
            long start = System.currentTimeMillis();
            LogUtils.debug("PushingStreamFragment", " do beauty consume time:" + (System.currentTimeMillis() - start));
            //设置背景
            callback.owner.fragment.sendImageToQiniu(callback.frame);
        } finally {
            // This runs in finally, so the bitmap is recycled and cleared even when sending
            // throws. sendImageToQiniu must be done with the bitmap before it returns.
            if (null != callback.frame) {
                callback.frame.recycle();
                callback.frame = null;
            }
        }
    }
}
