package com.huawei.controller.cluster.impl;

import com.huawei.controller.cluster.routing.SmallestMailboxRoutingStratey;
import com.huawei.controller.cluster.services.Configuration;
import com.huawei.controller.cluster.services.ICluster;
import com.huawei.controller.cluster.services.IClusterFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the cluster manager's factory: one node, one local scheduler per cluster name
 */
@Component
public class ClusterFactoryImpl implements IClusterFactory {
    private final Map<String, LocalCluster> clusters = new ConcurrentHashMap<>();

    @Override
    public Configuration getDefaultClusterConfiguration() {
        return new Configuration(SmallestMailboxRoutingStratey.class, false);
    }

    @Override
    public ICluster createCluster(String clusterName, Configuration configuration) {
        return clusters.computeIfAbsent(clusterName, LocalCluster::new);
    }
}
