package me.mz.lanrorix.chatting;

/**
 * Voice message; duration is in seconds.
 */
public class MZVoiceMessage extends MZMessage {
    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
