/*
 * Immutable wrapper for one success flag, fixed at construction and read through isSuccess.
 */
package me.mz.lanrorix.event;

/**
 * 上传结果
 */
public class UploadResultEvent {
    private final boolean success;

    public UploadResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
