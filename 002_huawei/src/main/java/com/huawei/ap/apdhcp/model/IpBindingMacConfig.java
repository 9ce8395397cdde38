/*
 * Holds one static IP-to-MAC binding of the AP DHCP config, copied from or written to an
 * AddressBindingCfg, and formats it as text for operation logs.
 */
package com.huawei.ap.apdhcp.model;

import com.huawei.ap.apdhcp.constants.ApDhcpConstants;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.AddressBindingCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.AddressBindingCfgBuilder;

public class IpBindingMacConfig {

    private String staticIpAddress;

    private String staticMacAddress;

    public IpBindingMacConfig() {

    }

    /**
     * A null argument leaves both addresses null, as the no-arg constructor does.
     */
    public IpBindingMacConfig(AddressBindingCfg addressBindingCfg) {
        if (null == addressBindingCfg) {
            return;
        }
        this.staticIpAddress = addressBindingCfg.getIpAddress();
        this.staticMacAddress = addressBindingCfg.getMacAddress();
    }

    /**
     * Returns an unbuilt builder; ApDhcpConfig builds it and adds the result to its binding list.
     */
    public AddressBindingCfgBuilder covertToAddressBindingCfgBuilder() {
        AddressBindingCfgBuilder addressBindingCfgBuilder = new AddressBindingCfgBuilder();
        addressBindingCfgBuilder.setIpAddress(this.staticIpAddress);
        addressBindingCfgBuilder.setMacAddress(this.staticMacAddress);
        return addressBindingCfgBuilder;
    }

    public String converToLogDetail() {
        StringBuilder bindsb = new StringBuilder();
        bindsb.append(ApDhcpConstants.APDHCP_STATIC_BINDING_LEFT_SIGN + this.staticIpAddress
                + MessageUtil.getMessage("core.constants.network.log.object.seprator.comma.object") + this.staticMacAddress
                + ApDhcpConstants.APDHCP_STATIC_BINDING_RIGHT_SIGN);
        return bindsb.toString();
    }

    public String getStaticIpAddress() {
        return staticIpAddress;
    }

    public String getStaticMacAddress() {
        return staticMacAddress;
    }

    public void setStaticIpAddress(String staticIpAddress) {
        this.staticIpAddress = staticIpAddress;
    }

    public void setStaticMacAddress(String staticMacAddress) {
        this.staticMacAddress = staticMacAddress;
    }


}
