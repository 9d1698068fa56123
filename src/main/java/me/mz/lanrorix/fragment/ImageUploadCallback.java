/*
 * Relays upload events for one chat image message to the pushing fragment's handler, keyed by the
 * message's client id. On failure it marks that message's state in both the stream message manager
 * and the friend database.
 */
package me.mz.lanrorix.fragment;

import com.dev.tools.utils.LogUtils;

import me.mz.lanrorix.callbacks.QiniuUploader;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.lanrorix.pushstream.StreamMessageManager;
import me.mz.lanrorix.utils.ImMessageHelper;

class ImageUploadCallback implements QiniuUploader.UploadCallback {
    private final FrameUploadCallback frameCallback;
    private final String messageId;

    ImageUploadCallback(FrameUploadCallback frameCallback, String messageId)
    {
        this.frameCallback = frameCallback;
        this.messageId = messageId;
    }

    @Override
    public void onUploaded(String url) {
        LogUtils.debug("PushingStreamFragment", "start complete==>" + url);
        // The stored content is replaced by the uploaded URL before the fragment is told, so the
        // handler sees the final content.
        ImMessageHelper.updateContent(messageId, url);
        frameCallback.task.fragment.sendHandlerMessage(4, messageId);
    }

    @Override
    public void onProgress(double progress) {
        LogUtils.debug("PushingStreamFragment", "start progress=" + progress);
        frameCallback.task.fragment.sendHandlerMessage(2, progress);
    }

    @Override
    public void onFailed(String message) {
        LogUtils.debug("PushingStreamFragment", "start error=" + message);
        frameCallback.task.fragment.sendHandlerMessage(3, message);
        // Both stores get the same state, so the in-memory and stored copies agree.
        StreamMessageManager.getInstance().updateState(messageId, 2);
        FriendDatabase.getInstance().updateMessageState(messageId, "0", 2);
    }
}
