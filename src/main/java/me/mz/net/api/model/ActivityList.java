/*
 * Wraps an ActivityInfo with display flags for open state, push and a countdown. sys_time is kept
 * but has no getter.
 */
package me.mz.net.api.model;

public class ActivityList extends BaseVO {
    private ActivityInfo activityVO;
    private int isOpen;
    private boolean is_push;//是否推送
    private int countdown;
    /**
     * toString is the only reader of sys_time.
     */
    private long sys_time;

    public ActivityInfo getActivityVO() {
        return activityVO;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public boolean isPush() {
        return is_push;
    }

    public int getCountdown() {
        return countdown;
    }

    @Override
    public String toString() {
        // Log text starts with ActivityListVO{. ActivityInfo does not override toString, so
        // activityVO prints as a default object reference.
        return "ActivityListVO{" +
                "activityVO=" + activityVO +
                ", isOpen=" + isOpen +
                ", is_push=" + is_push +
                ", countdown=" + countdown +
                ", sys_time=" + sys_time +
                '}';
    }
}
