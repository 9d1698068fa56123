/*
 * Gson type token naming QiniuToken as the parse target for QiniuTokenCallback; owner is only
 * stored.
 */
package me.mz.lanrorix.callbacks;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.QiniuToken;

class QiniuTokenType extends TypeToken<QiniuToken> {

    final QiniuTokenCallback owner;

    QiniuTokenType(QiniuTokenCallback owner) {
        this.owner = owner;
    }

}
