/*
 * Holds shared string constants: a key for the link-port configuration to deploy, and the service
 * and method names used for link-change deployment.
 */
package com.huawei.campus.fabric.netfabric.service.topolink.model;

public interface ITopoLinkActionProperty {
    /**
     * 添加链路时，需要配置到设备上的端口
     */
    String LINK_PORT_CFG_TO_DEPLOY = "link_port_cfg_to_deploy";

    /**
     * 链路变更下发添加端口，所需参数
     */
    String LINK_CHANGE_ANYRPC_SERVICE_NAME = "link_change";
    String LINK_CHANGE_ANYRPC_METHOD_NAME = "deployLinkChangeConfig";
}
