package com.huawei.controller.cluster.routing;

/**
 * Stand-in for the cluster's smallest-mailbox routing strategy (one node here, so it only names the choice)
 */
public class SmallestMailboxRoutingStratey {
}
