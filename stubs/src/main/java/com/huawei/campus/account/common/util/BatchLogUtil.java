package com.huawei.campus.account.common.util;

import java.util.List;

/**
 * Stand-in for the account service's batch audit-log helper
 */
public final class BatchLogUtil {
    /** all succeeded */
    public static final int SUCCESS = 0;

    /** all failed */
    public static final int FAILURE = 1;

    /** some failed */
    public static final int PARTIAL_SUCCESS = 2;

    private BatchLogUtil() {
    }

    /**
     * Result of a batch for the audit log.
     *
     * @param successList succeeded items
     * @param failList failed items
     * @return SUCCESS, FAILURE or PARTIAL_SUCCESS
     */
    public static int getLogResult(List<?> successList, List<?> failList) {
        boolean hasFail = failList != null && !failList.isEmpty();
        boolean hasSuccess = successList != null && !successList.isEmpty();
        if (!hasFail) {
            return SUCCESS;
        }
        return hasSuccess ? PARTIAL_SUCCESS : FAILURE;
    }
}
