package com.huawei.controller.cluster.services;

/**
 * Stand-in for the cluster manager's factory of named clusters
 */
public interface IClusterFactory {
    Configuration getDefaultClusterConfiguration();

    ICluster createCluster(String clusterName, Configuration configuration);
}
