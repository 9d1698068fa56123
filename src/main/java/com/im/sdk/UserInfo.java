/*
 * Holds a user ID, room ID and name; ImClient and ImClientSession copy the two IDs into every
 * packet they build, and both read as 0 until set.
 */
package com.im.sdk;

public class UserInfo {

    private int userId;

    private int roomId;

    private String name;

    public int getUserId() {
        return userId;
    }

    /**
     * 设置用户ID
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRoomId() {
        return roomId;
    }

    /**
     * 设置房间ID
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
