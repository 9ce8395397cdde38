// Stand-in for the cache library's log formatter: one line with the cache name, the message and the failure.
package com.huawei.campus.cache.util;

import com.huawei.campus.cache.config.CacheConfig;

import java.text.MessageFormat;

public final class CacheLogEncode {
    private static final CacheLogEncode INSTANCE = new CacheLogEncode();

    public static CacheLogEncode getI() {
        return INSTANCE;
    }

    public String encode(CacheConfig config, Throwable cause, String message, Object... args) {
        String name = config == null ? "" : config.getCacheName();
        String text = args == null || args.length == 0 ? message : MessageFormat.format(message, args);
        return "cache " + name + ": " + text + (cause == null ? "" : " (" + cause.getMessage() + ")");
    }
}
