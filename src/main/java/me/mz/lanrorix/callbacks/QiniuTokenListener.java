/*
 * Receives the upload-token reply for a QiniuUploader and starts the file upload. The reply is
 * parsed as QiniuUpload, and its token and URL go to doUpload. An empty reply, a failed call or an
 * IOException from doUpload each end in the uploader callback's onFailed, when a callback is set.
 */
package me.mz.lanrorix.callbacks;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.QiniuUpload;
import me.mz.net.api.model.ResultParser;

class QiniuTokenListener implements ApiCallback {
	final File				file;
	final QiniuUploader	uploader;

	QiniuTokenListener(QiniuUploader owner, File file) {
		this.uploader = owner;
		this.file = file;
	}

	@Override
	public void onSuccess(Object result) {
		ApiResult apiResult = (ApiResult) result;
		if ( apiResult.getObject() != null ) {
			Type type = new QiniuTokenTypeToken(this).getType();
			// The cast below relies on parseObject having stored the parsed QiniuUpload back into
			// apiResult.
			ResultParser.parseObject(apiResult, type);
			QiniuUpload token = (QiniuUpload) apiResult.getObject();

			String imageUrl = token.getUrl();
			String imageToken = token.getTokenQiniu();
			try {
				uploader.doUpload(imageToken, file.getAbsolutePath(), imageUrl);
			} catch ( IOException e ) {
				if ( uploader.callback != null ) {
					uploader.callback.onFailed("get qiniu token fail." + e.getMessage());
				}
				e.printStackTrace();
			}
		} else {
			if ( uploader.callback != null ) {
				uploader.callback.onFailed("get qiniu token fail.");
			}
		}
	}

	@Override
	public void onFailed(int code, String msg) {
		if ( uploader.callback != null ) {
			uploader.callback.onFailed("get qiniu token fail:" + msg);
		}
	}
}
