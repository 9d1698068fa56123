/*
 * Carries one friend code, set once in the constructor without a null check.
 */
package me.mz.lanrorix.event;

/**
 * 好友被移除
 */
public class FriendRemovedEvent {
    private final String friendCode;

    public FriendRemovedEvent(String friendCode) {
        this.friendCode = friendCode;
    }

    public String getFriendCode() {
        return friendCode;
    }
}
