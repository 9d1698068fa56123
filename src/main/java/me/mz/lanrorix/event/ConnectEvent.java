package me.mz.lanrorix.event;

/**
 * 连接事件:收到后登出
 */
public class ConnectEvent {
}
