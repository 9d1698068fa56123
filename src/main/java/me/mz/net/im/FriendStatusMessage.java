/*
 * Value object carrying a friend status code, the user it concerns and the receiving user.
 */
package me.mz.net.im;

import me.mz.net.api.model.BaseVO;

public class FriendStatusMessage extends BaseVO {
    private String UserId;
    private String RecvUserId;
    private int Status;


    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setRecvUserId(String recvUserId) {
        RecvUserId = recvUserId;
    }

    /**
     * Writes the same UserId field as setUserId, and setReceiverId writes RecvUserId just like
     * setRecvUserId, so whichever setter runs last wins.
     */
    public void setSenderId(String senderId) {
        UserId = senderId;
    }

    public void setReceiverId(String receiverId) {
        RecvUserId = receiverId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
