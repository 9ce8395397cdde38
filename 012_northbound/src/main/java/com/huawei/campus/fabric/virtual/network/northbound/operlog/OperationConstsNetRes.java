/*
 * Operation-log constants for network service resources. The class extends OperationConstants and
 * adds action keys for create, update, delete and reconfig, an object key and one ID per action.
 * It also adds keys for the three connection types (server, lsw, remote device) and for the
 * device, interconnection port, VLAN, IPv4/IPv6 addresses with masks and peer addresses. Like the
 * other holders, its values are inlined into callers at compile time.
 */
package com.huawei.campus.fabric.virtual.network.northbound.operlog;

/**
 * OperationConstsNetRes
 *
 */
public class OperationConstsNetRes extends OperationConstants {
    /**
     * CREATE_NETRES
     **/
    public static final String CREATE_NET_RES = "log.operation.virtual.network.netserviceres.create";

    /**
     * UPDATE_NETRES
     **/
    public static final String UPDATE_NET_RES = "log.operation.virtual.network.netserviceres.update";

    /**
     * DELETE_NETRES
     **/
    public static final String DELETE_NET_RES = "log.operation.virtual.network.netserviceres.delete";

    /**
     * RECONFIG_NETRES
     **/
    public static final String RECONFIG_NET_RES = "log.operation.virtual.network.netserviceres.reconfig";

    /**
     * Object key, with the same netserviceres prefix as the four action keys above. The IDs below
     * do not share one prefix: create and update start with 01:74:10, while delete and reconfig
     * start with 01:4d:02. An ID therefore cannot be derived from another by counting on.
     */
    public static final String NET_RES = "log.operation.virtual.network.netserviceres.object";


    /** create ID **/
    public static final String CREATE_ID = "01:74:10:15";

    /** update ID **/
    public static final String UPDATE_ID = "01:74:10:16";

    /** delete ID **/
    public static final String DELETE_ID = "01:4d:02:33";

    /** reconfig ID **/
    public static final String RECONFIG_ID = "01:4d:02:34";

    /** connect to server **/
    public static final String CONNTYPE_SERVER = "log.operation.virtual.network.netserviceres.conntype.server";

    /** connect to lsw **/
    public static final String CONNTYPE_LSW = "log.operation.virtual.network.netserviceres.conntype.lsw";

    /** connect to remote device **/
    public static final String CONNTYPE_REMOTE = "log.operation.virtual.network.netserviceres.conntype.remote";

    /** device name **/
    public static final String DEVICE_NAME = "log.operation.virtual.network.netserviceres.device.name";

    /** interconnection port name **/
    public static final String INTER_CONN_PORT = "log.operation.virtual.network.netserviceres.inter.conn.port";

    /** interconnection vlan **/
    public static final String INTER_CONN_VLAN = "log.operation.virtual.network.netserviceres.inter.conn.vlan";

    /** interconnection ipv4 **/
    public static final String INTER_CONN_IPV4 = "log.operation.virtual.network.netserviceres.inter.conn.ipv4";

    /** peer ipv4 **/
    public static final String PEER_IPV4 = "log.operation.virtual.network.netserviceres.peer.ipv4";

    /** interconnection ipv6 **/
    public static final String INTER_CONN_IPV6 = "log.operation.virtual.network.netserviceres.inter.conn.ipv6";

    /** peer ipv6 **/
    public static final String PEER_IPV6 = "log.operation.virtual.network.netserviceres.peer.ipv6";

    /** vlan description **/
    public static final String VLAN_DESCRIPTION = "log.operation.virtual.network.netserviceres.vlan.description";

    /** ipv4 mask **/
    public static final String IPV4_MASK = "log.operation.virtual.network.netserviceres.ipv4.mask";

    /** ipv6 mask **/
    public static final String IPV6_MASK = "log.operation.virtual.network.netserviceres.ipv6.mask";
}
