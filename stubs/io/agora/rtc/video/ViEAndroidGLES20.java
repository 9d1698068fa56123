/* Stand-in for the Agora RTC 1.x SDK (io.agora.rtc.video.ViEAndroidGLES20): the renderer view. It
 * renders nothing, so a requested screenshot is the view's blank (black) frame. */
package io.agora.rtc.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceView;

public class ViEAndroidGLES20 extends SurfaceView {

    public interface OnScreenshotListener {
        void screenshot(Bitmap bitmap);
    }

    private boolean takePicture;

    public ViEAndroidGLES20(Context context) {
        super(context);
    }

    public void setTakePicture(boolean takePicture) {
        this.takePicture = takePicture;
    }

    /** Delivers the next frame to the listener when a picture was asked for. */
    public void setListener(final OnScreenshotListener listener) {
        if (!takePicture || listener == null) {
            return;
        }
        takePicture = false;
        post(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.BLACK);
                listener.screenshot(frame);
            }
        });
    }
}
