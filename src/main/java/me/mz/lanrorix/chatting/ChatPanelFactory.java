package me.mz.lanrorix.chatting;

/**
 * Settings of the chat footer's panel, set by the chat screen (video call off in the secretary
 * chat); the footer here has no video call entry for it to hide.
 */
public class ChatPanelFactory {
    public static boolean videoCallDisabled = false;
}
