/*
 * Pairs a MAC address with an IP address for one static DHCP address binding. It converts to and
 * from the generated AddressBindingCfg with field-for-field copies.
 */
package com.huawei.ap.apsubnet.model;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.AddressBindingCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.AddressBindingCfgBuilder;

/**
 * 静态地址绑定信息
 */
@Data
@NoArgsConstructor
public class StaticBinding {
    private String staticMacAddress;

    private String staticIpAddress;

    /**
     * With a null argument both addresses stay null.
     */
    public StaticBinding(AddressBindingCfg addressBinding) {
        if (null != addressBinding) {
            this.staticIpAddress = addressBinding.getIpAddress();
            this.staticMacAddress = addressBinding.getMacAddress();
        }
    }

    /**
     * Both values go to the builder unchanged, nulls included.
     */
    public AddressBindingCfg convertToAddressBinding() {
        return new AddressBindingCfgBuilder()
            .setIpAddress(staticIpAddress)
            .setMacAddress(staticMacAddress)
            .build();
    }
}
