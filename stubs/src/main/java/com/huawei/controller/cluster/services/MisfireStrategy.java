package com.huawei.controller.cluster.services;

/**
 * Stand-in for the cluster scheduler's misfire strategies
 */
public enum MisfireStrategy {
    MISFIRE_STRATEGY_RESCHEDULE_NEXT_WITH_REMAINING_COUNT
}
