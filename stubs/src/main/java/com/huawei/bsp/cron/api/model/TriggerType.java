package com.huawei.bsp.cron.api.model;

/**
 * Stand-in for the cron service's trigger kinds
 */
public enum TriggerType {
    TIMED
}
