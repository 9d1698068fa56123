package me.mz.lanrorix.event;

/**
 * 资料已复制
 */
public class ProfileHolder {
}
