package me.mz.lanrorix.chatting;

/**
 * Video call record shown in the chat; duration is the call length in seconds.
 */
public class MZVideoCallMessage extends MZMessage {
    private int duration;

    public int getDuration() {
        return duration;
    }
}
