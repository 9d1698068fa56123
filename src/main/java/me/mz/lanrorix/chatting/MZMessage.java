/*
 * Plain holder of one chat message's fields, with getters and setters and no validation. Its only
 * logic is isSendMessage, which compares the sender with the logged-in user from AppSession.
 * Instances are filled field by field, so any field may be null or zero until it is set.
 */
package me.mz.lanrorix.chatting;

import me.mz.lanrorix.application.AppSession;

/**
 * One chat message as shown in the chat list and kept in the mb_message table. msgType and state
 * hold ECMessage.Type and ECMessage.MessageStatus ordinals.
 */
public class MZMessage {
    private String msgId;
    /**
     * Defaults to 0, which is itself a valid ordinal, so an unset type cannot be told apart from
     * the first enum constant; the same holds for state.
     */
    private int msgType;
    private int state;
    private String senderId;
    private String conversationId;
    private long createTime;
    private String contentText;
    private int isRead;
    /**
     * ChattingClickListener plays this path when it is non-null and non-empty, and otherwise falls
     * back to url.
     */
    private String localFilePath;
    private String url;

    /**
     * True when the current user sent this message.
     */
    public boolean isSendMessage() {
        // A null senderId gives false without asking the session. A null user id in the session
        // also gives false.
        return senderId != null && senderId.equals(AppSession.getInstance().getUserId());
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
