package me.mz.lanrorix.utils;

public class TimeFormatter {
    /** A last message's time in the friend list, as DurationFormatter's list form. */
    public static String format(long time) {
        return DurationFormatter.format(time, false);
    }
}
