/*
 * Holds one excluded range of a DHCP address pool as start and end IP strings, and converts it
 * from and to the generated IpSubnetCfg. Both addresses are copied as given, with no check on
 * their format or that start comes before end.
 */
package com.huawei.fw.fwnetwork.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.IpSubnetCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.IpSubnetCfgBuilder;

public class ExcludedAddress {

    private String endIpAddress;

    private String startIpAddress;

    public ExcludedAddress() {

    }

    /**
     * A null source leaves both addresses null, and convertToIpSubnet then writes a range whose
     * two ends are null.
     */
    public ExcludedAddress(IpSubnetCfg ipSubnet) {
        if(null!=ipSubnet){
            this.startIpAddress = ipSubnet.getStartIpAddress();
            this.endIpAddress = ipSubnet.getEndIpAddress();
        }
    }

    public IpSubnetCfg convertToIpSubnet() {
        return new IpSubnetCfgBuilder().setStartIpAddress(this.startIpAddress).setEndIpAddress(this.endIpAddress)
            .build();
    }

    public String getEndIpAddress() {
        return this.endIpAddress;
    }

    public String getStartIpAddress() {
        return this.startIpAddress;
    }

    public void setEndIpAddress(String endIpAddress) {
        this.endIpAddress = endIpAddress;
    }

    public void setStartIpAddress(String startIpAddress) {
        this.startIpAddress = startIpAddress;
    }

    @Override
    public String toString() {
        return "ExcludedAddress(endIpAddress=" + this.getEndIpAddress() + ", startIpAddress=" + this.getStartIpAddress() + ")";
    }


}
