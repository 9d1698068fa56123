package me.lanrorix.view;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.QiniuUpload;

/**
 * Subclass so Gson can read QiniuUpload as the parse type.
 */
class QiniuTokenTypeToken extends TypeToken<QiniuUpload> {
    final UploadTokenCallback2 owner;

    QiniuTokenTypeToken(UploadTokenCallback2 owner) {
        this.owner = owner;
    }
}
