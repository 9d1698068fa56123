/*
 * Gson TypeToken subclass whose getType() yields AppUpdateInfo, used by UpdateFetcher to parse the
 * update reply.
 */
package me.mz.lanrorix.manager;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.AppUpdateInfo;

class AppInfoTypeToken extends TypeToken<AppUpdateInfo> {
    final UpdateFetcher fetcher;

    AppInfoTypeToken(UpdateFetcher updatefetcher) {
        super();
        fetcher = updatefetcher;
    }
}
