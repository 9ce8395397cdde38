// Stand-in for the platform's UUID helpers.
package com.huawei.ncecommon.exceptionconvert.util;

import java.util.UUID;

public class UUIDUtil {
    /** A new id of 32 hex digits without dashes, the form the callers' UUID_WITHOUT_DELIMITER checks expect. */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Parses an id; one that is not a UUID is refused as invalid input. */
    public static UUID fromString(String uuid)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        try {
            return UUID.fromString(uuid);
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException(
                "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"id"});
        }
    }

    public static String uuid2String(UUID uuid) {
        return uuid == null ? null : uuid.toString();
    }

    public static UUID string2UUID(String uuid) {
        return uuid == null ? null : UUID.fromString(uuid);
    }
}
