/*
 * Keeps at most one pending timeout task per client id on a main-thread handler. startTimeout
 * drops any earlier task for the id and arms a new 30-second one; cancelTimeout withdraws it. A
 * task that fires removes its own map entry, then marks the matching stream message failed and
 * stores it.
 */
package me.mz.lanrorix.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import me.mz.lanrorix.pushstream.StreamMessageManager;
import me.mz.lanrorix.utils.ImMessageHelper;
import me.mz.net.im.ChatMessage;

/**
 * 发送消息(90002)回执超时:到时未收到 92001 的消息标记为发送失败(state 2)
 */
public class MessageTimeoutManager {

    private static final long TIMEOUT = 30 * 1000;
    private static final MessageTimeoutManager instance = new MessageTimeoutManager();

    /**
     * Main looper, so timeout tasks run on the UI thread whatever thread called startTimeout.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, Runnable> timeouts = new HashMap<>();

    public static MessageTimeoutManager getInstance() {
        return instance;
    }

    public synchronized void startTimeout(final String clientId) {
        cancelTimeout(clientId);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (MessageTimeoutManager.this) {
                    // Taken under the instance lock because the synchronized methods change the
                    // same map.
                    timeouts.remove(clientId);
                }
                ChatMessage message = StreamMessageManager.getInstance().findMessage(clientId);
                if (message != null) {
                    message.setState(2);
                    ImMessageHelper.storeMessage(message, true);
                }
            }
        };
        timeouts.put(clientId, task);
        handler.postDelayed(task, TIMEOUT);
    }

    public synchronized void cancelTimeout(String clientId) {
        Runnable task = timeouts.remove(clientId);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }
}
