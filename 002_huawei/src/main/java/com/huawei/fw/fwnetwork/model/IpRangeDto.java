/*
 * Carries one fixed IP range of a DHCP configuration as start and end address strings, converting
 * to and from the generated FixedIpRange model.
 */
package com.huawei.fw.fwnetwork.model;

import lombok.Getter;
import lombok.Setter;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.FixedIpRange;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.FixedIpRangeBuilder;

@Getter
@Setter
public class IpRangeDto {

    private String endIp;

    private String startIp;

    /**
     * A null range leaves both addresses null, the same state the no-argument constructor gives.
     */
    public IpRangeDto(FixedIpRange fixedIpRange) {
        if (null != fixedIpRange) {
            this.startIp = fixedIpRange.getFixedStartIp();
            this.endIp = fixedIpRange.getFixedEndIp();
        }
    }

    /**
     * Copies both strings unchanged into a fresh builder, with no check that either is set or that
     * start precedes end.
     */
    public FixedIpRange convertToFixedIpRange() {
        FixedIpRangeBuilder fixedIpRangeBuilder;
        fixedIpRangeBuilder = new FixedIpRangeBuilder();
        fixedIpRangeBuilder.setFixedStartIp(startIp).setFixedEndIp(endIp);
        return fixedIpRangeBuilder.build();
    }

    public IpRangeDto() {}
}
