/*
 * Thread-safe counter returning 0, 1, 2 and onward, wrapping to Integer.MIN_VALUE after
 * Integer.MAX_VALUE.
 */
package com.im.sdk.codec;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * ID生成器
 *
 */
public final class IdGenerator {

    private static final AtomicInteger counter = new AtomicInteger();

    public static int nextId() {
        return counter.getAndIncrement();
    }
}
