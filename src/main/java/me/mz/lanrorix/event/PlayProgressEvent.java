/*
 * Immutable pair of positions, the new one and the one before it, so a receiver can compare them.
 */
package me.mz.lanrorix.event;

/**
 * 播放位置变化(新位置, 旧位置)
 */
public class PlayProgressEvent {
    private final int position;
    private final int lastPosition;

    public PlayProgressEvent(int position, int lastPosition) {
        this.position = position;
        this.lastPosition = lastPosition;
    }

    public int getPosition() {
        return position;
    }

    public int getLastPosition() {
        return lastPosition;
    }
}
