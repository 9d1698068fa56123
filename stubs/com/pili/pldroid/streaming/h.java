/* Stand-in for the old PLDroidCameraStreaming (com.pili.pldroid.streaming), under the short names its callers use: a plain camera streaming device, no encoder or network. */
package com.pili.pldroid.streaming;

import android.hardware.Camera;

/** Preview frame callbacks. */
public interface h {
    void a(byte[] data, Camera camera);

    boolean a(byte[] data, int width, int height);
}
