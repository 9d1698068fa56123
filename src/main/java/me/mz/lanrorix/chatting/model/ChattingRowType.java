package me.mz.lanrorix.chatting.model;

import com.yuntongxun.ecsdk.ECMessage;

/**
 * Row kinds of the chat list. The value is "C", the body type, then "T" for the user's own
 * messages or "R" for received ones; the id is the key of the row registered in
 * MessageChatListAdapter.
 */
public enum ChattingRowType {
    IMAGE_RECEIVED(ECMessage.Type.IMAGE, false, 1),
    IMAGE_SENT(ECMessage.Type.IMAGE, true, 2),
    VOICE_RECEIVED(ECMessage.Type.VOICE, false, 5),
    VOICE_SENT(ECMessage.Type.VOICE, true, 6),
    TEXT_RECEIVED(ECMessage.Type.TXT, false, 7),
    TEXT_SENT(ECMessage.Type.TXT, true, 8),
    CALL_RECEIVED(ECMessage.Type.CALL, false, 16),
    CALL_SENT(ECMessage.Type.CALL, true, 17);

    private final String value;
    private final int id;

    ChattingRowType(ECMessage.Type type, boolean self, int id) {
        this.value = "C" + type.ordinal() + (self ? "T" : "R");
        this.id = id;
    }

    /**
     * The row type with this value, or null when there is none.
     */
    public static ChattingRowType fromValue(String value) {
        for (ChattingRowType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }
}
