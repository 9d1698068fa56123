/* Stand-in for the old PLDroidCameraStreaming (com.pili.pldroid.streaming), under the short names its callers use: a plain camera streaming device, no encoder or network. */
package com.pili.pldroid.streaming;

/** Camera setting: a(id) camera id, a(bool) continuous focus, b(bool) recording hint, b(ms) touch focus reset delay, a(mode) focus mode, a(level)/a(ratio) preview size. */
public class CameraStreamingSetting {
    public enum PREVIEW_SIZE_LEVEL { SMALL, MEDIUM, LARGE }

    public enum PREVIEW_SIZE_RATIO { RATIO_4_3, RATIO_16_9 }

    int cameraId, resetFocusDelayMs;
    boolean continuousFocus, recordingHint;
    String focusMode;
    PREVIEW_SIZE_LEVEL sizeLevel = PREVIEW_SIZE_LEVEL.MEDIUM;
    PREVIEW_SIZE_RATIO sizeRatio = PREVIEW_SIZE_RATIO.RATIO_16_9;

    public CameraStreamingSetting a(int id) {
        cameraId = id;
        return this;
    }

    public CameraStreamingSetting a(boolean enabled) {
        continuousFocus = enabled;
        return this;
    }

    public CameraStreamingSetting b(boolean hint) {
        recordingHint = hint;
        return this;
    }

    public CameraStreamingSetting b(int delayMs) {
        resetFocusDelayMs = delayMs;
        return this;
    }

    public CameraStreamingSetting a(String mode) {
        focusMode = mode;
        return this;
    }

    public CameraStreamingSetting a(PREVIEW_SIZE_LEVEL level) {
        sizeLevel = level;
        return this;
    }

    public CameraStreamingSetting a(PREVIEW_SIZE_RATIO ratio) {
        sizeRatio = ratio;
        return this;
    }
}
