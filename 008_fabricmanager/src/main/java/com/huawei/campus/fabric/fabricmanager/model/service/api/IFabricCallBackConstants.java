package com.huawei.campus.fabric.fabricmanager.model.service.api;

/**
 * 此接口用于获得包括服务类型,不包括operation等的实例常量。
 *
 */
public interface IFabricCallBackConstants {
    /**
     * VN服务类型
     */
    String VIRTUAL_NETWORK = "VN";

    /**
     * 外部网关服务类型
     */
    String EXTERNAL_GATEWAY = "ExternalGateway";

    /**
     * 互通服务服务类型
     */
    String INTERCONNECTION_SERVICE = "ServiceInterconnection";

    /**
     * DHCP资源保障
     */
    String DHCP_GROUP_SERVICE = "DHCPGroup";

    /**
     * 扩展接入服务类型
     */
    String EXTEND_ACCESS = "ExtendedAccess";

    /**
     * 无线接入服务类型，此种服务类型的新建，删除，状态改变归为VN的服务事件。
     */
    String VN_CONFIG_WIRELESS_ACCESS = "WirelessAccess";

    /**
     * 南北向优先级服务类型
     */
    String EGRESS_SERVICE_PRIORITY = "ExtServicePriority";
}
