/*
 * Per-device record with id, ESN, name and slot-level resource mode entries;
 * GetResourceModeResponse carries a list of these.
 */
package com.huawei.lsw.lswresourcemode.model;

import java.util.List;

import lombok.Data;

@Data
public class ResourceModeDeviceConfig {
    private String deviceId;
    private String deviceEsn;
    private String deviceName;
    private List<ResourceModeConfig> resourceModeConfigList;
}
