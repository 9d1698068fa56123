/*
 * Runs startStreaming off the handler's thread. It logs the result with the fragment's isPushing
 * flag and does nothing else with it.
 */
package me.mz.lanrorix.fragment;

import com.dev.tools.util.LogUtils;

class StartStreamingRunnable implements Runnable {
    final PushStreamHandler handler;

    StartStreamingRunnable(PushStreamHandler pushStreamHandler) {
        handler = pushStreamHandler;
    }
    @Override
    public void run() {
        boolean res = handler.fragment.streamingManager.startStreaming();
        LogUtils.debug("PushingStreamFragment","handler startStreaming :" + handler.fragment.isPushing + " res:" + res);
    }
}
