/*
 * Lombok generates the accessors; the ports are kept as strings and the protocol as a number.
 */
package com.huawei.fw.fwtrafficpolicy.mode;

import lombok.Data;

/**
 * 流量策略匹配的服务：协议号及源、目的端口
 */
@Data
public class ServiceConfig {
    private Integer protocol;

    private String sourcePort;

    private String targetPort;
}
