/*
 * Copies a fixed IP range between the device FixedIpRange form, whose fields are FixedStartIp and
 * FixedEndIp, and this bean's startIp and endIp. Lombok supplies the getters and setters.
 */
package com.huawei.lsw.lswdhcpserver.model;

import lombok.Getter;
import lombok.Setter;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.FixedIpRange;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.FixedIpRangeBuilder;

/**
 * IP地址范围的配置对象
 *
 */
@Getter
@Setter
public class IpRangeDto {
    private String startIp;
    private String endIp;

    public IpRangeDto() {
    }

    public IpRangeDto(FixedIpRange fixedIpRange) {
        // A null range leaves both ends null, and those nulls pass unchanged into
        // convertToFixedIpRange.
        if (null != fixedIpRange) {
            startIp = fixedIpRange.getFixedStartIp();
            endIp = fixedIpRange.getFixedEndIp();
        }
    }

    /**
     * 转换device支持的分配IP的格式
     *
     * @return FixedIpRange
     */
    public FixedIpRange convertToFixedIpRange() {
        return new FixedIpRangeBuilder()
            .setFixedStartIp(startIp)
            .setFixedEndIp(endIp).build();
    }
}
