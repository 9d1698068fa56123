/*
 * Client for selfie videos: it fetches the video list and the user's own video, records a love
 * state for a video and uploads a recorded video. Each request sends the session token to
 * MzEndpoints with a listener that holds this manager; results come back through callback or
 * listCallback. An upload starts with a video upload-token request handled by QiniuTokenCallback.
 * doUpload and fetchVideoDetail are package-private steps that this class does not call itself.
 */
package me.mz.lanrorix.callbacks;

import android.util.Log;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import com.dev.tools.utils.LogUtils;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.config.ServerConfig;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.SmartVideo;
import me.mz.net.api.params.AuthParam;
import me.mz.net.api.params.SelfieLoveParam;
import me.mz.net.api.params.VideoParam;

public class SmartVideoManager {
	/**
	 * Directory for Qiniu resume records, read from MzApplication.getAppChannel() once, when the
	 * class loads.
	 */
	private static String			cacheDir	= MzApplication.getAppChannel();
	SmartVideoCallback				callback;
	SmartVideoListCallback			listCallback;
	/**
	 * volatile, so a write from onClosed is visible to readers on other threads, such as an
	 * upload's cancellation check.
	 */
	volatile boolean				cancelled	= false;

	public void fetchVideoList() {
		AuthParam param = new AuthParam();
		param.setToken(AppSession.getInstance().getToken());
		MzEndpoints.findSelfieVideoList(param, new VideoListListener(this));
	}

	public void fetchSelfieVideo() {
		LogUtils.log("SmartVideoMode", "getMySelfieVideoByLanrorixID");
		AuthParam param = new AuthParam();
		param.setToken(AppSession.getInstance().getToken());
		MzEndpoints.getMySelfieVideoByLanrorixID(param, new SelfieVideoListener(this));
	}

	public void updateVideoState(int state, long selfieVideoId) {
		SelfieLoveParam param = new SelfieLoveParam();
		param.setToken(AppSession.getInstance().getToken());
		param.setIsLove(state);
		// The cast keeps only the low 32 bits: for example, 2147483648L becomes -2147483648.
		param.setSelfieVideoId((int) selfieVideoId);
		MzEndpoints.addSelfieVideoLog(param, new VideoResultListener(this));
	}

	public void uploadVideo(String filePath) {
		// onStart runs before the token is requested, so listeners see a start even when getting
		// the token later fails.
		if ( callback != null ) {
			callback.onStart();
		}
		Log.i("SmartVideoMode", "start to upload video." + filePath);
		AuthParam param = new AuthParam();
		param.setToken(AppSession.getInstance().getToken());
		MzEndpoints.getVideoUploadToken(param, new QiniuTokenCallback(this, filePath));
	}

	void doUpload(String uploadToken, String filePath) throws IOException {
		// Cleared first, so an onClosed from an earlier upload does not stop this one.
		cancelled = false;
		FileRecorder recorder = new FileRecorder(cacheDir);
		KeyGenerator keyGen = new QiniuKeyGenerator(this);

		// Same settings as QiniuUploader: chunked, recorder-backed upload for files over 524288
		// bytes, with resume ids from QiniuKeyGenerator.
		Configuration config = new Configuration.Builder().zone(ServerConfig.uploadZone()).putThreshhold(512 * 1024).connectTimeout(10).responseTimeout(60).recorder(recorder, keyGen).build();
		UploadManager uploadManager = new UploadManager(config);

		File file = new File(filePath);
		uploadManager.put(file, file.getName(), uploadToken, new UploadCompletionHandler(this), new UploadOptions(null, null, false,
				new SmartVideoUploadProgressHandler(this), new UploadCancellationCheck(this)));
	}

	final void fetchVideoDetail(String url) {
		VideoParam param = new VideoParam();
		param.setToken(AppSession.getInstance().getToken());
		param.setVideoUrl(url);
		// Sends the video URL with the session token to addSelfieVideo; SaveVideoCallback receives
		// the reply along with that URL.
		MzEndpoints.addSelfieVideo(param, new SaveVideoCallback(this, url));
	}

	/** The selected video was closed: an upload still running stops at its next check. */
	public void onClosed() {
		cancelled = true;
	}

	public void setCallback(SmartVideoCallback callback) {
		this.callback = callback;
	}

	public void setListCallback(SmartVideoListCallback callback) {
		this.listCallback = callback;
	}

	public static interface SmartVideoListCallback {
		void onVideoList(ArrayList<SmartVideo> datas);

		void onSelfieVideo(SmartVideo data);
	}

	public static interface SmartVideoCallback {
		void onProgress(double percent);

		void onStart();

		void onComplete();

		void onError(String message);
	}
}
