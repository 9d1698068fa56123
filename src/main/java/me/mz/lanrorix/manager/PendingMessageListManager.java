/*
 * Singleton holding one list of rooms. getMessages hands out the stored list itself, so any change
 * to it is seen by every caller, and setMessages swaps in a new list.
 */
package me.mz.lanrorix.manager;

import java.util.ArrayList;

import me.mz.net.api.model.NearbyRoom;

/**
 * 房间列表(按距离查询的结果),列表页与点击处理共用
 */
public class PendingMessageListManager {

    private static final PendingMessageListManager instance = new PendingMessageListManager();
    private ArrayList<NearbyRoom> messages = new ArrayList<NearbyRoom>();

    public static PendingMessageListManager getInstance() {
        return instance;
    }

    public ArrayList<NearbyRoom> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<NearbyRoom> messages) {
        this.messages = messages;
    }
}
