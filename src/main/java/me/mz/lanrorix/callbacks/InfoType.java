/*
 * Gson type token naming AppVersionInfo as the parse target for InfoCallback; owner is only
 * stored.
 */
package me.mz.lanrorix.callbacks;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.AppVersionInfo;

class InfoType extends TypeToken<AppVersionInfo> {

    final InfoCallback owner;

    InfoType(InfoCallback owner) {
        this.owner = owner;
    }

}
