/*
 * Carries one excluded address range between the device IpSubnetCfg form and a Lombok @Data bean,
 * copying the start and end addresses unchanged in both directions.
 */
package com.huawei.lsw.lswdhcpserver.model;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.IpSubnetCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.IpSubnetCfgBuilder;

/**
 * 排除地址的配置
 *
 */
@Data
public class ExcludedAddress {
    private String endIpAddress;
    private String startIpAddress;

    public ExcludedAddress() {
    }

    /**
     * 从device中获取到当前的排除IP
     *
     * @param ipSubnet ipSubnet
     */
    public ExcludedAddress(IpSubnetCfg ipSubnet) {
        // With a null subnet both addresses stay null, and convertToIpSubnet then builds a config
        // with neither address set.
        if (null != ipSubnet) {
            this.startIpAddress = ipSubnet.getStartIpAddress();
            this.endIpAddress = ipSubnet.getEndIpAddress();
        }
    }

    /**
     * 转换成device支持的排除IP格式
     *
     * @return IpSubnetCfg
     */
    public IpSubnetCfg convertToIpSubnet() {
        return new IpSubnetCfgBuilder()
            .setStartIpAddress(startIpAddress).setEndIpAddress(endIpAddress).build();
    }
}
