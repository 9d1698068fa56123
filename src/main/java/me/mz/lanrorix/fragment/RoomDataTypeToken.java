/*
 * Gson type token that captures RoomStats, so the room-data result can be parsed into that type.
 */
package me.mz.lanrorix.fragment;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.RoomStats;

class RoomDataTypeToken extends TypeToken<RoomStats> {
    final RoomDataCallback callback;

    RoomDataTypeToken(RoomDataCallback callback) {
        this.callback = callback;
    }
}
