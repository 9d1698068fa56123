/*
 * Gson type token for an ArrayList of NearbyRoom, used when parsing nearby rooms; the stored
 * callback is never read.
 */
package me.mz.lanrorix.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.mz.net.api.model.NearbyRoom;

class RoomListTypeToken extends TypeToken<ArrayList<NearbyRoom>> {
    final FindRoomDistanceCallback callback;

    RoomListTypeToken(FindRoomDistanceCallback callbackIn) {
        callback = callbackIn;
    }
}
