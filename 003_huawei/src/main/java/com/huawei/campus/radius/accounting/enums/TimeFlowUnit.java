/*
 * Codes for the time and flow quota period, 1 to 4 for day through year; 0 has no constant here.
 */
package com.huawei.campus.radius.accounting.enums;

/**
 * 功能描述: 时长流量限制 单位
 */
public enum TimeFlowUnit {
    /**
     * 天
     */
    DAY(1),

    /**
     * 周
     */
    WEEK(2),

    /**
     * 月
     */
    MONTH(3),

    /**
     * 年
     */
    YEAR(4);

    private final int value;

    TimeFlowUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
