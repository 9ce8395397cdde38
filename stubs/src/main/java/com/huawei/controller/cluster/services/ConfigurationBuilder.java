package com.huawei.controller.cluster.services;

/**
 * Stand-in for the builder of a cluster configuration
 */
public final class ConfigurationBuilder {
    private Class<?> routingStrategy;

    private boolean autoScaleOut;

    private ConfigurationBuilder() {
    }

    public static ConfigurationBuilder loadConfig(Configuration base) {
        ConfigurationBuilder builder = new ConfigurationBuilder();
        if (base != null) {
            builder.routingStrategy = base.getRoutingStrategy();
            builder.autoScaleOut = base.isAutoScaleOut();
        }
        return builder;
    }

    public ConfigurationBuilder setRoutingStrategy(Class<?> strategy) {
        this.routingStrategy = strategy;
        return this;
    }

    public ConfigurationBuilder setAutoScaleOut(boolean isAutoScaleOut) {
        this.autoScaleOut = isAutoScaleOut;
        return this;
    }

    public Configuration build() {
        return new Configuration(routingStrategy, autoScaleOut);
    }
}
