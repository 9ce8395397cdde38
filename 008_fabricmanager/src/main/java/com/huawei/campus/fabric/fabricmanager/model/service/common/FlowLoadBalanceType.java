/*
 * Lists the ways traffic can be load balanced (by source IP, destination IP, or both), each with a
 * fixed int code. A static map turns a stored code back into its constant.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * 流量负载分担方式
 *
 */
public enum FlowLoadBalanceType {
    /**
     * 源IP
     */
    SIP(0),
    /**
     * 目的IP
     */
    DIP(1),
    /**
     * 源目的IP
     */
    SIPDIP(2);

    private static final Map<Integer, FlowLoadBalanceType> VALUE_MAP;

    static {
        // Constants are already built when this runs, so values() is complete. A repeated code
        // makes the build call throw.
        ImmutableMap.Builder<Integer, FlowLoadBalanceType> b = ImmutableMap.builder();
        for (FlowLoadBalanceType enumItem : FlowLoadBalanceType.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    FlowLoadBalanceType(int value) {
        this.value = value;
    }

    /**
     * Get FlowLoadBalanceType by value
     *
     */
    public static FlowLoadBalanceType forValue(int valueArg) {
        // forValue(0) returns SIP; codes other than 0, 1 or 2 return null.
        return VALUE_MAP.get(valueArg);
    }

    /**
     * Get value
     *
     */
    public int getIntValue() {
        return value;
    }
}
