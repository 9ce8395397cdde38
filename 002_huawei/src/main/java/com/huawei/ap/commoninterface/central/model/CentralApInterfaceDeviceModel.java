/*
 * Carries a device's identifiers (device, tenant, group, type and ESN) as a plain bean with Lombok
 * accessors and toString.
 */
package com.huawei.ap.commoninterface.central.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 设备信息
 *
 */
@Getter
@Setter
@ToString
public class CentralApInterfaceDeviceModel {

    private String deviceId;
    private String tenantId;
    private String deviceType;
    private String deviceGroupId;
    private String esn;
}
