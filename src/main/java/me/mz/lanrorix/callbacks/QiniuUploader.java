/*
 * Uploads a file to Qiniu storage in two steps. upload stores the callback and asks the server for
 * an upload token with the session token. QiniuTokenListener then passes that token and the URL
 * prefix to doUpload. doUpload builds a resumable UploadManager whose handlers read the shared
 * callback and cancelled fields to report completion and progress and to check for cancellation.
 */
package me.mz.lanrorix.callbacks;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.config.ServerConfig;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.AuthParam;

public class QiniuUploader {
	/**
	 * Directory for the FileRecorder's resume records, read from MzApplication.getAppChannel()
	 * once, when the class loads.
	 */
	private static String	cacheDir	= MzApplication.getAppChannel();
	UploadCallback			callback;
	boolean					cancelled;

	public void upload(File file, UploadCallback callback) {
		this.callback = callback;
		requestUploadToken(file);
	}

	public void requestUploadToken(File file) {
		AuthParam param = new AuthParam();
		param.setToken(AppSession.getInstance().getToken());
		MzEndpoints.getQiNiuToken(param, new QiniuTokenListener(this, file));
	}

	final void doUpload(String uploadToken, String filePath, final String imageUrl) throws IOException {
		cancelled = false;
		FileRecorder recorder = new FileRecorder(cacheDir);
		KeyGenerator keyGen = new UploadKeyGenerator(this);
		// Files larger than 512 * 1024 = 524288 bytes are sent in chunks, and progress is recorded
		// under the UploadKeyGenerator id, so an interrupted upload can resume.
		Configuration config = new Configuration.Builder().zone(ServerConfig.uploadZone()).putThreshhold(512 * 1024).connectTimeout(10).responseTimeout(60).recorder(recorder, keyGen).build();
		UploadManager uploadManager = new UploadManager(config);

		File file = new File(filePath);
		uploadManager.put(file, file.getName(), uploadToken, new UploadCompleteHandler(this, imageUrl), new UploadOptions(null, null, false,
				new UploadProgressHandler(this), new UploadCancellationSignal(this)));
	}

	public interface UploadCallback {
		void onUploaded(String url);

		void onProgress(double percent);

		void onFailed(String msg);
	}
}
