/*
 * Immutable pair of an IM code and a blur level, both fixed at construction and read through
 * getters.
 */
package me.mz.lanrorix.event;

/**
 * 图片模糊度变化
 */
public class BlurLevelEvent {
    private final String imCode;
    private final int level;

    public BlurLevelEvent(String imCode, int level) {
        this.imCode = imCode;
        this.level = level;
    }

    public String getImCode() {
        return imCode;
    }

    public int getLevel() {
        return level;
    }
}
