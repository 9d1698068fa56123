/*
 * Builds a shareable poster from a video call. Starting the thread only arms the local camera view
 * and the remote GL view to capture a frame; the callback that delivers the second frame calls
 * tryCompose, which loads and shrinks a base image, draws the remote frame over the top half and
 * the camera frame over the bottom half, adds blur overlays, name labels and an optional QR block,
 * and hands the poster to the ImageReadyListener. The base image only sets the poster's size.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import io.agora.rtc.video.ViEAndroidGLES20;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.utils.DensityUtils;
import me.mz.lanrorix.utils.ScreenUtil;
import me.mz.net.api.model.UserProfile;
import com.dev.tools.util.ImageFileUtils;

public class ShareImageGenerator extends Thread {

    private ImageReadyListener listener;
    private Context context;
    private CameraView cameraView;
    private ViEAndroidGLES20 glView;

    private String peerName;
    private CircleScaleView localBlurView;
    private CircleScaleView remoteBlurView;
    private String backgroundColor = "#99ffffff";

    private String imagePath;
    private boolean showQrCode;
    /**
     * Cleared by the first composing tryCompose call, so each instance builds at most one poster.
     */
    private boolean pending = true;

    /**
     * Set by CameraFrameListener and GlFrameListener; both must be non-null before tryCompose
     * composes.
     */
    Bitmap screenBitmap,cameraBitmap;

    /**
     * Any exception, such as a view that is not a LivingCanvas2, is swallowed and leaves the
     * fields not yet assigned null; a null path later means the current activity is screenshotted
     * instead.
     */
    public ShareImageGenerator(Context context,String path,String name, View localView, View remoteView,boolean showQr) {
        this.context = context;
        this.peerName = name;
        this.imagePath = path;
        this.showQrCode = showQr;
        try {
            LivingCanvas2 canvas = (LivingCanvas2) localView;
            LivingCanvas2 r = (LivingCanvas2) remoteView;
            if (canvas.getVideoView() instanceof SurfaceView) {
                cameraView = (CameraView) canvas.getVideoView();
            }
            if (r.getVideoView() instanceof SurfaceView) {
                glView = (ViEAndroidGLES20) r.getVideoView();
            }
            this.localBlurView = canvas.getBlurView();
            this.remoteBlurView = r.getBlurView();
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {
        startCapture();
    }

    /**
     * Only views that are present are armed, so a missing one means its bitmap never arrives and
     * no poster is built.
     */
    private void startCapture() {
        if (cameraView != null) {
            cameraView.setTakePicture(true);
            cameraView.setListener(new CameraFrameListener(this));
        }
        if (glView != null) {
            glView.setTakePicture(true);
            glView.setListener(new GlFrameListener(this));
        }
    }

    /**
     * A null result or a null listener drops the poster, and pending stays false so no later frame
     * retries.
     */
    final void tryCompose() {
        if (pending && cameraBitmap != null && screenBitmap != null) {
            pending=false;
            Bitmap res= loadCompressedImage();
            if(listener!=null && res!=null){
                listener.onImageReady(res);
            }
        }
    }


    /**
     * Returns null when no base image can be decoded or screenshotted.
     */
    private Bitmap loadCompressedImage() {
        Bitmap localBitmap;
        Bitmap compressed;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (imagePath != null) {
            localBitmap = BitmapFactory.decodeFile(imagePath, opts);
        } else {
            localBitmap = ImageFileUtils.takeScreenshot(MzApplication.getInstance().getCurrentActivity());
        }
        if(localBitmap==null){
            compressed=null;
        }else {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            int options = 100;
            // Stops once the whole-KB size is 100 or less, that is under 103,424 bytes, or after
            // quality 0 is tried. The first pass repeats quality 100, then each pass drops by 10.
            while (outputStream.toByteArray().length / 1024 > 100 && options >= 0) {
                outputStream.reset();
                localBitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
                options -= 10;
            }
            // Only the width and height of this decoded copy are used by composePoster.
            compressed= BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, null);
            compressed=composePoster(compressed);
        }
        return compressed;
    }

    /**
     * Example: a 1080 by 1920 base with a 72-pixel status bar gives a 1080 by 1848 poster split at
     * row 924.
     */
    private Bitmap composePoster(Bitmap compressed) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        int width = compressed.getWidth();
        int height = compressed.getHeight() - ScreenUtil.getStatusBarHeight(MzApplication.getInstance().getCurrentActivity());
        Log.e("ScreenshotThread", "width = " + width +" , height = "+height);
        final int bottomHeight = height / 2;
        Bitmap poster = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        // Each frame is stretched to fill its half whatever its aspect ratio.
        Rect src = new Rect(0, 0, screenBitmap.getWidth(), screenBitmap.getHeight());
        Rect dst = new Rect(0, 0, width, bottomHeight);

        canvas.drawBitmap(screenBitmap, src, dst, paint);

        Rect src2 = new Rect(0, 0, cameraBitmap.getWidth(), cameraBitmap.getHeight());
        Rect dst2 = new Rect(0, bottomHeight, width, height);
        canvas.drawBitmap(cameraBitmap, src2, dst2, paint);

        if (remoteBlurView != null) {
            // Each blur view is rendered at its own size and drawn whole into the same dst as
            // the frame beneath it.
            canvas.drawBitmap(captureView(remoteBlurView,remoteBlurView.getWidth(),remoteBlurView.getHeight()), null, dst, paint);
        }

        if (localBlurView != null) {
            canvas.drawBitmap(captureView(localBlurView,localBlurView.getWidth(),localBlurView.getHeight()), null, dst2, paint);

        }

        // The own icon, held in male, is the male one when sex is 1 and the female one otherwise;
        // the peer's icon in female is always the other.
        UserProfile myprofile = AppSession.getInstance().getMyProfile();
        String self_nickname = myprofile.getNick();
        Bitmap male = BitmapFactory.decodeResource(MzApplication.getInstance().getResources(), myprofile.getSex() == 1 ? R.mipmap.profile_male_white : R.mipmap.profile_femal_white);
        Bitmap female = BitmapFactory.decodeResource(MzApplication.getInstance().getResources(), myprofile.getSex() != 1 ? R.mipmap.profile_male_white : R.mipmap.profile_femal_white);

        // The own icon's height sets the text size and the label height for both labels.
        int textSize = male.getHeight();
        Bitmap self_name = drawNameLabel(male,self_nickname, textSize,paint);
        Bitmap peer_name = drawNameLabel(female,peerName, textSize,paint);

        // Labels straddle the centre line with 20-pixel gaps and are centred horizontally; e.g.
        // width 1080 and a 300-wide label gives left 390.
        canvas.drawBitmap(peer_name,  width / 2 - peer_name.getWidth() / 2,  height / 2 - peer_name.getHeight()-20, paint);
        canvas.drawBitmap(self_name,  width / 2 - self_name.getWidth() / 2, height / 2 + 20, paint);



        // The block sits flush in the bottom-right corner; its rounded background runs 20 dp past
        // the right and bottom edges, so only its top-left corner shows rounded.
        if(showQrCode){
            Bitmap qrBlock = createQrBlock(paint, textSize);
            int left=width - qrBlock.getWidth();
            int top=height-qrBlock.getHeight();
            RectF rf=new RectF(left,top, left+qrBlock.getWidth()+ DensityUtils.dp2px(20),top+ DensityUtils.dp2px(20)+qrBlock.getHeight());
            paint.setColor(Color.parseColor(backgroundColor));
            canvas.drawRoundRect(rf, DensityUtils.dp2px(20), DensityUtils.dp2px(20), paint);
            canvas.drawBitmap(qrBlock, left, top, paint);
        }
        return poster;
    }

    /**
     * Lays two centred text lines in a 160 by 60 dp box, then places the box and the QR image,
     * scaled to the box height, side by side 10 pixels down on a transparent bitmap.
     */
    private Bitmap createQrBlock(Paint paint, int textSize) {

        int text_bg=0xFF000000;

        int blockWidth = DensityUtils.dp2px(160);
        int blockHeight = DensityUtils.dp2px(60);

        Bitmap code = BitmapFactory.decodeResource(MzApplication.getInstance().getResources(), R.mipmap.screenshot_qrcode_white);

        float blockScale = ((float)blockHeight)/code.getHeight();
        code=scaleBitmap(code,blockScale);

        Log.e("ScreenshotThread", "code ======" + code.getHeight()+"  height = "+blockHeight+" scale = "+blockScale);

        paint.setColor(text_bg);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Bitmap block = Bitmap.createBitmap(blockWidth, blockHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(block);

        String codeMessage=MzApplication.getInstance().getString(R.string.share_code);
        Rect bounds1 = new Rect(0, 15, blockWidth, blockHeight / 2);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centres text in the rect: with rows 15 to 90, font top -40 and bottom 10, the baseline
        // is (90+15-10+40)/2 = 67.
        int baseline = (bounds1.bottom + bounds1.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas2.drawText(codeMessage, bounds1.centerX(), baseline, paint);

        String chatMessage=MzApplication.getInstance().getString(R.string.share_chat);
        // Starts 15 pixels above the middle, mirroring the first line's 15-pixel top inset.
        Rect bounds = new Rect(0, blockHeight / 2-15, blockWidth, blockHeight);
        Paint.FontMetricsInt fontMetrics2 = paint.getFontMetricsInt();
        int baseline2 = (bounds.bottom + bounds.top - fontMetrics2.bottom - fontMetrics2.top) / 2;
        canvas2.drawText(chatMessage, bounds.centerX(), baseline2, paint);

        // Leaves blockHeight plus 10 pixels beside the box for the code, which is blockHeight tall
        // after scaling.
        Bitmap res3 = Bitmap.createBitmap(blockWidth +blockHeight+10, blockHeight+20, Bitmap.Config.ARGB_8888);
        Canvas canvas3 = new Canvas(res3);
        canvas3.drawColor(Color.TRANSPARENT);
        canvas3.drawBitmap(block, 0,10 , paint);

        canvas3.drawBitmap(code, block.getWidth(),10, paint);
        return res3;
    }

    /**
     * Scales both axes by one ratio with filtering; 0.5 turns 240 by 240 into 120 by 120.
     */
    private static Bitmap scaleBitmap(Bitmap origin,float ratio) {
        Matrix m = new Matrix();
        m.postScale(ratio,ratio); //长和宽放大缩小的比例
        return Bitmap.createBitmap(origin,0, 0,origin.getWidth(), origin.getHeight(),m,true);
    }

    /**
     * Draws the name centred in its measured width with the icon right after it, on a bitmap
     * textSize tall; it leaves the shared paint white and centre-aligned.
     */
    private static Bitmap drawNameLabel(Bitmap male,String name, int textSize,Paint paint) {
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(textSize);
        int textWidth = (int) paint.measureText(name);
        Bitmap bitmap = Bitmap.createBitmap(textWidth+male.getWidth(), textSize, Bitmap.Config.ARGB_8888);
        Canvas canvas =new Canvas(bitmap);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int baseline = (0 + textSize - fontMetrics.bottom - fontMetrics.top) / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(name, textWidth/2,baseline,paint);
        canvas.drawBitmap(male,textWidth,0,paint);
        return bitmap;

    }

    public interface ImageReadyListener {
        void onImageReady(Bitmap bitmap);
    }

    /**
     * The view is drawn at whatever size it has; a zero width or height, as before layout, makes
     * createBitmap throw.
     */
    public static Bitmap captureView(View view, int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }

    /**
     * Must be set before the second frame arrives, since tryCompose reads the listener only once.
     */
    public void setListener(ImageReadyListener listener) {
        this.listener = listener;
    }

}
