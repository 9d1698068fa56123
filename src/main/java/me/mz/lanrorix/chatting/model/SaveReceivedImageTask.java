/*
 * Persists a remotely loaded received image on the worker thread: the full bitmap and its
 * thumbnail are written to paths derived from the uri, and both paths are then recorded for the
 * message in MessageDao and in ChatMessageManager. Non-http uris are ignored.
 */
package me.mz.lanrorix.chatting.model;

import android.graphics.Bitmap;
import android.util.Log;

import me.mz.lanrorix.database.MessageDao;
import me.mz.lanrorix.manager.ChatMessageManager;
import me.mz.lanrorix.utils.BitmapUtils;

class SaveReceivedImageTask implements Runnable {


    /**
     * Supplies senderId and msgId for the path updates.
     */
    final ReceivedImageRow.ReceivedImageLoadListener listener;
    final String imageUri;
    final Bitmap bigBitmap;
    final Bitmap thumbBitmap;


    SaveReceivedImageTask(ReceivedImageRow.ReceivedImageLoadListener listener, String imageUri, Bitmap bigBitmap, Bitmap thumbnailBitmap) {
        this.listener = listener;
        this.imageUri = imageUri;
        this.bigBitmap = bigBitmap;
        this.thumbBitmap = thumbnailBitmap;
    }

    @Override
    public void run() {
        if (imageUri.startsWith("http")) {
            long startTime = System.currentTimeMillis();
            String path = BitmapUtils.createImagePath(imageUri);

            // Both saves run before either store records the paths.
            BitmapUtils.saveBitmap(path, bigBitmap);

            long endTime = System.currentTimeMillis();
            Log.d("BaseChattingRow", "loading complete save bigImage Time:" + (endTime - startTime));
            // The thumbnail path comes from the same helper with "thumbnail" prepended to the uri.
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
