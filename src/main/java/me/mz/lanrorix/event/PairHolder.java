/*
 * Immutable pair of a sender id and a message id, both set only by the constructor.
 */
package me.mz.lanrorix.event;

/**
 * 图片消息加载完成(发送者, 消息id)
 */
public class PairHolder {
    private final String senderId;
    private final String msgId;

    public PairHolder(String senderId, String msgId) {
        this.senderId = senderId;
        this.msgId = msgId;
    }
}
