package com.huawei.controller.cluster.services;

/**
 * Stand-in for the configuration of a cluster
 */
public class Configuration {
    private final Class<?> routingStrategy;

    private final boolean autoScaleOut;

    public Configuration(Class<?> routingStrategy, boolean autoScaleOut) {
        this.routingStrategy = routingStrategy;
        this.autoScaleOut = autoScaleOut;
    }

    public Class<?> getRoutingStrategy() {
        return routingStrategy;
    }

    public boolean isAutoScaleOut() {
        return autoScaleOut;
    }
}
