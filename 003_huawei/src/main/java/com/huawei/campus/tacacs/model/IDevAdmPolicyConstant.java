package com.huawei.campus.tacacs.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * TACACS 常量类
 */
public interface IDevAdmPolicyConstant {

    /**
     * 本地数据源身份的ID。
     */
    String LOCAL_DATA_SOURCE_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * IP网段类型的用户组成员拆分后的例：10.34.181.0/24 拆分为十进制为 10.34.181.0 和 24
     */
    int IPRANGE_SPLIT_LEN = 2;

    /**
     * 默认的IP地址
     */
    String DEFAULT_IP = "0.0.0.0/0";

    /**
     * An ISO.Gregorian calendar defines a day lasting 86400s. A commonly used convention assumes
     * that every day contains exactly 86400 * 1000 ms. When this assumption is needed for some
     * calculation, the ms count is derived from the ISO 8601 date and time.
     */
    long DAY_MILLISECOND = 86_400_000L;


    /**
     * 当前字段值为时间的跨度值。
     * Microsoft Windows systems log date and time values as 64-bit numbers which use the
     * Microsoft Windows epoch January 1, 1601, as their starting point. These numbers represent a
     * value composed of two 32-bit fields describing the number of 100 ns time intervals and
     * overflows.
     * They are computed as follows: milliseconds from the Windows epoch= time value in
     * milliseconds + 11644473600000 (number of milliseconds between 1601-01-01 and 1970-01-01
     * 00:00:00 UTC)
     */
    long DIFF_UNIX_WIN_MS = 11_644_473_600_000L;

    /**
     * ms to 100ns
     */
    long MULTIPLE_MS_100NS = 10_000L;


    /**
     * 用户同步模式（导入模式）。
     */
    int LDAP_UNSYNC_MODE = 1;

    /**
     * 账号类型未知
     */
    int ACCOUNT_TYPE_UNKNOWN = -1;

    /**
     * 账号类型为本地
     */
    int ACCOUNT_TYPE_LOCAL = 0;

    /**
     * 账号类型为AD_LDAP
     */
    int ACCOUNT_TYPE_LDAP = 10;

    /**
     * TACACS支持的登录类型
     */
    List<Integer> TACACS_LOGIN_TYPE_LIST = Collections.unmodifiableList(
            Arrays.asList(8, 9, 10, 11));
}
