/*
 * Two room counters, users and clicks, as primitive ints that read 0 when unset.
 */
package me.mz.net.api.model;

public class RoomStats extends BaseVO {
    private int user_num;//人流量
    private int click_num;//浏览量

    public int getClickNum() {
        return click_num;
    }

    public int getUserNum() {
        return user_num;
    }

    @Override
    public String toString() {
        // The log label is RoomDataVO{, and the ints are wrapped in quotes like strings, e.g.
        // user_num='3'.
        return "RoomDataVO{" +
                "user_num='" + user_num + '\'' +
                ", click_num='" + click_num + '\'' +
                '}';
    }
}
