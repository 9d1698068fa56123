/*
 * Passes the owning QiniuUploader's cancelled flag to the Qiniu SDK's cancellation check.
 */
package me.mz.lanrorix.callbacks;

import com.qiniu.android.storage.UpCancellationSignal;

class UploadCancellationSignal implements UpCancellationSignal {
	final QiniuUploader	uploader;

	UploadCancellationSignal(QiniuUploader owner) {
		this.uploader = owner;
	}

	@Override
	public boolean isCancelled() {
		return uploader.cancelled;
	}
}
