/*
 * Request body holding the per-device STP protection entries; the validator rejects a null body,
 * an empty list and repeated device ids.
 */
package com.huawei.lsw.lswstpprotection.model;

import java.util.List;

/**
 * Descruiption: 设备下发传输参数
 */
public class StpProtectionDto {
    private List<StpProtection> stpProtectionConfigs;

    public List<StpProtection> getStpProtectionConfigs() {
        return stpProtectionConfigs;
    }

    public void setStpProtectionConfigs(List<StpProtection> stpProtectionConfigs) {
        this.stpProtectionConfigs = stpProtectionConfigs;
    }
}
