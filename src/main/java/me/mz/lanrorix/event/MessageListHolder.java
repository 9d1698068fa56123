/*
 * Holds the ArrayList reference as passed in, with no copy, so changes made by the sender or a
 * reader show through the getter.
 */
package me.mz.lanrorix.event;

import java.util.ArrayList;
import me.mz.net.im.ChatMessage;

/**
 * 收到的聊天消息列表(90002)
 */
public class MessageListHolder {
    private final ArrayList<ChatMessage> messages;

    public MessageListHolder(ArrayList<ChatMessage> messages) {
        this.messages = messages;
    }

    public ArrayList<ChatMessage> getMessages() {
        return messages;
    }
}
