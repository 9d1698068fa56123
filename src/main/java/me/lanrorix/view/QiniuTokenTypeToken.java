/*
 * Subclasses Gson's TypeToken so getType yields QiniuUpload for ResultParser; the owner field is
 * stored but not read here.
 */
package me.lanrorix.view;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.QiniuUpload;

class QiniuTokenTypeToken extends TypeToken<QiniuUpload> {
    final ScreenshotUploadTokenCallback owner;

    QiniuTokenTypeToken(ScreenshotUploadTokenCallback owner) {
        this.owner = owner;
    }
}
