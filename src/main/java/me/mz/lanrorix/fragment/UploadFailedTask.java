/*
 * Runs on the UI thread after a failed token request or upload. It resets the push first, then
 * shows the failure window. The cast needs a PushLivingStreamActivity host.
 */
package me.mz.lanrorix.fragment;

import me.mz.lanrorix.activity.PushLivingStreamActivity;

class UploadFailedTask implements Runnable {
    private final QiniuTokenCallback tokenCallback;

    UploadFailedTask(QiniuTokenCallback tokenCallback)
    {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void run() {
        tokenCallback.fragment.resetPushing();
        ((PushLivingStreamActivity)tokenCallback.fragment.getActivity()).showWindow(false, "发送视频失败");
    }
}
