/*
 * Immutable carrier of one update URL string, set once at construction.
 */
package me.mz.lanrorix.event;

/**
 * 发现新版本
 */
public class UpdateEvent {
    private final String updateUrl;

    public UpdateEvent(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
