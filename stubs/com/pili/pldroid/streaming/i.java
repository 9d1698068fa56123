/* Stand-in for the old PLDroidCameraStreaming (com.pili.pldroid.streaming), under the short names its callers use: a plain camera streaming device, no encoder or network. */
package com.pili.pldroid.streaming;

/** Surface texture callbacks: d_() created, a(w, h) changed, b() destroyed, a(tex, w, h, matrix) draw. */
public interface i {
    void d_();

    void a(int width, int height);

    void b();

    int a(int texId, int width, int height, float[] transformMatrix);
}
