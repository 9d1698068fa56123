package me.mz.lanrorix.event;

/**
 * 推流状态变化
 */
public class GroupHolder {
}
