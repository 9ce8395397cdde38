/*
 * Holds the limits the AR traffic-policy checks use: name and description lengths, rule and
 * application counts, DSCP up to 63, and bandwidth in kbit/s from 8 to 4294967295, which is 2^32 −
 * 1 and so needs a long.
 */
package com.huawei.ar.trafficpolicy.constants;

/**
 * AR流量策略校验常量
 */
public final class TrafficPolicyConstants {
    /**
     * 策略名称最大长度
     */
    public static final Integer LENGTH_OF_NAME = 32;

    /**
     * 策略描述最大长度
     */
    public static final Integer LENGTH_OF_DESCRIPTION = 256;

    /**
     * 规则名称最大长度
     */
    public static final Integer MAX_RULE_NUM = 256;

    /**
     * DSCP最大值
     */
    public static final int MAX_DSCP = 63;

    /**
     * 带宽下限(kbit/s)
     */
    public static final long MIN_BANDWIDTH = 8L;

    /**
     * 带宽上限(kbit/s)
     */
    public static final long MAX_BANDWIDTH = 4294967295L;

    /**
     * 单条规则的应用数上限
     */
    public static final int MAX_APP_NUM = 256;

    /**
     * Private, so the class is never instantiated.
     */
    private TrafficPolicyConstants() {
    }
}
