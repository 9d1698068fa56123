/*
 * Persists a remotely loaded sent image on the worker thread, in the same steps as the
 * received-image save: the original and thumbnail bitmaps go to paths derived from the uri, then
 * both paths are recorded for the message in MessageDao and ChatMessageManager. Non-http uris
 * leave run() with nothing done.
 */
package me.mz.lanrorix.chatting.model;

import android.graphics.Bitmap;
import android.util.Log;

import me.mz.lanrorix.database.MessageDao;
import me.mz.lanrorix.manager.ChatMessageManager;
import me.mz.lanrorix.utils.BitmapUtils;

class SaveSentImageTask implements Runnable {

    final SentImageRow.SentImageLoadListener listener;
    final String imageUri;
    final Bitmap bigBitmap;
    /**
     * SentImageRow passes its unblurred copy here, so the stored thumbnail is not blurred.
     */
    final Bitmap thumbBitmap;


    SaveSentImageTask(SentImageRow.SentImageLoadListener listener, String imageUri, Bitmap bigBitmap, Bitmap smallBitmap) {
        this.listener = listener;
        this.imageUri = imageUri;
        this.bigBitmap = bigBitmap;
        this.thumbBitmap = smallBitmap;

    }

    @Override
    public void run() {
        if (imageUri.startsWith("http")) {
            long startTime = System.currentTimeMillis();
            String path = BitmapUtils.createImagePath(imageUri);

            BitmapUtils.saveBitmap(path, bigBitmap);

            long endTime = System.currentTimeMillis();
            Log.d("BaseChattingRow", "loading complete save bigImage Time:" + (endTime - startTime));
            // The thumbnail path is built from the uri with "thumbnail" prepended.
            String smallImgPath = BitmapUtils.createImagePath("thumbnail" + imageUri);

            BitmapUtils.saveBitmap(smallImgPath, thumbBitmap);
            long end2Time = System.currentTimeMillis();
            Log.d("BaseChattingRow", "loading complete save smallImg Time:" + (end2Time - endTime));
            // 更新保存路径
            MessageDao.getInstance().updateImagePaths(listener.senderId, listener.msgId, smallImgPath, path);
            ChatMessageManager.getInstance().updateImagePaths(listener.senderId, listener.msgId, smallImgPath, path);

        }

    }

}
