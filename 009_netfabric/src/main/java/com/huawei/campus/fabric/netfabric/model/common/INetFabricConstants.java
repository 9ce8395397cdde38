/*
 * Shared constants for the netfabric component: its name and version, the actor name for each
 * feature area, the free-rule resource key and consumer ID, the anyrpc input key and the async
 * polling timeout.
 */
package com.huawei.campus.fabric.netfabric.model.common;

public interface INetFabricConstants {
    /**
     * resource template key
     */
    String RESOURCE_FREE_RULE_KEY = "netsecurityaccess/freerule/numnber";

    /**
     * 免规则资源消费者ID
     */
    String RESOURCE_FREE_RULE_CONSUMER = "netsecurityaccess";

    /**
     * As interface fields these are implicitly public static final compile-time constants, so
     * their values are copied into the code that uses them, and that code must be rebuilt if a
     * value changes.
     */
    String COMPONENT_NAME = "netfabric-cmpt";

    String COMPONENT_VERSION = "1.0";

    String COMPONENT_EXTENDACCESS_ACTOR_NAME = "netfabric-extendaccess";

    /**
     * 安全接入部署、接触component的actor名称
     */
    String COMPONENT_SECURITYACCESS_ACTOR_NAME = "netfabric-securityaccess";

    String COMPONENT_VIRTUALNETWORK_ACTOR_NAME = "netfabric-virtualnetwork";

    String COMPONENT_DYNAMICROUTING_ACTOR_NAME = "netfabric-dynamicrouting";

    String COMPONENT_LOADBALANCE_ACTOR_NAME = "netfabric-loadbalance";

    String COMPONENT_ROUTEPOLICY_ACTOR_NAME = "netfabric-routepolicy";

    /**
     * 安全接入异步planid轮询线程最大时间 3*60*10000ms
     */
    int ASYNC_TIMEOUT = 1800000;

    String GT_SECURITY_ACCESS_ANYRPC_INPUT = "SecurityAccessAnyrpcInput";

    /**
     * 链路扰动component名称
     */
    String COMPONENT_LINKCHANGE_ACTOR_NAME = "netfabric-linkchange";

    String COMPONENT_MULTICAST_ACTOR_NAME = "netfabric-multicast";
}
