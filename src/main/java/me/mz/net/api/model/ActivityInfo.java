/*
 * Read-only record of one activity, with getters for title, content and the start and end times.
 */
package me.mz.net.api.model;

//活动信息
public class ActivityInfo extends BaseVO {
    private long activity_id;
    private String title;
    private String content;
    /**
     * The time fields start at 0, so getStartTime and getEndTime return 0 when nothing has set
     * them.
     */
    private long start_time = 0;
    private long end_time = 0;
    private String creator;
    private long create_time = 0;
    private String modifier;
    private long modify_time = 0;
    private int isdelete;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getStartTime() {
        return start_time;
    }

    public long getEndTime() {
        return end_time;
    }
}
