/*
 * Screenshots a remote video view and files a user report with the image. run switches the view to
 * capture and installs a listener. The frame is then saved as a PNG and an upload token is
 * requested. The file is uploaded, and the returned key is sent as the report image through
 * report. Each step runs inside the previous one's callback, so a failed token request, an empty
 * token or a failed upload ends the chain without a report.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import io.agora.rtc.video.ViEAndroidGLES20;

import com.dev.tools.utils.ImageFileUtils;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.AuthParam;
import me.mz.net.api.params.ReportParam;

public class ScreenshotReporter extends Thread {
  private ViEAndroidGLES20 videoView;
  private Context context;
  private int reportType;
  private int targetId;
  ReportCallback callback;

  public ScreenshotReporter(Context context, View videoCanvas, int reportType, int targetId) {
    this.context = context;
    this.reportType = reportType;
    this.targetId = targetId;

    // Only a LivingCanvasOpt supplies the video view. For any other view, videoView stays null,
    // run does nothing and no callback ever fires.
    if (videoCanvas instanceof LivingCanvasOpt) {
      LivingCanvasOpt canvasOpt = (LivingCanvasOpt) videoCanvas;
      videoView = (ViEAndroidGLES20) canvasOpt.getVideoView();
    }
  }

  @Override
  public void run() {
    takeScreenshot();
  }

  private void takeScreenshot() {
    if (videoView != null) {
      videoView.setTakePicture(true);
      videoView.setListener(new ScreenshotReportListener(this));
    }
  }

  void uploadScreenshot(Bitmap videoBitmap) {
    // The int target id is turned into a string here, because the token callback and report carry
    // it as text.
    uploadImage(videoBitmap, "" + targetId, reportType);
  }

  private void uploadImage(Bitmap photo, String targetId, int reportType) {
    String format = ".png";
    // The name is Temp_, then the current millisecond clock, then .png, so shots taken at
    // different milliseconds get different files.
    String fileName = "Temp_" + String.valueOf(System.currentTimeMillis()) + format;
    ImageFileUtils.saveBitmap(photo, MzApplication.getAppChannel(), fileName);
    // The path is the same directory string and name passed to saveBitmap, joined by plain
    // concatenation; the upload later reads the file from this path.
    final String filePath = MzApplication.getAppChannel() + fileName;
    AuthParam param = new AuthParam();
    param.setToken(AppSession.getInstance().getToken());
    MzEndpoints.getQiNiuToken(param, new UploadTokenCallback(this, filePath, fileName, targetId, reportType));
  }

  /**
   * Sends classify 0, a fixed content string and the uploaded key as the image; the result
   * callback shows a success banner and ignores failures.
   */
  public void report(final String remoteUserId, String urls, int reportType) {
    String myToken = AppSession.getInstance().getToken();
    final ReportParam reportParam = new ReportParam();
    reportParam.setToken(myToken);
    reportParam.setLanrorixId(remoteUserId);
    reportParam.setType(reportType);
    reportParam.setContent("投诉");
    reportParam.setReportImg(urls);
    reportParam.setClassify(0);
    MzEndpoints.reportUserResult(reportParam, new ReportResultCallback(this));
  }

  /**
   * Fired right after the screenshot listener runs, which is before the token request, the upload
   * and the report have completed.
   */
  public interface ReportCallback {
    void onReportDone();
  }

  public void setCallback(ReportCallback callback) {
    this.callback = callback;
  }
}
