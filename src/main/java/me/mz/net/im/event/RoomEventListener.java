package me.mz.net.im.event;

import java.util.HashMap;

/**
 * 多人房间用户上下线(20008 / 20009),map 含 userid、nickname、sex 等
 */
public interface RoomEventListener {
    void onMessage(HashMap<String, String> user);

    void onImUserOffline(HashMap<String, String> user);
}
