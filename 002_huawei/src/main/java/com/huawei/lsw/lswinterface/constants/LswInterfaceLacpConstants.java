/*
 * Gathers the allowed values, numeric bounds and defaults for link aggregation (LACP) settings.
 * The two string sets are Guava ImmutableSet instances, so a validator can test membership with
 * contains, and any attempt to add or remove an entry throws UnsupportedOperationException.
 * Numeric limits come in minimum and maximum pairs: active interfaces 1 to 8, preempt delay 10 to
 * 180, timeout count 3 to 90, and priority 0 to 65535, the largest unsigned 16-bit value.
 * DEFAULT_LACP_TIMEOUT_TYPE holds the same text as LACP_TIMEOUT_TYPE_SLOW, so the default is
 * itself a member of LACP_TIMEOUT_TYPE_SET. The Boolean defaults are boxed false values.
 */
package com.huawei.lsw.lswinterface.constants;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * lacp相关配置常量。
 *
 */
public final class LswInterfaceLacpConstants {

    /**
     * The private constructor keeps the class from being instantiated; all of its members are
     * static.
     */
    private LswInterfaceLacpConstants() {

    }

    /**
     * 默认模式
     */
    public static final String LACP_MODE_DEFAULT = "default";

    /**
     * 定制模式
     */
    public static final String LACP_MODE_CUSTOMIZE = "customize";

    /**
     * lacpmode范围
     */
    public static final Set<String> LACP_MODE_SET = ImmutableSet.of(LACP_MODE_DEFAULT, LACP_MODE_CUSTOMIZE);

    /**
     * 活动接口个数最小值
     */
    public static final int ACTIVE_NUM_MIN_NUM = 1;

    /**
     * 活动接口个数最大值
     */
    public static final int ACTIVE_NUM_MAX_NUM = 8;

    /**
     * 抢占延迟的最大的时间
     */
    public static final int MAX_PREEMPT_DELAY_TIME = 180;

    /**
     * 抢占延迟的最小的时间
     */
    public static final int MIN_PREEMPT_DELAY_TIME = 10;

    /**
     * LACP快速模式
     */
    public static final String LACP_TIMEOUT_TYPE_FAST = "fast";

    /**
     * LACP 慢速模式
     */
    public static final String LACP_TIMEOUT_TYPE_SLOW = "slow";

    /**
     * LACP模式最短的超时时间
     */
    public static final int MIN_LACP_TIMEOUT_NUM = 3;

    /**
     * LACP模式最长的超时时间
     */
    public static final int MAX_LACP_TIMEOUT_NUM = 90;

    /**
     * LACPTimeOutType范围
     */
    public static final Set<String> LACP_TIMEOUT_TYPE_SET = ImmutableSet.of(LACP_TIMEOUT_TYPE_FAST,
        LACP_TIMEOUT_TYPE_SLOW);

    /**
     * LACP 模式
     */
    public static final String WORK_MODE_LACP = "lacp";

    /**
     * LACP 优先级最小值
     */
    public static final int MIN_LACP_PRIORITY_VALUE = 0;

    /**
     * LACP 优先级最大值
     */
    public static final int MAX_LACP_PRIORITY_VALUE = 65535;

    /**
     * 默认的最小活动接口个数
     */
    public static final int DEFAULT_LEAST_ACTIVE_NUM = 1;

    /**
     * 默认的最大活动接口个数
     */
    public static final int DEFAULT_MAX_ACTIVE_NUM = 8;

    /**
     * 默认的是否抢占,默认不开启
     */
    public static final Boolean DEFAULT_LACP_PREEMPT = false;

    /**
     * 默认的是否强制转发,默认不开启
     */
    public static final Boolean DEFAULT_LACP_FORCE_FORWARD = false;

    /**
     * 默认LACPTimeOutType值
     */
    public static final String DEFAULT_LACP_TIMEOUT_TYPE = "slow";

}
