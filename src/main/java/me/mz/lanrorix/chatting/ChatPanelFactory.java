package me.mz.lanrorix.chatting;

/**
 * Settings of the chat footer's panel; video call is left out of the panel when disabled.
 */
public class ChatPanelFactory {
    public static boolean videoCallDisabled = false;
}
