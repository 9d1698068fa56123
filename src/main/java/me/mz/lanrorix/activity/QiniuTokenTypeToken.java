/*
 * Captures the QiniuUpload type so that an upload-token result can be parsed into that class.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.QiniuUpload;

class QiniuTokenTypeToken extends TypeToken<QiniuUpload> {
    final QiniuUploadCallback parent;
    QiniuTokenTypeToken(QiniuUploadCallback parent) {
        this.parent = parent;
    }
}
