/*
 * Maps a RADIUS DAA setting between the YANG Daa object and a DaaBuilder. It holds a type string
 * and a list of IpSeg entries. The Daa constructor copies the type and wraps each DaaRule in an
 * IpSeg. convertToDaaBuilder writes them back, stopping after the type when it is "disable".
 */
package com.huawei.ar.arsecureauth.model;

import com.huawei.ar.arsecureauth.constants.ArSecureAuthConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.radius.content.radius.Daa;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.radius.content.radius.DaaBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.radius.content.radius.daa.DaaRule;

/**
 * DaaStrategy
 *
 */
@Data
public class DaaStrategy {
    private String mode;

    private List<IpSeg> ipSegs;

    /**
     * DaaStrategy Init.
     */
    public DaaStrategy() {
        super();
    }

    /**
     * DaaStrategy Init.
     *
     * @param daa daa
     */
    public DaaStrategy(Daa daa) {
        super();
        if (null != daa) {
            mode = daa.getDaaType();
            // When the Daa has no rules, ipSegs stays null rather than an empty list.
            if (!CollectionUtil.isCollectionEmpty(daa.getDaaRule())) {
                ipSegs = new ArrayList<>();
                IpSeg ipSeg = null;
                for (final DaaRule rule : daa.getDaaRule()) {
                    ipSeg = new IpSeg(rule);
                    ipSegs.add(ipSeg);
                }
            }
        }
    }

    /**
     * convert to DaaBuilder
     *
     * @return DaaBuilder
     */
    public DaaBuilder convertToDaaBuilder() {
        final DaaBuilder daaBuilder = new DaaBuilder();
        daaBuilder.setDaaType(mode);
        // In "disable" mode only the type is written, and any ipSegs are ignored.
        if (StringUtil.equal(ArSecureAuthConstants.ARSECUREAUTH_DAA_TYPE_DISABLE, mode)) {
            return daaBuilder;
        }
        // With null or empty ipSegs, setDaaRule is never called; otherwise a list is always set,
        // even if every segment is skipped.
        if (!CollectionUtil.isCollectionEmpty(ipSegs)) {
            List<DaaRule> tempDaaRules = new ArrayList<>();
            for (final IpSeg ipSeg : ipSegs) {
                // Segments missing an IP or a mask are dropped. For example, three segments with
                // one empty mask produce two DaaRules.
                if (StringUtil.isStringEmpty(ipSeg.getIp()) || StringUtil.isStringEmpty(ipSeg.getMask())) {
                    continue;
                }
                tempDaaRules.add(ipSeg.convertToDaaRuleBuilder().build());
            }
            daaBuilder.setDaaRule(tempDaaRules);
        }
        return daaBuilder;
    }

    /**
     * to string
     *
     * @return model to string
     */
    @Override
    public String toString() {
        return "DaaStrategy(mode=" + this.getMode() + ", ipSegs=" + this.getIpSegs() + ")";
    }
}
