/*
 * Copies a bitmap, draws centred white bold text over it and saves the result as a WEBP file. The
 * text is laid out with StaticLayout in a width 10dp narrower than the image and placed at the
 * centre of the copy. The file goes to the media directory when external storage is mounted, and
 * to the app cache directory otherwise. The source bitmap is recycled once the write is attempted,
 * so callers must not use it afterwards.
 */
package me.mz.lanrorix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.File;
import java.io.FileOutputStream;

import com.dev.tools.log.LogUtils;

public class WatermarkImageSaver {

  public static File createWatermarkedImage(Context context, Bitmap src, final String water, int fontSize) {
    // A null source returns null before anything is created or recycled.
    if (src == null) {
      return null;
    }


    final float scale = context.getResources().getDisplayMetrics().density;
    // create the new blank bitmap
    Bitmap.Config config = src.getConfig();
    // getConfig can return null for some bitmaps, so ARGB_8888 is the fallback config for the
    // copy.
    if (config == null) {
      config = Bitmap.Config.ARGB_8888;
    }

    ColorMatrix matrix = new ColorMatrix();
    float[] mat = new float[]{
            1.4536418F, -0.39773732F, 0.38409555F, 0.0F, -20.74F,
            0.0066517354F, 1.5682926F, -0.13494429F, 0.0F, -20.74F,
            -0.3919503F, 0.21516688F, 1.6167834F, 0.0F, -20.74F,
            0.0F, 0.0F, 0.0F, 1.0F, 0.0F
    };

    // set the matrix
    matrix.set(mat);
    Bitmap withWaterBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), config);
    Canvas canvas = new Canvas(withWaterBitmap);

    // draw src into
    Paint p = new Paint();
    p.setDither(true);
    p.setFilterBitmap(true);
    Rect from = new Rect(0, 0, src.getWidth(), src.getHeight());
    Rect to = new Rect(0, 0, src.getWidth(), src.getHeight());
    canvas.drawBitmap(src, from, to, p);

    Canvas c = canvas;
    // Saved so that restore below undoes the translate used to position the text.
    c.save(Canvas.ALL_SAVE_FLAG);

    TextPaint mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
    mTextPaint.setColor(Color.WHITE);
    // fontSize is applied in pixels, with no density scaling.
    mTextPaint.setTextSize(fontSize);
    mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    mTextPaint.setShadowLayer(1, 0, 1, Color.rgb(21, 17, 40));

    // Example: width 720 at density 2 gives 700. Because the layout keeps that width, x becomes
    // (720 - 700) / 2 = 10.
    int width = (int) (withWaterBitmap.getWidth() - scale * 10);
    StaticLayout mLayout = new StaticLayout(water, mTextPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
    int x = (withWaterBitmap.getWidth() - mLayout.getWidth()) / 2;
    // Example: height 1280 with a 100-pixel-tall layout gives y = (1280 - 100) / 2 = 590.
    int y = (withWaterBitmap.getHeight() - mLayout.getHeight()) / 2;
    LogUtils.debug("PushingStreamFragment", "scale=" + scale + " text=" + water + " x= " + x + " y=" + y);
    c.translate(x, y);
    mLayout.draw(c);
    c.restore();

    // 写webp
    File imgFile = null;
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      imgFile = new File(StorageUtils.getMediaDir() + "PLStreaming_"  + System.currentTimeMillis() + ".webp");
    } else {
      File cacheDir = context.getCacheDir();
      imgFile = new File(cacheDir, "PLStreaming_" + System.currentTimeMillis() + ".webp");
    }
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(imgFile);
      // Saved as WEBP at quality 80; the file is returned only when compress, flush and close all
      // complete without throwing.
      withWaterBitmap.compress(Bitmap.CompressFormat.WEBP, 80, out);
      out.flush();
      out.close();
      return imgFile;
    } catch (Exception e) {
      // On any write error, the partial file is deleted and null is returned after the finally
      // block runs.
      imgFile.delete();
      imgFile = null;
      e.printStackTrace();
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (Exception ignored) {
        }
      }
      // recycle the source bitmap
      if (src != null) {
        // Runs on both success and failure, so src is recycled whenever the write was attempted.
        src.recycle();
      }
    }

    return imgFile;
  }
}
