/*
 * Models one authentication-free rule as a destination IP and a mode, loaded from either a
 * generated FreeRule or a WechatRule and written back to the matching builder. Both node types map
 * onto the same two fields, so one instance can feed either convertToFreeRuleBuilder or
 * convertToWechatRuleBuilder. equals and hashCode compare rules by value, and
 * convertToFreeAuthRuleLog renders the pair as localized log text.
 */
package com.huawei.ap.apsecureauth.model;

import com.huawei.campus.cfgservice.util.constants.CommonConstants;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeRule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeRuleBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.WechatRule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.WechatRuleBuilder;

/**
  * 免认证
  *
  */
public class FreeAuthRule {

    private String destinationIp;
    private String mode;

    public FreeAuthRule() {
    }

    /**
     * 转换函数
     *
     * @param freeRule 免认证规则
     */
    public FreeAuthRule(FreeRule freeRule) {
        // A null source leaves both fields null, and the builders then receive null values.
        if (null != freeRule) {
            this.destinationIp = freeRule.getIp();
            this.mode = freeRule.getMode();
        }
    }

    /**
     * 转换函数
     *
     * @param wechatRule 微信免认证规则
     */
    public FreeAuthRule(WechatRule wechatRule) {
        // The same two-field mapping as the FreeRule constructor, so a rule read from one node
        // type can be written out as the other.
        if (null != wechatRule) {
            this.destinationIp = wechatRule.getIp();
            this.mode = wechatRule.getMode();
        }
    }

    /**
     * 转换函数
     *
     * @return 免认证
     */
    public FreeRuleBuilder convertToFreeRuleBuilder() {
        // The builder is returned unbuilt so the caller can set further fields before calling
        // build().
        FreeRuleBuilder freeRuleBuilder = new FreeRuleBuilder();
        freeRuleBuilder.setIp(destinationIp);
        freeRuleBuilder.setMode(mode);
        return freeRuleBuilder;
    }

    /**
     * 转换函数
     *
     * @return 免认证日志
     */
    public String convertToFreeAuthRuleLog() {
        StringBuilder freeAuthRuleParam = new StringBuilder();
        // Starts with the line separator so that successive rule logs appended into one string
        // each begin on a new line; the labels and the comma separator all come from MessageUtil.
        freeAuthRuleParam.append(CommonConstants.LINE_SEPARATOR)
                .append(MessageUtil.getMessage("com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.destination.ip.object"))
                .append(this.mode).append(MessageUtil.getMessage("core.constants.network.log.object.seprator.comma.object"))
                .append(MessageUtil.getMessage("com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.destination.ip.object"))
                .append(this.destinationIp).append(MessageUtil.getMessage("core.constants.network.log.object.seprator.comma.object"))
                .append(MessageUtil.getMessage("com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.port.object"));

        return freeAuthRuleParam.toString();
    }

    /**
     * 目的地址免认证Builder
     *
     * @return WechatRuleBuilder
     */
    public WechatRuleBuilder convertToWechatRuleBuilder() {
        WechatRuleBuilder wechatRuleBuilder = new WechatRuleBuilder();
        wechatRuleBuilder.setMode(mode);
        wechatRuleBuilder.setIp(destinationIp);
        return wechatRuleBuilder;
    }

    /**
     * 重写equals方法
     *
     * @param obj 对象
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes rather than using instanceof keeps equality symmetric if a
        // subclass is ever compared.
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        FreeAuthRule other = (FreeAuthRule) obj;
        // Mode and then destination IP are compared null-safely: two nulls match, while null
        // against a value, or differing strings, make the rules unequal.
        if (null == this.mode && null != other.mode) {
            return false;
        }
        if (null != this.mode && !this.mode.equals(other.mode)) {
            return false;
        }
        if (null == this.destinationIp && null != other.destinationIp) {
            return false;
        }
        if (null != this.destinationIp && !this.destinationIp.equals(other.destinationIp)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        return prime + ((destinationIp == null) ? 0 : destinationIp.hashCode());
    }

    public String getDestinationIp() {
        return destinationIp;
    }

    public String getMode() {
        return mode;
    }

    public void setDestinationIp(String destinationIp) {
        this.destinationIp = destinationIp;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "FreeAuthRule(destinationIp=" + this.getDestinationIp() + ", mode=" + this.getMode() + ")";
    }
}
