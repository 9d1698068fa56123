/* Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming): a plain camera streaming device, no encoder or network. */
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
    boolean bluetoothSco;

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        bluetoothSco = enabled;
        return this;
    }
}
