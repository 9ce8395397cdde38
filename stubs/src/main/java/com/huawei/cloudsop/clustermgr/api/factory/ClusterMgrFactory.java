// Stand-in for the cluster manager: a single-node cluster where this node is the leader.
package com.huawei.cloudsop.clustermgr.api.factory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class ClusterMgrFactory {
    private static final ClusterMgrFactory INSTANCE = new ClusterMgrFactory();

    private final ServiceInstance local = new ServiceInstance(System.getProperty("cluster.instance.name", hostName()));

    public static ClusterMgrFactory getInstance() {
        return INSTANCE;
    }

    public boolean isLeader() {
        return true;
    }

    public ServiceInstance getLocalServiceIns() {
        return local;
    }

    private static String hostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }

    /** This node's service instance. */
    public static class ServiceInstance {
        private final String instanceName;

        public ServiceInstance(String instanceName) {
            this.instanceName = instanceName;
        }

        public String getInstanceName() {
            return instanceName;
        }
    }
}
