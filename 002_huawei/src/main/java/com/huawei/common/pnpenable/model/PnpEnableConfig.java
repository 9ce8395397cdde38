/*
 * Holds the UI-facing PnP enable flag and can be built from a PnpvlanEnableBusiness. The flag is a
 * Boolean that stays null until it is set or copied, so the validator can tell when it is missing.
 */
package com.huawei.common.pnpenable.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.pnpvlan.rev200329.PnpvlanEnableBusiness;

/**
 * Description: PnpEnableConfig<br>
 */
public class PnpEnableConfig {
    private Boolean pnpEnable;

    /**
     * constructor
     */
    public PnpEnableConfig() {
    }

    /**
     * constructor
     *
     * @param config PnpvlanEnableBusiness
     */
    public PnpEnableConfig(PnpvlanEnableBusiness config) {
        // A null source leaves pnpEnable null instead of failing.
        if (null != config) {
            this.pnpEnable = config.isPnpStartEnable();
        }
    }

    public Boolean getPnpEnable() {
        return pnpEnable;
    }

    public void setPnpEnable(Boolean pnpEnable) {
        this.pnpEnable = pnpEnable;
    }
}
