/*
 * Waits for the media scanner to finish with a saved file, then hands the stored result string,
 * not the scanned path, to the saver's listener if one is set.
 */
package com.tornero.beauty.picture;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 图库扫描完成监听，用于通知用户保存照片完成
 */
class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener{

    final String result;
    final PictureSaver pictureSaver;

    ScanCompletedListener(PictureSaver pictureSaver, String result) {
        this.pictureSaver = pictureSaver;
        this.result = result;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if(pictureSaver.onPictureSaveListener != null) {
            pictureSaver.onPictureSaveListener.onSaved(result);
        }
    }
}
