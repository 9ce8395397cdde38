package com.huawei.campus.fabric.virtual.network.model.externalgateway;

/**
 * 外部网关config实体类
 * 校验描述
 * VIRTUAL_NETWORK_EXTERNAL_GATEWAY_ROUTE_DESTINAT_CHECK ：外部网关路由目的地址不可以是保留地址
 */
public interface IExternalGatewayCants {
    // 外部网关路由目的地址不可以是保留地址
    String VIRTUAL_NETWORK_EXTERNAL_GATEWAY_ROUTE_DESTINAT_CHECK
        = "virtualnetwork.validator.external"
        + ".gateway.route.destination.0x014d0d25";

    // 外部网关路由下一跳校验
    String EXT_GATEWAY_ROUTE_NEXTHOP_CHECK
        = "virtualnetwork.validator.ext.gateway.route."
        + "nexthop.check.0x014d0340";
}
