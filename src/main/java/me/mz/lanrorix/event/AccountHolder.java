/*
 * Immutable carrier of one ImMessage, set once in the constructor and only read afterwards.
 */
package me.mz.lanrorix.event;

import me.mz.net.im.ImMessage;

/**
 * IM 通话相关消息(MessageHandler 转发)
 */
public class AccountHolder {
    private final ImMessage account;

    public AccountHolder(ImMessage account) {
        this.account = account;
    }

    public ImMessage getAccount() {
        return account;
    }
}
