/*
 * Operation-log constants for external gateways. Because the class extends OperationConstants,
 * callers also reach the inherited operation names, result codes and VLAN token through it. It
 * adds an object key, create/update/delete action keys and one ID per action. It also adds keys
 * naming each gateway attribute: sharing mode, static or dynamic routing, IPv4/IPv6 addressing,
 * BGP and OSPF settings and static-route details. All values are compile-time constants, so
 * callers inline them and must be recompiled when a value changes.
 */
package com.huawei.campus.fabric.virtual.network.northbound.operlog;

/**
 * OperationConstsExtGW
 *
 */
public class OperationConstsExtGW extends OperationConstants {
    /**
     * The field name spells GATAWAY while the value uses externalgateway, so trace uses by the
     * field name, not by the spelling of the value.
     */
    public static final String EXTERNAL_GATAWAY = "log.operation.virtual.network.externalgateway.object";

    /**
     * Action keys reuse the object key's prefix, with the operation in place of object. There are
     * keys only for create, update and delete, not for the inherited RECONFIG or UPDATESTATUS
     * names.
     */
    public static final String CREATE_EXTERNAL_GATEWAY = "log.operation.virtual.network.externalgateway.create";

    public static final String UPDATE_EXTERNAL_GATEWAY = "log.operation.virtual.network.externalgateway.update";

    public static final String DELETE_EXTERNAL_GATEWAY = "log.operation.virtual.network.externalgateway.delete";

    /**
     * The two keys here name the gateway sharing modes, shared and exclusive.
     */
    public static final String SHARED = "log.operation.virtual.network.externalgateway.shared";

    public static final String EXCLUSIVE = "log.operation.virtual.network.externalgateway.exclusive";

    /**
     * Keys for the two routing modes, static and dynamic.
     */
    public static final String STATICROUTING = "log.operation.virtual.network.externalgateway.staticrouting";

    public static final String DYNAMICROUTING = "log.operation.virtual.network.externalgateway.dynamicrouting";

    /**
     * Route keys come in IPv4/IPv6 pairs. The IPv4 field names end in IPV4 but their values have
     * no suffix, while the IPv6 values end in v6.
     */
    public static final String AGGREGATESIPV4 = "log.operation.virtual.network.externalgateway.aggregates";

    public static final String NETWORKSIPV4 = "log.operation.virtual.network.externalgateway.networks";

    public static final String AGGREGATESIPV6 = "log.operation.virtual.network.externalgateway.aggregatesv6";

    public static final String NETWORKSIPV6 = "log.operation.virtual.network.externalgateway.networksv6";

    public static final String BGPNEIGHBOR = "log.operation.virtual.network.externalgateway.bgpneighbor";

    public static final String CONNECTVLAN = "log.operation.virtual.network.externalgateway.connectVlan";

    public static final String PEERASNUM = "log.operation.virtual.network.externalgateway.peerAsNum";

    public static final String AUTHENTICATIONTYPE = "log.operation.virtual.network.externalgateway.authenticationType";

    /**
     * The field is named PSDTYPE while its value ends in pwdType.
     */
    public static final String PSDTYPE = "log.operation.virtual.network.externalgateway.pwdType";

    public static final String COST = "log.operation.virtual.network.externalgateway.cost";

    public static final String HOLDINTERVAL = "log.operation.virtual.network.externalgateway.holdInterval";

    public static final String KEEPALIVEINTERVAL = "log.operation.virtual.network.externalgateway.keepaliveinterval";

    public static final String PROCESSID = "log.operation.virtual.network.externalgateway.processId";

    public static final String IMPORTDIRECT = "log.operation.virtual.network.externalgateway.importdirect";

    public static final String IMPORTSTATIC = "log.operation.virtual.network.externalgateway.importstatic";

    public static final String OSPFAREA = "log.operation.virtual.network.externalgateway.ospfarea";

    public static final String AREAID = "log.operation.virtual.network.externalgateway.areaId";

    public static final String NETTYPE = "log.operation.virtual.network.externalgateway.nettype";

    public static final String INTERCONNITF = "log.operation.virtual.network.externalgateway.interconnitf";

    public static final String LOCAL_PORT = "log.operation.virtual.network.externalgateway.localport";

    public static final String LOCAL_IP = "log.operation.virtual.network.externalgateway.localip";

    public static final String PEER_IP = "log.operation.virtual.network.externalgateway.peerip";

    public static final String MASK = "log.operation.virtual.network.externalgateway.mask";

    public static final String LOCAL_IPV6 = "log.operation.virtual.network.externalgateway.localipv6";

    public static final String PEER_IPV6 = "log.operation.virtual.network.externalgateway.peeripv6";

    /**
     * MASKV6 maps to a key ending in prefixv6, not mask, unlike MASK for IPv4.
     */
    public static final String MASKV6 = "log.operation.virtual.network.externalgateway.prefixv6";

    /**
     * From here to TRACKTYPE the keys carry an extra static segment, which keeps static-route
     * attributes apart from the interface and protocol keys above.
     */
    public static final String DESTCIDR = "log.operation.virtual.network.externalgateway.static.destcidr";

    public static final String IPTYPE = "log.operation.virtual.network.externalgateway.static.iptype";

    public static final String NEXTHOPADDR = "log.operation.virtual.network.externalgateway.static.nexthopaddr";

    public static final String PREFERENCE = "log.operation.virtual.network.externalgateway.static.preference";

    public static final String ROUTETYPE = "log.operation.virtual.network.externalgateway.static.routetype";

    public static final String TRACKNAME = "log.operation.virtual.network.externalgateway.static.trackname";

    public static final String TRACKTYPE = "log.operation.virtual.network.externalgateway.static.tracktype";

    /**
     * create ID
     **/
    public static final String CREATE_ID = "01:74:10:1c";

    /**
     * update ID
     **/
    public static final String UPDATE_ID = "01:74:10:1d";

    /**
     * delete ID
     **/
    public static final String DELETE_ID = "01:74:10:1e";

    /**
     * vlan description
     **/
    public static final String VLAN_DESC = "VLAN_DESC";
}
