/*
 * Subclassing Gson's TypeToken captures AppVersionInfo for result parsing; the callback is only
 * held.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.AppVersionInfo;

class LivingInfoTypeToken extends TypeToken<AppVersionInfo> {
    final LivingInfoCallback callback;

    LivingInfoTypeToken(LivingInfoCallback livingInfoCallback) {
        this.callback = livingInfoCallback;
    }
}
