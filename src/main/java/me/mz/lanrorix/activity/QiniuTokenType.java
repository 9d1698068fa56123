/*
 * Captures the generic type QiniuUpload so ResultParser can rebuild the token reply into that
 * model.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.QiniuUpload;

class QiniuTokenType extends TypeToken<QiniuUpload> {
    final QiniuTokenCallback parent;

    QiniuTokenType(QiniuTokenCallback parent) {
        this.parent = parent;
    }
}
