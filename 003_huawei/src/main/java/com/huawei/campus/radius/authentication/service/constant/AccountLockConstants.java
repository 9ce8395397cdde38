/*
 * Groups account-lock constants: a default count, time factors, lock state flags and string keys
 * for lock and quota fields. The private constructor keeps the class from being instantiated.
 */
package com.huawei.campus.radius.authentication.service.constant;

/**
 * Account Lock Constants.
 */
public final class AccountLockConstants {
    public static final int DEFAULTNUM = 5;

    /**
     * Multiplying TIME_SS by TIME_MS gives 60 * 1000 = 60000, the number of milliseconds in one
     * minute.
     */
    public static final long TIME_SS = 60;

    public static final long TIME_MS = 1000;

    public static final int MODIFY_PWD_TYPE = -1;

    public static final int LOCK_START = 1;

    public static final int LOCK_STOP = 0;

    public static final String IS_LOCK = "isLock";

    public static final String LOCK_TIME = "lockTime";

    public static final String REMAIN_TIMES = "remainTimes";

    public static final String REMAIN_LOCK_TIME = "remainLockTime";

    public static final String FAIL_COUNT = "failCount";

    public static final String SEPARATE = "_";

    public static final String REMAIN_TIME = "remainTime";

    public static final String REMIAN_FLOW = "remianFlow";

    public static final String VALID_PERIOD = "validPeriod";

    private AccountLockConstants() {
    }
}
