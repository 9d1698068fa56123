/*
 * Groups FriendDetail rows into three lists (fresh, deleted and updated-user-time) with a
 * last_time stamp. The getters return the stored lists themselves, so a caller that modifies one
 * alters this object.
 */
package me.mz.net.api.model;

import java.util.ArrayList;

public class FriendList extends BaseVO {
    /**
     * A list stays null when nothing set it, so callers must test for null before iterating.
     */
    private ArrayList<FriendDetail> freshFriendList;
    private ArrayList<FriendDetail> deleteFriendList;
    private ArrayList<FriendDetail> updateUserTimeList;
    private long last_time;

    public ArrayList<FriendDetail> getFreshFriendList() {
        return freshFriendList;
    }

    public ArrayList<FriendDetail> getDeleteFriendList() {
        return deleteFriendList;
    }

    public ArrayList<FriendDetail> getUpdateUserTimeList() {
        return updateUserTimeList;
    }

    public long getLastTime() {
        return last_time;
    }

    @Override
    public String toString() {
        // Each list prints through ArrayList.toString, which uses FriendDetail's short form for
        // every entry.
        return "FriendListVO{" +
                "freshFriendList=" + freshFriendList +
                ", deleteFriendList=" + deleteFriendList +
                ", updateUserTimeList=" + updateUserTimeList +
                ", last_time=" + last_time +
                '}';
    }
}
