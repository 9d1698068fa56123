/*
 * Carries one friend id, fixed at construction and read back through getFriendId.
 */
package me.mz.lanrorix.event;

/**
 * 对方删除了好友关系
 */
public class FriendDeleteEvent2 {
    private final String friendId;

    public FriendDeleteEvent2(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendId() {
        return friendId;
    }
}
