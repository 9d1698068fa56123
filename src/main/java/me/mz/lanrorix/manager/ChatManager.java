/*
 * Process-wide singleton holding one flag; startUnlimitedChat sets it, and nothing in this class
 * clears it.
 */
package me.mz.lanrorix.manager;

/**
 * 当前聊天的状态:不限时聊天开始后不再计时结束
 */
public class ChatManager {

    private static final ChatManager instance = new ChatManager();
    private boolean unlimited;

    public static ChatManager getInstance() {
        return instance;
    }

    public void startUnlimitedChat() {
        unlimited = true;
    }
}
