/*
 * Singleton pairing an in-memory friend map, filled by cacheFriends and read by getFriend, with a
 * lookup of a friend's newest stored message from MessageDao. The map is keyed by voip account, so
 * a later friend with the same account replaces an earlier one, and no method here removes
 * entries.
 */
package me.mz.lanrorix.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.mz.lanrorix.chatting.ChatMessage;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.database.MessageDao;
import me.mz.net.api.model.Friend;

/**
 * The friends last shown, by voip account, and the last message of each friend's conversation.
 */
public class FriendCache {
    private static final FriendCache instance = new FriendCache();
    private final HashMap<String, Friend> friends = new HashMap<String, Friend>();

    public static FriendCache getInstance() {
        return instance;
    }

    public void cacheFriends(List<Friend> list) {
        for (Friend friend : list) {
            friends.put(friend.getVoipAccount(), friend);
        }
    }

    public Friend getFriend(String voipAccount) {
        return friends.get(voipAccount);
    }

    /** Null while the conversation has no message. */
    public ChatMessage getLastMessage(String voipAccount) {
        ArrayList<MZMessage> messages = MessageDao.getInstance().getMessages(voipAccount);
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        MZMessage last = messages.get(0);
        for (MZMessage message : messages) {
            // Strictly greater, so among messages with equal times the earliest in list order
            // wins; for times 5, 9, 9 the first 9 is kept.
            if (message.getCreateTime() > last.getCreateTime()) {
                last = message;
            }
        }
        return new ChatMessage(last.getMsgType(), last.getContentText(), last.getCreateTime());
    }
}
