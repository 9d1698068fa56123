package me.mz.lanrorix.event;

/**
 * 活动开关状态
 */
public class ToggleHolder {
    private final boolean on;

    public ToggleHolder(boolean on) {
        this.on = on;
    }
}
