/*
 * Holds one nullable Boolean for whether PnP start is enabled, so null means unset rather than
 * false.
 */
package com.huawei.common.mgrvlan.model;

/**
 * 维护vlan配置 是否启用pnp
 *
 */
public class MgrvlanPnpStartEnableConfig {

    private Boolean pnpStartEnable;

    public Boolean getPnpStartEnable() {
        return pnpStartEnable;
    }

    public void setPnpStartEnable(Boolean pnpStartEnable) {
        this.pnpStartEnable = pnpStartEnable;
    }
}
