/*
 * Adds one-shot frame capture to the beauty camera view. setTakePicture(true) arms a flag. The
 * next onDrawFrame reads the framebuffer into a Bitmap after the normal draw, clears the flag and
 * hands the bitmap to the listener. The callback runs on whatever thread calls onDrawFrame, and it
 * receives null if reading pixels throws GLException.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLException;

import com.tornero.beauty.widget.BeautyCameraView;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraView extends BeautyCameraView {

    private boolean takePicture = false;
    private BitmapListener listener;

    public CameraView(Context context) {
        super(context);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int pw, int ph) {
        super.onSurfaceChanged(gl, pw, ph);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
    }

    @Override
    public void onDrawFrame(GL10 gl1) {
        super.onDrawFrame(gl1);
        // Capturing after super.onDrawFrame reads the frame just drawn. Clearing the flag makes
        // each request yield exactly one bitmap.
        if (takePicture) {
            Bitmap bitmap = this.captureBitmap(0, 0, getWidth(), getHeight(), gl1);
            takePicture = false;
            if (listener != null)
                listener.onBitmapCaptured(bitmap);
        }
    }

    public void setTakePicture(boolean takePicture) {
        this.takePicture = takePicture;
    }

    public void setListener(BitmapListener listener) {
        this.listener = listener;
    }

    private Bitmap captureBitmap(int x, int y, int w, int h, GL10 gl) {
        // Two full-size int arrays are allocated. At 720 by 1280 that is 921,600 ints each, so a
        // capture briefly holds about 7 MB before the Bitmap is created.
        int[] pixelArray = new int[w * h];
        int[] resultArray = new int[w * h];

        IntBuffer ib = IntBuffer.wrap(pixelArray);
        ib.position(0);

        Bitmap result = null;
        try {
            gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE,
                    ib);

            int bit_pos0;
            int pixel_R, pixel_G, pixel_B, pixel_A;
            int pixel_color_U;
            int cnt_raw_line, cnt_raw_dst_line, cnt_row;

            for (cnt_raw_line = 0; cnt_raw_line < h; cnt_raw_line++) {
                for (cnt_row = 0; cnt_row < w; cnt_row++) {
                    // GL rows start at the bottom, so source row r lands at destination row h - r
                    // - 1. With h = 480, row 0 becomes row 479.
                    cnt_raw_dst_line = ((h - cnt_raw_line - 1) * w);
                    bit_pos0 = cnt_raw_line * w + cnt_row;
                    pixel_color_U = pixelArray[bit_pos0];

                    pixel_A = pixel_color_U & 0xff000000;
                    pixel_R = pixel_color_U & 0x00ff0000;
                    pixel_G = pixel_color_U & 0x0000ff00;
                    pixel_B = pixel_color_U & 0x000000ff; // 放到bitmap中位置不同

                    // Bits 16-23 and bits 0-7 trade places while alpha and green stay put. For
                    // example, 0xFF3366CC becomes 0xFFCC6633, the ARGB int order that createBitmap
                    // takes.
                    pixel_R = pixel_R >> 16;
                    pixel_B = pixel_B << 16;
                    resultArray[cnt_raw_dst_line + cnt_row] = pixel_A | pixel_B
                            | pixel_G | pixel_R; // 颠倒了top和bot
                }
            }

            result = Bitmap.createBitmap(resultArray, w, h,
                    Bitmap.Config.ARGB_8888);
        } catch (GLException e) {
            return null;
        }

        return result;
    }

    public interface BitmapListener {
        void onBitmapCaptured(Bitmap bitmap);
    }

}
