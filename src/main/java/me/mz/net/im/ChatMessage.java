/*
 * Mutable value object for one chat message, built on BaseVO, holding sender and receiver ids,
 * type, media links, timestamps and local read, cache, send and playback flags; it reads the
 * current user from AppSession only to decide which side sent the message.
 */
package me.mz.net.im;

import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.model.BaseVO;

public class ChatMessage extends BaseVO {

    /**
     * Starts as the string "0" rather than null, so getMessageId returns a non-null value before
     * any id is assigned.
     */
    private String MessageId="0";
    private String SendUserId;
    private String RecvUserId;
    private int Type;
    private String Url;
    private String Pic;
    private String CreateTime;
    private String ClientId;
    private String LiveUrl;
    private int readState;
    private int state;
    private int cacheState;
    private String messageContent;
    private String friendLanrorixId;
    private int sendSuccess=0;
    private int playingStatus;


    public void setFriendLanrorixId(String friendLanrorixId) {
        this.friendLanrorixId = friendLanrorixId;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getSendUserId() {
        return SendUserId;
    }

    public void setSendUserId(String sendUserId) {
        SendUserId = sendUserId;
    }

    public String getRecvUserId() {
        return RecvUserId;
    }

    public void setRecvUserId(String recvUserId) {
        RecvUserId = recvUserId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Same field as getPic, so the picture accessors can never disagree.
     */
    public String getPicUrl() {
        return Pic;
    }

    /**
     * Reads the same Url field as getUrl, so setUrl also changes the video link.
     */
    public String getVideoUrl() {
        return Url;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCacheState(int cacheState) {
        this.cacheState = cacheState;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent=messageContent;
    }
    /**
     * Compares the stored sender id with the session user id using String.equals; it throws
     * NullPointerException if SendUserId was never set, and a null session id gives false.
     */
    public boolean isSentByMe(){
        return this.SendUserId.equals(AppSession.getInstance().getUserId());
    }

    public int getSendSuccess() {
        return sendSuccess;
    }

    public void setSendSuccess(int sendSuccess) {
        this.sendSuccess = sendSuccess;
    }
    /**
     * LiveUrl has no setter in this class; it returns whatever the field holds, which is null by
     * default.
     */
    public String getLiveUrl(){
        return this.LiveUrl;
    }
}
