/*
 * Carries one DHCP excluded range as start and end address strings, copied from an IpSubnetCfg and
 * rebuilt into one.
 */
package com.huawei.ar.arnetwork.model;

import lombok.Getter;
import lombok.Setter;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.IpSubnetCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.IpSubnetCfgBuilder;

@Getter
@Setter
public class ExcludedAddress {

    private String startIpAddress;

    private String endIpAddress;

    public ExcludedAddress() {

    }

    /**
     * A null subnet leaves both addresses null.
     */
    public ExcludedAddress(IpSubnetCfg ipSubnet) {
        if (null != ipSubnet) {
            this.startIpAddress = ipSubnet.getStartIpAddress();
            this.endIpAddress = ipSubnet.getEndIpAddress();
        }
    }

    /**
     * Builds even when either address is null; no ordering or format check is made.
     */
    public IpSubnetCfg convertToIpSubnet() {
       return new IpSubnetCfgBuilder()
                .setStartIpAddress(startIpAddress)
                .setEndIpAddress(endIpAddress)
                .build();
    }

}
