// Stand-in for the platform's UUID helpers.
package com.huawei.ncecommon.exceptionconvert.util;

import java.util.UUID;

public class UUIDUtil {
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static UUID fromString(String uuid) {
        return UUID.fromString(uuid);
    }

    public static String uuid2String(UUID uuid) {
        return uuid == null ? null : uuid.toString();
    }

    public static UUID string2UUID(String uuid) {
        return uuid == null ? null : UUID.fromString(uuid);
    }
}
