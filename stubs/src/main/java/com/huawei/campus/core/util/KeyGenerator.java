// Stand-in for the platform's key generator: unique numeric and UUID keys.
package com.huawei.campus.core.util;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class KeyGenerator {
    private static final AtomicLong LAST = new AtomicLong();

    private KeyGenerator() {
    }

    /** Increasing, unique in this process, seeded from the clock. */
    public static long generateLongKey() {
        return LAST.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() * 1000));
    }

    public static String generateUUIDKey() {
        return UUID.randomUUID().toString();
    }
}
