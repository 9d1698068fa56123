/*
 * Gson type token for List<FriendApply>, letting ResultParser build a typed list despite erasure;
 * owner is only stored.
 */
package me.mz.lanrorix.callbacks;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.mz.net.api.model.FriendApply;

class ContactsType extends TypeToken<List<FriendApply>> {

    final ContactsLoadCallback owner;

    ContactsType(ContactsLoadCallback owner) {
        this.owner = owner;
    }

}
