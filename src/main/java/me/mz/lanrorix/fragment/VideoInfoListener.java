/*
 * Reacts to player info codes by toggling the loading progress and the surface background color on
 * the video player fragment. getActivity() must be non-null when a handled code arrives.
 */
package me.mz.lanrorix.fragment;

import android.util.Log;

import com.dev.tools.utils.LogUtils;
import com.pili.pldroid.player.PLMediaPlayer;

import me.mz.lanrorix.R;

class VideoInfoListener implements PLMediaPlayer.OnInfoListener {
    private final VideoPlayerFragment fragment;

    VideoInfoListener(VideoPlayerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
        Log.i("VideoPlayerFragment", "OnInfo, what = " + what + ", extra = " + extra);
        switch (what) {
            // Buffering start shows the progress and paints the surface black.
            case 701:
                LogUtils.debug("VideoPlayerFragment","PLMediaPlayer MEDIA_INFO_BUFFERING_START");
                fragment.showUploadingProgress();
                fragment.surfaceView.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.black));
                break;
            case 702:
            // Codes 702 and 3 share this branch, which hides the progress and sets the surface to
            // the alpha color.
            case 3:
                fragment.hideUploadingProgress();
                fragment.surfaceView.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.alpha));
                break;
            default:
                break;
        }
        // Every code, handled or not, is reported as handled.
        return true;
    }
}
