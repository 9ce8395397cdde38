// Stand-in for the device service's cache entry: a managed device.
package com.huawei.campus.core.device.cache.entity;

import lombok.Data;

@Data
public class DeviceCacheInfo {
    private String id;

    private String name;

    private String tenantId;

    private String deviceGroupId;

    private String apType;

    private String type;

    private String centralApEsn;

    private String esn;

    private String deviceIp;

    private String mac;

    private String deviceSeries;

    private int status;

    private String stackId;

    private String softwareVersion;

    private String model;
}
