package me.mz.lanrorix.event;

/**
 * 空事件
 */
public class EmptyEvent {
}
