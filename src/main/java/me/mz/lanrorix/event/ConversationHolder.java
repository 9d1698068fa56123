/*
 * Carries a conversation id, fixed at construction, and a FriendStatusMessage set later;
 * getConversation returns null until setConversation has been called.
 */
package me.mz.lanrorix.event;

import me.mz.net.im.FriendStatusMessage;

/**
 * 好友状态 5:会话事件
 */
public class ConversationHolder {
    private final String conversationId;
    /**
     * Not final, unlike the id, so the holder can be built before the message is known.
     */
    private FriendStatusMessage conversation;

    public ConversationHolder(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public FriendStatusMessage getConversation() {
        return conversation;
    }

    public void setConversation(FriendStatusMessage conversation) {
        this.conversation = conversation;
    }
}
