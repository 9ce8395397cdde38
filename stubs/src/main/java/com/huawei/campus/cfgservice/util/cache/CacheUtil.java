// Stand-in for the config service's small in-memory cache: a flag per message id.
package com.huawei.campus.cfgservice.util.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheUtil {
    private static final Map<String, Boolean> DATA = new ConcurrentHashMap<>();

    private CacheUtil() {
    }

    public static void setData(String key, boolean value) {
        DATA.put(key, value);
    }

    /** The flag of the key, false when none is kept. */
    public static boolean getData(String key) {
        return key != null && Boolean.TRUE.equals(DATA.get(key));
    }

    public static void clearData(String key) {
        if (key != null) {
            DATA.remove(key);
        }
    }
}
