/*
 * Gson TypeToken subclass whose getType() yields ArrayList<RoomListInfo>; RoomListCallback uses it
 * to parse the room list.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.mz.net.api.model.RoomListInfo;

class RoomListTypeToken extends TypeToken<ArrayList<RoomListInfo>>
{

    RoomListTypeToken(RoomListCallback callback)
    {
        this.callback = callback;
    }

    final RoomListCallback callback;
}
