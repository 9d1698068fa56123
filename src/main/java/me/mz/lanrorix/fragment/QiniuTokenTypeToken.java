/*
 * A Gson TypeToken subclass that captures the QiniuUpload type for parsing the token reply.
 */
package me.mz.lanrorix.fragment;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.QiniuUpload;

class QiniuTokenTypeToken extends TypeToken<QiniuUpload> {
    private final QiniuTokenCallback callback;

    QiniuTokenTypeToken(QiniuTokenCallback qiniuTokenCallback)
    {
        callback = qiniuTokenCallback;
    }
}
