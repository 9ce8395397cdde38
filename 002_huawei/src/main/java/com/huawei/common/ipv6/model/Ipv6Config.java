/*
 * Holds the IPv6 enable flag in the form used by the UI and can be filled from an Ipv6Business.
 * The flag is a boxed Boolean, so null means unset.
 */
package com.huawei.common.ipv6.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ipv6.rev181016.Ipv6Business;

/**
 * ipv6 config model.
 */
public class Ipv6Config {
    private Boolean ipv6Enable;

    public Ipv6Config() {
    }

    /**
     * A null business leaves ipv6Enable null, which Ipv6Validator would reject.
     */
    public Ipv6Config(Ipv6Business business) {
        if (null != business) {
            this.ipv6Enable = business.isIpv6Enable();
        }
    }

    public Boolean getIpv6Enable() {
        return ipv6Enable;
    }

    public void setIpv6Enable(Boolean ipv6Enable) {
        this.ipv6Enable = ipv6Enable;
    }
}
