/* Stand-in for the old PLDroidCameraStreaming (com.pili.pldroid.streaming), under the short names its callers use: a plain camera streaming device, no encoder or network. */
package com.pili.pldroid.streaming;

/** Microphone setting: a(enabled) turns Bluetooth SCO on or off. */
public class d {
    boolean bluetoothSco;

    public d a(boolean enabled) {
        bluetoothSco = enabled;
        return this;
    }
}
