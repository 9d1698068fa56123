/*
 * Outbound send request built on BaseVO, holding sender id, receiver id and message text; the
 * fields can only be written through setters.
 */
package me.mz.net.im;

import me.mz.net.api.model.BaseVO;

public class ImSendRequest extends BaseVO {
    private String SendUserId;
    private String RecvUserId;
    private String Message;

    public void setSendUserId(String sendUserId) {
        SendUserId = sendUserId;
    }

    public void setRecvUserId(String recvUserId) {
        RecvUserId = recvUserId;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
