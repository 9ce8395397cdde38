/*
 * Holds a dynamic authorization setting as a mode string plus a list of IpSeg address and mask
 * pairs. It is converted from a generated Daa node and back into a DaaBuilder. The Daa constructor
 * wraps each DaaRule in an IpSeg, and convertToDaaBuilder turns each usable IpSeg back into a
 * DaaRule. convertToDaaStrategyLog renders the same data as localized log text, and both outputs
 * treat the mode "disable" as carrying no address rules.
 */
package com.huawei.ap.apsecureauth.model;

import com.huawei.campus.cfgservice.util.constants.CommonConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.Daa;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.DaaBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.daa.DaaRule;

/**
  * 动态授权策略
  *
  */
public class DaaStrategy {

    /**
     * Stays null after the no-argument constructor, after a null Daa, or after a Daa with no
     * rules; the log and builder code treat null and empty alike.
     */
    private List<IpSeg> ipSegs;
    private String mode;

    public DaaStrategy() {
    }

    /**
   * 转换函数
   *
   * @param daa 输入参数
   */
    public DaaStrategy(Daa daa) {
        if (null != daa) {
            this.mode = daa.getDaaType();
            // The list is created only when rules exist, so an empty source leaves ipSegs null
            // rather than empty.
            if (!CollectionUtil.isCollectionEmpty(daa.getDaaRule())) {
                this.ipSegs = new ArrayList<>();
                IpSeg ipSeg;
                for (DaaRule rule : daa.getDaaRule()) {
                    ipSeg = new IpSeg(rule);
                    this.ipSegs.add(ipSeg);
                }
            }
        }
    }

    /**
     * 动态授权策略日志
     *
     * @return 动态授权策略日志
     */
    public String convertToDaaStrategyLog() {
        StringBuilder daaStrategyParam = new StringBuilder();
        daaStrategyParam.append(CommonConstants.LINE_SEPARATOR)
                .append(MessageUtil.getMessage("com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.daa.mode.object"))
                .append(this.mode);
        // With mode "disable" the text ends after the mode line, and no address section is
        // written.
        if (StringUtil.equal("disable", this.mode)) {
            return daaStrategyParam.toString();
        }
        daaStrategyParam.append(CommonConstants.LINE_SEPARATOR)
                .append(MessageUtil.getMessage("com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.ip.seg.object"));
        if (CollectionUtil.isCollectionEmpty(this.ipSegs)) {
            daaStrategyParam.append(MessageUtil.getMessage("core.constants.network.log.object.empty.word.object"));
        } else {
            for (IpSeg ipSeg : this.ipSegs) {
                daaStrategyParam.append(ipSeg.convertToIpSegLog());
            }
        }
        return daaStrategyParam.toString();
    }

    /**
     * 转换函数
     *
     * @return DaaBuilder
     */
    public DaaBuilder convertToDaaBuilder() {
        DaaBuilder daaBuilder = new DaaBuilder();
        daaBuilder.setDaaType(this.mode);
        // A disabled mode carries only the type, so any stored segments are left out of the
        // builder.
        if (StringUtil.equal("disable", this.mode)) {
            return daaBuilder;
        }
        if (!CollectionUtil.isCollectionEmpty(this.ipSegs)) {
            List<DaaRule> tempDaaRules = new ArrayList<>();
            for (IpSeg ipSeg : this.ipSegs) {
                // A segment lacking an IP or a mask is dropped, since IpSeg builds the subnet from
                // both; with three segments where one has an empty mask, two DaaRules are written.
                if (StringUtil.isStringEmpty(ipSeg.getIp()) || StringUtil.isStringEmpty(ipSeg.getMask())) {
                    continue;
                }
                tempDaaRules.add(ipSeg.convertToDaaRuleBuilder().build());
            }
            // If every segment was dropped, this still sets an empty rule list, whereas a null or
            // empty ipSegs leaves the rule list unset.
            daaBuilder.setDaaRule(tempDaaRules);
        }
        return daaBuilder;
    }

    public void setIpSegs(List<IpSeg> ipSegs) {
        this.ipSegs = ipSegs;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<IpSeg> getIpSegs() {
        return ipSegs;
    }

    public String getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "DaaStrategy(ipSegs=" + this.getIpSegs() + ", mode=" + this.getMode() + ")";
    }
}
