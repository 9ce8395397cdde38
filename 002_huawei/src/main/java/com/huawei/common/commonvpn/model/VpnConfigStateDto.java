/*
 * Carries the VPN configuration delivery state of one device: its identity, group, update time,
 * config state, operation and error message, with Lombok accessors.
 */
package com.huawei.common.commonvpn.model;

/**
 * Vpn配置下发状态信息
 */
@lombok.ToString
@lombok.Getter
@lombok.Setter
public class VpnConfigStateDto {
    private String deviceId;

    private String deviceName;

    private String esn;

    private String deviceType;

    private int deviceState;

    private String deviceGroupId;

    private String deviceGroupName;

    private String updateTime;

    private int configState;

    private int operation;

    private String errMessage;
}
