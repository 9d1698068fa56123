/*
 * A Gson type token for an ArrayList of UserBrief, passed by SeniorUserListCallback to
 * ResultParser to convert the reply object.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.mz.net.api.model.UserBrief;

class SeniorUserListTypeToken extends TypeToken<ArrayList<UserBrief>> {
    final SeniorUserListCallback parentCallback;
    SeniorUserListTypeToken(SeniorUserListCallback callback) {
        parentCallback = callback;
    }
}
