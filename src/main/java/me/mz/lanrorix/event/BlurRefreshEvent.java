package me.mz.lanrorix.event;

/**
 * 刷新模糊图片
 */
public class BlurRefreshEvent {
}
