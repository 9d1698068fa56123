/*
 * Immutable wrapper for one int count, set once by the constructor.
 */
package me.mz.lanrorix.event;

/**
 * 播放计数/关闭(1 打开,2 播放结束)
 */
public class CountHolder {
    private final int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
