/*
 * Routes video results from SmartVideoManager into ActivateWaitingFragment. Each result is logged
 * first; the user's own video goes to handleRecord and a list of videos goes to appendList.
 */
package me.mz.lanrorix.fragment;

import com.dev.tools.util.LogUtils;

import java.util.ArrayList;

import me.mz.lanrorix.callbacks.SmartVideoManager;
import me.mz.net.api.model.SmartVideo;

class VideoListListener implements SmartVideoManager.SmartVideoListCallback {
    final ActivateWaitingFragment fragment;

    VideoListListener(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }
    @Override
    public void onSelfieVideo(SmartVideo data) {
        LogUtils.debug("ActivateWaitingFragment", "onOwnVideoList data:" + data);
        fragment.handleRecord(data);
    }

    @Override
    public void onVideoList(ArrayList<SmartVideo> data) {
        LogUtils.debug("ActivateWaitingFragment", "onVideoList data:" + data);
        fragment.appendList(data);
    }
}
