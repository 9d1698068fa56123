/*
 * Socket request kinds, each with an int code from 1 to 7 read through getValue; toCode resolves
 * an exact constant name and throws on any other.
 */
package me.mz.net.im;

public enum ActionType {
    TYPE_MIC_CONNECT(1),
    TYPE_MIC_CANCEL(2),
    TYPE_SWITCH(3),
    TYPE_FOCUS(4),
    TYPE_FAVOR(5),
    TYPE_PHONE_ACCEPT(6),
    TYPE_PHONE_REJECT(7);

    private final int val;

    private ActionType(int val) {
        this.val = val;
    }

    public int getValue() {
        return val;
    }

    public static ActionType toCode(String action) {
        return ActionType.valueOf(action);
    }
}
