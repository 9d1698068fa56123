package me.mz.lanrorix.chatting;

/**
 * Last message of a friend conversation, as shown in the friend list: its type (an ECMessage.Type
 * ordinal), its text and its time in milliseconds.
 */
public class ChatMessage {
    private final int type;
    private final String content;
    private final long time;

    public ChatMessage(int type, String content, long time) {
        this.type = type;
        this.content = content;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
