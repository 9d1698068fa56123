/* Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming): a plain camera streaming device, no encoder or network. */
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

import java.util.List;

public interface StreamingSessionListener {
    boolean onRecordAudioFailedHandled(int code);

    boolean onRestartStreamingHandled(int code);

    Camera.Size onPreviewSizeSelected(List<Camera.Size> sizes);
}
