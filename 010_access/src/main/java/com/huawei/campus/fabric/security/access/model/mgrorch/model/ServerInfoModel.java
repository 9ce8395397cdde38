/*
 * Lombok-generated getters, setters and toString over four string fields naming a server, its
 * device, VPN instance and source interface.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 服务器信息
 *
 **/
@Getter
@Setter
@ToString
public class ServerInfoModel {
    private String id;

    private String deviceId;

    private String vpnInstanceName;

    private String sourceInterface;
}
