/*
 * Qiniu completion handler for QiniuUploader. On success it joins the stored URL prefix with the
 * uploaded key and passes the result to onUploaded; for example, prefix P/ and key a.jpg give
 * P/a.jpg. On failure it logs the error and calls onFailed.
 */
package me.mz.lanrorix.callbacks;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompleteHandler implements UpCompletionHandler {
	final String		key;
	final QiniuUploader	uploader;

	UploadCompleteHandler(QiniuUploader owner, String key) {
		this.uploader = owner;
		this.key = key;
	}

	@Override
	public void complete(String k, ResponseInfo info, JSONObject response) {
		Log.i("QiNiuMode", k + ",\r\n " + info + ",\r\n " + response);
		if ( info.isOK() ) {
			if ( uploader.callback != null ) {
				uploader.callback.onUploaded(key + k);
			}
			Log.i("QiNiuMode", "uploadWithRecord success.");
		} else {
			Log.i("QiNiuMode", "uploadWithRecord failed." + info.error);
			if ( uploader.callback != null ) {
				uploader.callback.onFailed("upload to qiniu fail.");
			}
		}
	}
}
