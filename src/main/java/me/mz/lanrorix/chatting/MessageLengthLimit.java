package me.mz.lanrorix.chatting;

import com.yuntongxun.ecsdk.ECMessage;

/**
 * Picks the body type under which a message type is drawn in the chat list (see
 * ChattingRowType). Types without a row of their own are drawn as text.
 */
public class MessageLengthLimit {

    public static int maxLengthFor(int msgType) {
        for (ECMessage.Type type : ECMessage.Type.values()) {
            if (type.ordinal() == msgType) {
                return msgType;
            }
        }
        return ECMessage.Type.TXT.ordinal();
    }
}
