/* Stand-in for the Agora RTC 1.x SDK (io.agora.extvideo.AgoraVideoSource): external video frames.
 * While attached, each frame counts as bytes sent by the current engine. */
package io.agora.extvideo;

import io.agora.rtc.RtcEngine;

public class AgoraVideoSource {

    private boolean attached;

    public boolean Attach() {
        attached = true;
        return true;
    }

    public void Detach() {
        attached = false;
    }

    public boolean DeliverFrame(byte[] data, int width, int height, int cropLeft, int cropTop, int cropRight,
                                int cropBottom, int rotation, long timestamp, int format) {
        RtcEngine engine = RtcEngine.current();
        if (!attached || data == null || engine == null) {
            return false;
        }
        synchronized (RtcEngine.class) {
            engine.txBytes += data.length;
        }
        return true;
    }
}
