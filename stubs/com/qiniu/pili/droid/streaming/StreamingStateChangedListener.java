/* Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming): a plain camera streaming device, no encoder or network. */
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
