/*
 * Immutable pair of a tenant id and a device id, both set once in the constructor; Lombok
 * generates only getters and toString.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import lombok.Getter;
import lombok.ToString;

/**
 * CommonInfoUtil 配置链处理一台设备时的租户与设备
 */
@Getter
@ToString
public class CommonInfoUtil {
    private final String tenantId;

    private final String deviceId;

    public CommonInfoUtil(String tenantId, String deviceId) {
        this.tenantId = tenantId;
        this.deviceId = deviceId;
    }
}
