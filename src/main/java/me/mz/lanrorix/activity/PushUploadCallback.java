/*
 * Upload callback for one push-stream ChatMessage.
 */
package me.mz.lanrorix.activity;

import com.dev.tools.util.LogUtils;

import me.mz.lanrorix.callbacks.QiniuUploader;
import me.mz.lanrorix.utils.ImMessageHelper;
import me.mz.net.im.ChatMessage;

class PushUploadCallback implements QiniuUploader.UploadCallback {
    final PushLivingStreamActivity activity;
    final ChatMessage info;

    PushUploadCallback(PushLivingStreamActivity activity, ChatMessage message) {
        this.activity = activity;
        this.info = message;
    }

    @Override
    public void onUploaded(String url) {
        // Once the upload succeeds, the message content is replaced by the returned url and stored
        // before it is sent, so the saved copy already holds the url.
        LogUtils.debug("PushLivingStreamActivity", "UPLOAD MESSAGE COMPLETE");
        ImMessageHelper.updateContent(info.getClientId(), url);
        ImMessageHelper.storeMessage(info, true);
        ImMessageHelper.sendChatMessage(info);
    }

    @Override
    public void onProgress(double progress) {
        LogUtils.debug("PushLivingStreamActivity", "UPLOAD progress:" + progress);
    }

    @Override
    public void onFailed(String msg) {
        // On failure, state 2 is stored. A later tap on the item in PushStreamItemClickListener
        // then resends it.
        LogUtils.debug("PushLivingStreamActivity", "UPLOAD MESSAGE FAILED");
        info.setState(2);
        ImMessageHelper.storeMessage(info, true);
    }
}
