package com.huawei.bsp.cron.api.model;

/**
 * Stand-in for the cron service's period units
 */
public enum PeriodUnit {
    MINUTE, HOUR, DAY
}
