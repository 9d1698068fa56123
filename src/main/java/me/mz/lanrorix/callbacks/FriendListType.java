/*
 * Gson type token naming FriendList as the parse target for FriendListParser; owner is only
 * stored.
 */
package me.mz.lanrorix.callbacks;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.FriendList;

class FriendListType extends TypeToken<FriendList> {

    final FriendListParser owner;

    FriendListType(FriendListParser owner) {
        this.owner = owner;
    }

}
