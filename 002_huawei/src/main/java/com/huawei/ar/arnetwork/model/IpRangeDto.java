/*
 * Carries one fixed IP range as start and end strings, mapped to and from the FixedStartIp and
 * FixedEndIp leaves of FixedIpRange.
 */
package com.huawei.ar.arnetwork.model;

import lombok.Getter;
import lombok.Setter;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.FixedIpRange;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.FixedIpRangeBuilder;

@Getter
@Setter
public class IpRangeDto {

    private String endIp;

    private String startIp;

    /**
     * A null range leaves both ends null.
     */
    public IpRangeDto(FixedIpRange fixedIpRange) {
        if (null != fixedIpRange) {
            this.startIp = fixedIpRange.getFixedStartIp();
            this.endIp = fixedIpRange.getFixedEndIp();
        }
    }

    /**
     * Copies both ends as they stand, nulls included, with no range check.
     */
    public FixedIpRange convertToFixedIpRange() {
        return new FixedIpRangeBuilder()
                .setFixedStartIp(startIp)
                .setFixedEndIp(endIp)
                .build();
    }

    public IpRangeDto() {

    }

}
