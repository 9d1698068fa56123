package me.mz.lanrorix.chatting.view;

/**
 * States of the chat footer's smiley panel; DEFAULT_STATE is the panel closed.
 */
public class SmileyPanel {
    public static final int DEFAULT_STATE = 0;
}
