/*
 * Listener for the ad image fetch started by AppConfigCallback. Every event is ignored, so with
 * cacheOnDisk set in the loader's options, the fetch's only effect is the image library's disk
 * cache.
 */
package me.mz.lanrorix.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadCallback implements ImageLoadingListener {

    final AppConfigCallback owner;

    ImageLoadCallback(AppConfigCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
