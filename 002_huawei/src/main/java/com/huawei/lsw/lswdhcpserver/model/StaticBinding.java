/*
 * Holds one static IP-to-MAC binding and converts it to and from the generated AddressBindingCfg
 * model. The constructor copies both addresses out of a config object, and convertToAddressBinding
 * builds a new config from the current field values.
 */
package com.huawei.lsw.lswdhcpserver.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.AddressBindingCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.AddressBindingCfgBuilder;

/**
 * StaticBinding信息，静态绑定的IP地址与MAC地址
 */
public class StaticBinding {
    private String staticMacAddress;
    private String staticIpAddress;

    public StaticBinding() {
    }

    /**
     * A null config leaves both addresses null, the same state as the no-argument constructor
     * gives.
     */
    public StaticBinding(AddressBindingCfg addressBinding) {
        if (null != addressBinding) {
            this.staticIpAddress = addressBinding.getIpAddress();
            this.staticMacAddress = addressBinding.getMacAddress();
        }
    }

    /**
     * 模型转化
     *
     * @return AddressBindingCfg
     */
    public AddressBindingCfg convertToAddressBinding() {
        // Fields are passed to the builder exactly as held, so an address that was never set is
        // handed on as null.
        return new AddressBindingCfgBuilder()
                .setIpAddress(staticIpAddress)
                .setMacAddress(staticMacAddress)
                .build();
    }


    public String getStaticMacAddress() {
        return staticMacAddress;
    }

    public String getStaticIpAddress() {
        return staticIpAddress;
    }

    public void setStaticMacAddress(String staticMacAddress) {
        this.staticMacAddress = staticMacAddress;
    }

    public void setStaticIpAddress(String staticIpAddress) {
        this.staticIpAddress = staticIpAddress;
    }
}
