/*
 * Lazily creates one shared service cluster named branch-license-mgr-service from a
 * Spring-provided factory and returns that same instance to every later caller. A static lock
 * serialises creation, so concurrent first calls build the cluster only once. The configuration
 * starts from the factory's default, routes messages by the smallest-mailbox strategy and turns on
 * auto scale-out.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.controller.cluster.routing.SmallestMailboxRoutingStratey;
import com.huawei.controller.cluster.services.Configuration;
import com.huawei.controller.cluster.services.ConfigurationBuilder;
import com.huawei.controller.cluster.services.ICluster;
import com.huawei.controller.cluster.services.IClusterFactory;

import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * cluster util.
 */
public final class ClusterUtil {
    private static final Logger log = LoggerFactory.getLogger(ClusterUtil.class);

    private static final ReentrantLock LOCK = new ReentrantLock();

    private static final String CLUSTER_NAME = "branch-license-mgr-service";

    /**
     * Stays null until a creation succeeds; once set, it is never replaced.
     */
    private static ICluster cluster;

    private ClusterUtil() {
    }

    /**
     * create cluster by factory
     *
     * @return ICluster
     */
    public static ICluster createServiceCluster() {
        IClusterFactory factory = getClusterFactory();
        if (factory == null) {
            log.error("[BranchLicenseMgrServiceProvider]get cluster factory failed!");
            return null;
        }
        return createServiceCluster(factory);
    }

    /**
     * create cluster actor
     *
     * @param factory cluster factory; if null and no cluster exists yet, null is returned
     * @return ICluster
     */
    public static ICluster createServiceCluster(IClusterFactory factory) {
        try {
            LOCK.lock();
            // An existing cluster is returned even when a different or null factory is passed, so
            // the factory matters only on the first successful call.
            if (cluster != null) {
                return cluster;
            }
            // Returning null leaves cluster unset, so a later call with a factory can still create
            // it.
            if (factory == null) {
                log.error("[BranchLicenseMgrServiceProvider]get cluster factory failed!");
                return null;
            }
            Configuration configuration = ConfigurationBuilder.loadConfig(factory.getDefaultClusterConfiguration())
                .setRoutingStrategy(SmallestMailboxRoutingStratey.class)
                .setAutoScaleOut(true)
                .build();
            cluster = factory.createCluster(CLUSTER_NAME, configuration);
            return cluster;
        } finally {
            LOCK.unlock();
        }
    }

    private static IClusterFactory getClusterFactory() {
        log.info("Start to get IClusterFactory");
        // Returns null instead of throwing when the bean is absent, and createServiceCluster()
        // then returns null as well.
        IClusterFactory clusterFactory = SpringBeanFactory.getBean(IClusterFactory.class);
        if (clusterFactory != null) {
            log.info("Got IClusterFactory");
            return clusterFactory;
        }
        log.error("Failed to get  IClusterFactory");
        return null;
    }
}
