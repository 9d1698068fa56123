package me.mz.lanrorix.event;

/**
 * 刷新好友列表
 */
public class FriendRefreshEvent {
}
