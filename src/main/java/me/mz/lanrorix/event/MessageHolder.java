/*
 * Wraps one FriendStatusMessage; the reference is stored as given, so readers share the sender's
 * object.
 */
package me.mz.lanrorix.event;

import me.mz.net.im.FriendStatusMessage;

/**
 * 好友状态消息(90003)
 */
public class MessageHolder {
    private final FriendStatusMessage message;

    public MessageHolder(FriendStatusMessage message) {
        this.message = message;
    }

    public FriendStatusMessage getMessage() {
        return message;
    }
}
