/*
 * On a push network error, shows the error window and animates the bottom layout and camera button
 * back to normal size. It then sends the command to the current chat and resets pushing, matching
 * the finger-up path of PushButtonTouchListener.
 */
package me.mz.lanrorix.fragment;

import me.mz.lanrorix.R;
import me.mz.lanrorix.pushstream.StreamMessageManager;
import me.mz.lanrorix.utils.ImMessageHelper;

class NetworkErrorTask implements Runnable {
    private final PushingStreamFragment fragment;

    NetworkErrorTask(PushingStreamFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.liveActivity.showWindow(false, fragment.getString(R.string.push_stream_network_error));
        fragment.bottomLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
        fragment.livingCameraButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
        ImMessageHelper.sendCommand(StreamMessageManager.getInstance().getCurrentChatId());
        fragment.resetPushing();
    }
}
