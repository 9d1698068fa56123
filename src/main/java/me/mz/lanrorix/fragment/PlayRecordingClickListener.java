/*
 * Click handler that passes the fragment's videoPath, as it is at click time, to startUpload.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

class PlayRecordingClickListener implements View.OnClickListener {
    final ActivateWaitingFragment fragment;

    PlayRecordingClickListener(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }
    @Override
    public void onClick(View v) {
        fragment.startUpload(fragment.videoPath);
    }
}
