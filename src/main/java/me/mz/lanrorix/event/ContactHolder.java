package me.mz.lanrorix.event;

/**
 * 头像上传完成,重新读取资料
 */
public class ContactHolder {
}
