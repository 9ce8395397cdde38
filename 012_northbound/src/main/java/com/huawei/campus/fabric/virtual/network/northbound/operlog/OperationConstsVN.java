/*
 * Operation-log constants for virtual networks. The class extends OperationConstants and adds a
 * service-name key, plus an object key and action keys for create, update, reconfig and delete,
 * with one ID per action. It also has keys naming the network technology (VXLAN or VLAN) and the
 * user gateway location, inside or outside the fabric.
 */
package com.huawei.campus.fabric.virtual.network.northbound.operlog;

/**
 * OperationConstsVN
 *
 */
public class OperationConstsVN extends OperationConstants {
    public static final String VIRTUAL_NETWORK_SERVICE_NAME = "log.operation.virtual.network.virtualnetwork.service.name";

    /**
     * This field hides the inherited VIRTUAL_NETWORK. OperationConstsVN.VIRTUAL_NETWORK yields
     * this object key, while OperationConstants.VIRTUAL_NETWORK still yields the service key, so
     * the class named in a reference decides which string is used.
     */
    public static final String VIRTUAL_NETWORK = "log.operation.virtual.network.virtualnetwork.object";

    public static final String CREATE_VIRTUAL_NETWORK = "log.operation.virtual.network.virtualnetwork.create";

    public static final String UPDATE_VIRTUAL_NETWORK = "log.operation.virtual.network.virtualnetwork.update";

    public static final String RECONFIG_VIRTUAL_NETWORK = "log.operation.virtual.network.virtualnetwork.reconfig";

    /**
     * The IDs below are not in operation order (reconfig 13, delete 1f, create 21, update 22), so
     * look each one up rather than computing it.
     */
    public static final String DELETE_VIRTUAL_NETWORK = "log.operation.virtual.network.virtualnetwork.delete";

    /**
     * create ID
     **/
    public static final String CREATE_ID = "01:74:10:21";

    /**
     * update ID
     **/
    public static final String UPDATE_ID = "01:74:10:22";

    /**
     * delete ID
     **/
    public static final String DELETE_ID = "01:74:10:1f";

    /**
     * reconfig ID
     **/
    public static final String RECONFIG_ID = "01:74:10:13";

    /**
     * network tech VXLAN
     **/
    public static final String NETWORK_TECH_VXLAN = "log.operation.virtual.network.network.tech.vxlan";

    /**
     * network tech VLAN
     **/
    public static final String NETWORK_TECH_VLAN = "log.operation.virtual.network.network.tech.vlan";

    /**
     * USER_GATEWAY_LOCATION_OUTFABRIC
     */
    public static final String USER_GATEWAY_LOCATION_OUTFABRIC
            = "log.operation.virtual.network.user.gatwway.location.outfabric";

    /**
     * USER_GATEWAY_LOCATION_INFABRIC
     */
    public static final String USER_GATEWAY_LOCATION_INFABRIC
            = "log.operation.virtual.network.user.gatwway.location.infabric";
}
