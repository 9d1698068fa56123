/* Stand-in for the private com.mz.stream library: a plain renderer that leaves the camera texture as it is. */
package com.mz.stream.render;

import android.content.Context;

public class SurfaceRenderer {
    private Context context;
    private int width, height;

    public void init(Context context) {
        this.context = context;
    }

    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void release() {
        context = null;
    }

    /** Returns the texture to show: the given one, unchanged. */
    public int drawFrame(int texId, int width, int height) {
        return texId;
    }
}
