package me.mz.lanrorix.event;

/**
 * 复制结果
 */
public class CopyResultEvent {
}
