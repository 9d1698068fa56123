/*
 * Captures a frame from a given GL video surface so that it can be reported. run switches the view
 * to capture and installs a ScreenshotForwarder. postToMain posts a ReportTask carrying the frame
 * to the main looper. uploadAndReport saves the frame as a PNG, requests an upload token and gives
 * the path, name, target and type to ScreenshotUploadTokenCallback. Reports from this class use
 * classify 2.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.ViEAndroidGLES20;

import com.dev.tools.utils.ImageFileUtils;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.AuthParam;
import me.mz.net.api.params.ReportParam;

public class ScreenshotUploadThread extends Thread {
  private ViEAndroidGLES20 videoView;
  private Context context;
  private String targetId;
  UploadCallback callback;

  public ScreenshotUploadThread(Context context, SurfaceView stranger, String targetId) {
    this.context = context;
    // The surface is cast directly, so it must be a ViEAndroidGLES20 or construction throws; a
    // null surface leaves videoView null, and run then does nothing.
    videoView = (ViEAndroidGLES20) stranger;
    this.targetId = targetId;
  }

  @Override
  public void run() {
    takeScreenshot();
  }

  private void takeScreenshot() {
    if (videoView != null) {
      videoView.setTakePicture(true);
      videoView.setListener(new ScreenshotForwarder(this));
    }
  }

  void postToMain(Bitmap bitmap) {
    // A new Handler on the main looper runs the task on the UI thread, whichever thread delivered
    // the frame.
    new Handler(Looper.getMainLooper()).post(new ReportTask(this, bitmap));
  }

  /**
   * The report type comes from the caller on each call, while the target is fixed at construction.
   */
  final void uploadAndReport(Bitmap bitmap, int reportType) {
    uploadImage(bitmap, targetId, reportType);
  }

  private void uploadImage(Bitmap photo, String targetId, int reportType) {
    String format = ".png";
    // The name is Temp_, then the current millisecond clock, then .png, and it is also used as the
    // upload key.
    String fileName = "Temp_" + String.valueOf(System.currentTimeMillis()) + format;
    ImageFileUtils.saveBitmap(photo, MzApplication.getAppChannel(), fileName);
    final String filePath = MzApplication.getAppChannel() + fileName;
    AuthParam param = new AuthParam();
    param.setToken(AppSession.getInstance().getToken());
    MzEndpoints.getQiNiuToken(param, new ScreenshotUploadTokenCallback(this, filePath, fileName, targetId, reportType));
  }

  public void report(final String remoteUserId, String urls, int reportType) {
    String myToken = AppSession.getInstance().getToken();
    final ReportParam reportParam = new ReportParam();
    reportParam.setToken(myToken);
    reportParam.setLanrorixId(remoteUserId);
    reportParam.setType(reportType);
    reportParam.setContent("投诉");
    reportParam.setReportImg(urls);
    // Classify 2 differs from the classify 0 sent by ScreenshotReporter, although the other fields
    // are filled the same way.
    reportParam.setClassify(2);
    MzEndpoints.reportUserResult(reportParam, new ReportSuccessCallback(this));
  }

  /**
   * Stored in the package-visible callback field; this class's own methods never call it.
   */
  public interface UploadCallback {
    void onUploadDone();
  }

  public void setCallback(UploadCallback callback) {
    this.callback = callback;
  }
}
