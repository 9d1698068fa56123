/*
 * Immutable wrapper for one boolean flag, set only in the constructor.
 */
package me.mz.lanrorix.event;

/**
 * 加载中标志
 */
public class FlagHolder {
    private final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
