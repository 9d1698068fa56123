package me.mz.lanrorix.event;

/**
 * 开始一对一匹配
 */
public class NoticeHolder {
}
