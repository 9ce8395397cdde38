/*
 * Carries the IP and mask of an AR DAA rule in both directions. The constructor reads a DaaRule,
 * and convertToDaaRuleBuilder writes one back with a CIDR-style subnet added.
 */
package com.huawei.ar.arsecureauth.model;

import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.radius.content.radius.daa.DaaRule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.radius.content.radius.daa.DaaRuleBuilder;

/**
 * ip segment and mask of an AR DAA rule
 *
 */
public class IpSeg {
    private String ip;

    private String mask;

    /**
     * IpSeg Init.
     *
     * @param daaRule AR DAA rule
     */
    public IpSeg(DaaRule daaRule) {
        // A null rule leaves both fields null.
        if (null != daaRule) {
            this.ip = daaRule.getIp();
            this.mask = daaRule.getMask();
        }
    }

    /**
     * convert to DaaRuleBuilder
     *
     * @return DaaRuleBuilder
     */
    public DaaRuleBuilder convertToDaaRuleBuilder() {
        DaaRuleBuilder builder = new DaaRuleBuilder();
        builder.setIp(ip);
        builder.setMask(mask);
        builder.setSubnet(ip + "/" + IpV4Validate.getMaskAddressLength(mask));
        return builder;
    }

    public String getIp() {
        return ip;
    }

    public String getMask() {
        return mask;
    }

    @Override
    public String toString() {
        return "IpSeg(ip=" + ip + ", mask=" + mask + ")";
    }
}
