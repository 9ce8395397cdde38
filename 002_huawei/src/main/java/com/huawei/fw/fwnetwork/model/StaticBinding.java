/*
 * Holds one static DHCP binding of a MAC address to an IP address and converts it to and from the
 * generated AddressBindingCfg model.
 */
package com.huawei.fw.fwnetwork.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.AddressBindingCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.AddressBindingCfgBuilder;

@ToString
@Getter
@Setter
public class StaticBinding {

    private String staticMacAddress;

    private String staticIpAddress;

    public StaticBinding() {}

    /**
     * A null binding leaves both fields null, matching the no-argument constructor.
     */
    public StaticBinding(AddressBindingCfg addressBinding) {
        if (null != addressBinding) {
            this.staticIpAddress = addressBinding.getIpAddress();
            this.staticMacAddress = addressBinding.getMacAddress();
        }
    }

    /**
     * Builds a new model from the current field values each call. Null fields are passed through
     * as they are.
     */
    public AddressBindingCfg convertToAddressBinding() {
        return new AddressBindingCfgBuilder().setIpAddress(this.staticIpAddress).setMacAddress(this.staticMacAddress)
            .build();
    }

}
