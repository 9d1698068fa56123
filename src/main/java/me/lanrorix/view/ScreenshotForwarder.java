/*
 * Receives the GL screenshot, forwards the bitmap to the owning ScreenshotUploadThread through
 * postToMain and then calls the owner's onUploadDone callback when one is set; a null bitmap does
 * nothing.
 */
package me.lanrorix.view;

import android.graphics.Bitmap;

import io.agora.rtc.video.ViEAndroidGLES20;

class ScreenshotForwarder implements ViEAndroidGLES20.OnScreenshotListener {
    final ScreenshotUploadThread owner;

    ScreenshotForwarder(ScreenshotUploadThread owner) {
        this.owner = owner;
    }

    @Override
    public void screenshot(Bitmap paramBitmap) {
        if (paramBitmap != null) {
            owner.postToMain(paramBitmap);
            if(owner.callback !=null){
                owner.callback.onUploadDone();
            }
        }
    }

}
