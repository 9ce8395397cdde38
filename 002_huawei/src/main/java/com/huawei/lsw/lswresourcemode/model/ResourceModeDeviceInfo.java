/*
 * Flat per-device summary that LswResourceModeResponse lists.
 */
package com.huawei.lsw.lswresourcemode.model;

import lombok.Data;

@Data
public class ResourceModeDeviceInfo {
    private String id;
    private String deviceName;
    private String esn;
    /**
     * For this boolean field, Lombok names the accessors isDefault() and setDefault(), dropping
     * the is prefix from the setter.
     */
    private boolean isDefault;
    private String resourceMode;
}
