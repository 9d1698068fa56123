/*
 * Subclassing TypeToken captures QiniuUpload as the generic type that getType returns for parsing.
 */
package me.mz.lanrorix.callbacks;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.QiniuUpload;

class QiniuTokenTypeToken extends TypeToken<QiniuUpload> {
	final QiniuTokenListener	listener;

	QiniuTokenTypeToken(QiniuTokenListener listener) {
		super();
		this.listener = listener;
	}
}
