/*
 * Immutable wrapper for one boolean, fixed at construction and read through getEnabled.
 */
package me.mz.lanrorix.event;

/**
 * 资料更新结果
 */
public class SwitchHolder {
    private final boolean enabled;

    public SwitchHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
