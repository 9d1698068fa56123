/*
 * Logs each Qiniu progress report with its key and passes the percent value, unchanged, to the
 * uploader callback's onProgress when a callback is set.
 */
package me.mz.lanrorix.callbacks;

import android.util.Log;

import com.qiniu.android.storage.UpProgressHandler;

class UploadProgressHandler implements UpProgressHandler {
	final QiniuUploader	uploader;

	UploadProgressHandler(QiniuUploader owner) {
		this.uploader = owner;
	}

	@Override
	public void progress(String k, double percent) {
		Log.i("QiNiuMode", k + ": " + percent);
		if ( uploader.callback != null ) {
			uploader.callback.onProgress(percent);
		}
	}
}
