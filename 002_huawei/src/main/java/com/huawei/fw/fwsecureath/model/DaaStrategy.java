/*
 * Mirrors the DAA part of a generated RADIUS model as a mode string plus a list of IpSeg
 * address/mask pairs. The Daa constructor copies the generated object in, convertToDaaBuilder
 * writes it back out for FwRadiusContent.convertToRadiusBuilder, and convertToDaaStrategyLog
 * renders it as localized log text. Both outputs stop after the mode when the mode equals the
 * "disable" constant, so the segments of a disabled strategy are neither logged nor sent.
 */
package com.huawei.fw.fwsecureath.model;

import com.huawei.campus.cfgservice.util.constants.CommonConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.fw.fwsecureath.constants.FwSecureauthConstants;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.Daa;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.DaaBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.daa.DaaRule;

/**
 * DaaStrategy
 */
public class DaaStrategy {
    /**
     * ipSeg _list
     */
    private List<IpSeg> ipSegs;

    /**
     * mode
     */
    private String mode;

    public DaaStrategy() {

    }

    /**
     * DaaStrategy
     *
     * @param daa daa
     */
    public DaaStrategy(Daa daa) {
        // A null source leaves mode and ipSegs null.
        if (null == daa) {
            return;
        }
        mode = daa.getDaaType();

        // ipSegs stays null, not an empty list, when the source has no rules; otherwise each
        // DaaRule becomes one IpSeg in source order.
        if (!CollectionUtil.isCollectionEmpty(daa.getDaaRule())) {
            ipSegs = new ArrayList<>();
            IpSeg ipSeg;
            for (DaaRule rule : daa.getDaaRule()) {
                ipSeg = new IpSeg(rule);
                ipSegs.add(ipSeg);
            }
        }

    }

    /**
     * convertToDaaStrategyLog
     *
     * @return String
     */
    public String convertToDaaStrategyLog() {
        StringBuilder daaStrategyParam = new StringBuilder();
        daaStrategyParam.append(CommonConstants.LINE_SEPARATOR)
            .append(MessageUtil.getMessage(FwSecureauthConstants.SECUREAUTH_LOG_AUTH_RADIUS_DAA_MODE_OBJECT))
            .append(mode);
        // A disabled strategy logs only its mode line; for example mode "disable" yields the
        // separator, the mode label and "disable", with no segment section.
        if (StringUtil.equal(FwSecureauthConstants.SECUREAUTH_DAA_TYPE_DISABLE, mode)) {
            return daaStrategyParam.toString();
        }
        daaStrategyParam.append(CommonConstants.LINE_SEPARATOR)
            .append(MessageUtil.getMessage(FwSecureauthConstants.SECUREAUTH_LOG_AUTH_RADIUS_IP_SEG_OBJECT));
        // With no segments the label is followed by the localized empty word instead of an empty
        // tail.
        if (CollectionUtil.isCollectionEmpty(ipSegs)) {
            daaStrategyParam.append(MessageUtil.getMessage("core.constants.network.log.object.empty.word.object"));
        } else {
            for (IpSeg ipSeg : ipSegs) {
                daaStrategyParam.append(ipSeg.convertToIpSegLog());
            }
        }
        return daaStrategyParam.toString();
    }

    /**
     * convertToDaaBuilder
     *
     * @return DaaBuilder
     */
    public DaaBuilder convertToDaaBuilder() {
        DaaBuilder daaBuilder = new DaaBuilder();

        // The type is set before the disable check so a disabled builder still carries its mode.
        daaBuilder.setDaaType(mode);

        if (StringUtil.equal(FwSecureauthConstants.SECUREAUTH_DAA_TYPE_DISABLE, mode)) {
            return daaBuilder;
        }

        // When there are no segments setDaaRule is never called, whereas segments that are all
        // filtered out below lead to an explicit empty rule list.
        if (!CollectionUtil.isCollectionEmpty(ipSegs)) {
            List<DaaRule> tempDaaRules = new ArrayList<>();
            for (IpSeg ipSeg : ipSegs) {
                // Only segments with both a non-empty ip and mask become rules, since each rule's
                // subnet is computed from the mask.
                if (!StringUtil.isStringEmpty(ipSeg.getIp()) && !StringUtil.isStringEmpty(ipSeg.getMask())) {
                    tempDaaRules.add(ipSeg.convertToDaaRuleBuilder().build());
                }
            }
            daaBuilder.setDaaRule(tempDaaRules);
        }

        return daaBuilder;
    }

    /**
     * setIpSegs
     *
     * @param ipSegs ipSegs
     */
    public void setIpSegs(List<IpSeg> ipSegs) {
        this.ipSegs = ipSegs;
    }

    /**
     * setMode
     *
     * @param mode mode
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<IpSeg> getIpSegs() {
        return this.ipSegs;
    }

    public String getMode() {
        return this.mode;
    }

    public String toString() {
        return "DaaStrategy(ipSegs=" + this.getIpSegs() + ", mode=" + this.getMode() + ")";
    }
}
