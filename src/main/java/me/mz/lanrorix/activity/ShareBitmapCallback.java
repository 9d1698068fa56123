/*
 * Takes the finished share bitmap, saves it into the app image directory, asks the media scanner
 * to index it, and opens ScreenshotActivity with the saved path.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import me.mz.lanrorix.utils.AppDirectories;
import me.mz.lanrorix.utils.BitmapUtils;
import me.mz.lanrorix.utils.MediaScannerHelper;
import me.lanrorix.view.ShareImageGenerator;

class ShareBitmapCallback implements ShareImageGenerator.ImageReadyListener {
    final ShareMessageHandler parent;
    ShareBitmapCallback(ShareMessageHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onImageReady(Bitmap bm) {
        // The directory is passed with a trailing slash, and the returned path is used for both
        // the scanner and the FILE_PATH extra.
        String file_path = BitmapUtils.saveBitmap(AppDirectories.imageDir + "/", bm);
        MediaScannerHelper.refreshMediaScanner(parent.activity, file_path);
        // The intent is built from, and started through, the activity's mContext.
        Intent intent = new Intent(parent.activity.mContext, ScreenshotActivity.class);
        intent.putExtra("FILE_PATH", file_path);
        parent.activity.mContext.startActivity(intent);

    }
}
