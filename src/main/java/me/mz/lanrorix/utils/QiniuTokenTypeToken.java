/*
 * TypeToken subclass that captures QiniuUpload, so getType yields that type for result parsing.
 */
package me.mz.lanrorix.utils;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.QiniuUpload;

class QiniuTokenTypeToken extends TypeToken<QiniuUpload> {
    final TokenCallback owner;

    QiniuTokenTypeToken(TokenCallback token_callback) {
        owner = token_callback;
    }
}
