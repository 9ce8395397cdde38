/*
 * Shared constants of the virtual network service: timeouts and limits, lock and service type
 * names, numeric mode codes, and the string keys grouped under the GtParameter heading. As
 * interface fields they are implicitly public static final, and the int and String ones are
 * compile-time constants copied into every caller, so changing a value needs those callers
 * recompiled.
 */
package com.huawei.campus.fabric.virtual.network.service.common;

/**
 * 虚网对外提供的参数常量
 *
 */
public interface IVirtualNetworkConstants {
    /**
     * The product is computed in int arithmetic, 1000 * 60 * 30 = 1,800,000, which fits in an int,
     * and is then widened to long.
     */
    long TIME_OUT = 1000 * 60 * 30;
    int MAX_VNI = 16000000;
    /**
     * 获取锁的超时时间
     */
    int LOCK_TIME_OUT = 10000;

    /**
     * The IPv4 prefix of length zero, which matches every address.
     */
    String DEFAULT_CIDR = "0.0.0.0/0";
    String PUBLIC_VRF = "_public_";
    String SLASH_CHAR = "/";
    String ETH_TRUNK = "Eth-Trunk";
    String PVID = "pvid";
    String STATUS_REFRESH_LOCK = "campus.fabric.virtual.network.service.status.refresh.lock";
    //GtParameter
    // For update
    String BATCH_DHCP_GROUP_IDS = "batch_dhcp_group_ids";
    String DHCP_GROUP_ENTITY_RESULT = "dhcp_group_entity_result";
    String BATCH_DHCP_GROUP_ENTITY_RESULT = "batch_dhcp_group_entity_result";

    //externalGateway
    String CREATE_EXTERNAL_GATEWAY_RESULT = "create_external_gateway_result";
    String EXTERNAL_GATEWAY_BIND_VNID = "external_gateway_bind_vnid";
    String UPDATE_EXTERNAL_GATEWAY_RESULT = "update_external_gateway_result";
    String UPDATE_EXTERNAL_GATEWAY_VLANDESC = "update_external_gateway_vlandesc";
    String CREATE_LOGIC_INTERFACE = "create_logic_interface";
    String UPDATE_LOGIC_INTERFACE = "update_logic_interface";
    String UPDATE_RELATED_VN_ROUTE = "update_related_vn_route";
    String OLD_EXT_PRIORITY_DEVICE = "old_ext_priority_device";
    String OLD_EXT_STATIC_ROUTE = "old_ext_static_route";

    //virtualNetwork
    String CREATE_VIRTUAL_NETWORK_RESULT = "create_virtual_network_result";
    String SAVE_VIRTUAL_NETWORK_RESULT = "save_virtual_network_result";
    String DELETE_VIRTUAL_NETWORK_RESULT = "delete_virtual_network_result";
    String VIRTUAL_NETWORK_LOGIC_SWITCH_IN_DCN = "virtual_network_logic_switch_in_dcn";
    String VIRTUAL_NETWORK_LOGIC_PORT_IN_DCN = "virtual_network_logic_port_in_dcn";
    String LOGIC_SUBNET_OPERATION = "virtual_network_logic_subnet_operation";
    String LOGIC_PORT_TO_DEPLOY_1ST = "virtual_network_1st_logic_port_to_deploy";
    String END_PORT_TO_DEPLOY = "virtual_network_end_port_to_deploy";
    String END_PORT_LINK_TO_DEPLOY = "virtual_network_end_port_link_to_deploy";
    String LOGIC_SWITCH_TO_DELETE_LAST = "virtual_network_last_logic_switch_to_delete";
    String LOGIC_PORTS_TO_DEPLOY = "virtual_network_logic_ports_to_deploy";
    String DHCP_GROUP_OLD_ENTITY = "dhcp_old_entity";
    String NETSERVICERES_OLD_ENTITY = "netserviceres_old_entity";
    String NETSERVICERES_LIST = "netserviceres_list";
    // vn or egw
    String AVALIABLE_L3VNI = "avaliable_l3vni";
    String VN_SERVICE_TYPE = "VirtualNetwork";
    String EXTGW_SERVICE_TYPE = "ExternalGateway";
    String VNCONNECTION_SERVICE_TYPE = "VNConnection";
    /**
     * Connection type codes: 1 marks a switch connection and 0 a server connection, so the two
     * values must stay distinct.
     */
    int CONNTYPE_SWITCH = 1;
    int CONNTYPE_SERVER = 0;
    /**
     * Same value 60 as DEFAULT_PREFERENCE in IMgrServerConnConstants, but declared here as int
     * rather than Integer.
     */
    int DEFAULT_PREFERENCE = 60;
    /**
     * The two prefixes differ at the start, so a name built from defaultvnvrf_ never begins with
     * vnvrf_.
     */
    String VN_VRF_PREFIX = "vnvrf_";
    String DEFAULT_VN_VRF_PREFIX = "defaultvnvrf_";
    String CONFIG_ROUTE_MONITOR_GRP = "config_route_monitor_grp";
    String DELTE_ROUTE_MONITOR_GRP = "delete_route_monitor_grp";

    /**
     * Border modes: 1 for multicast only and 2 for multicast together with user access.
     */
    int BORDER_MULTICAST_ONLY = 1;
    int BORDER_MULTICAST_AND_USER_ACCESS = 2;

    String CONTEXT_PATH = "_pass_";

    //Exclusive Gateway model change
    String EXCLUSIVE_GATEWAY_MODEL_CHANGE = "exclusive_external_gateway_model_change";
    String EXTERNAL_GATEWAY_CORE_DEVICES = "external_gateway_core_devices";
}
