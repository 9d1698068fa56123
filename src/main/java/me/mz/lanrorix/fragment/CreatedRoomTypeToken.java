/*
 * Gson type token for Room, used by CreateRoomCallback; the stored callback is never read.
 */
package me.mz.lanrorix.fragment;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.Room;

class CreatedRoomTypeToken extends TypeToken<Room> {
    final CreateRoomCallback callback;

    CreatedRoomTypeToken(CreateRoomCallback callbackIn) {
        callback = callbackIn;
    }
}
