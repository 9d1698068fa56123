/*
 * Immutable pair of a friend id and an IM code; neither is checked, so either may be null.
 */
package me.mz.lanrorix.event;

/**
 * 本人删除好友
 */
public class FriendDeleteEvent {
    private final String friendId;
    private final String imCode;

    public FriendDeleteEvent(String friendId, String imCode) {
        this.friendId = friendId;
        this.imCode = imCode;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getImCode() {
        return imCode;
    }
}
