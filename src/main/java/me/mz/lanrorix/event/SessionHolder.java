package me.mz.lanrorix.event;

/**
 * 会话事件
 */
public class SessionHolder {
}
