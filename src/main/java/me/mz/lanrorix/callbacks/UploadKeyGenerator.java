/*
 * Builds the resume-record id from the key, "_._" and the reversed absolute path; for example, key
 * a.jpg and /d/a.jpg give a.jpg_._gpj.a/d/.
 */
package me.mz.lanrorix.callbacks;

import com.qiniu.android.storage.KeyGenerator;

import java.io.File;

class UploadKeyGenerator implements KeyGenerator {
	final QiniuUploader	uploader;

	UploadKeyGenerator(QiniuUploader owner) {
		this.uploader = owner;
	}

	@Override
	public String gen(String key, File f) {
		return key + "_._" + new StringBuffer(f.getAbsolutePath()).reverse();
	}
}
