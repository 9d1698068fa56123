/*
 * Turns a click into the video call listener's onBlurClick callback, and does nothing while no
 * listener is set.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

class VideoCallClickListener implements View.OnClickListener {
    private final VideoCallFragment fragment;

    VideoCallClickListener(VideoCallFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onBlurClick();
        }
    }
}
