/*
 * Immutable wrapper for one int type, set at construction.
 */
package me.mz.lanrorix.event;

/**
 * 提示事件
 */
public class TipsEvent {
    private final int type;

    public TipsEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
