/*
 * Holds one IPv4 address and mask pair used as a dynamic authorization rule, copied from a
 * generated DaaRule and written back to a DaaRuleBuilder. On the way back it also derives the
 * subnet field by appending a mask length to the address. It can also render the pair as a
 * localized log line.
 */
package com.huawei.ap.apsecureauth.model;

import com.huawei.campus.cfgservice.util.constants.CommonConstants;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.daa.DaaRule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.daa.DaaRuleBuilder;

/**
 * ip段策略与mask
 *
 */
public class IpSeg {

    private String ip;
    private String mask;

    public IpSeg() {
    }

    /**
     * 转换函数
     *
     * @param apDaaRule ip段策略与mask
     */
    public IpSeg(DaaRule apDaaRule) {
        // A null rule leaves both fields null; DaaStrategy skips such segments before converting
        // them.
        if (null != apDaaRule) {
            this.ip = apDaaRule.getIp();
            this.mask = apDaaRule.getMask();
        }
    }

    /**
     * 转换函数
     *
     * @return ip段策略与mask
     */
    public DaaRuleBuilder convertToDaaRuleBuilder() {
        DaaRuleBuilder apDaaRuleBuilder = new DaaRuleBuilder();
        apDaaRuleBuilder.setMask(this.mask);
        apDaaRuleBuilder.setIp(this.ip);
        // The subnet is computed from the current ip and mask on each call, so it follows any
        // setter changes made after construction.
        apDaaRuleBuilder.setSubnet(ipMaskTransToSubnet(this.ip, this.mask));
        return apDaaRuleBuilder;
    }

    /**
     * 将 IP 字符串与掩码字符串，转换成 IPMask 字符串
     *
     * @param tempApIp String 类型的 IP 字符串
     * @param tempApMask String ip类型的掩码字符串
     * @return String 类型的 IPMask 字符串
     */
    private String ipMaskTransToSubnet(String tempApIp, String tempApMask) {
        int apMaskLength = IpV4Validate.getMaskAddressLength(tempApMask);
        StringBuilder tempApStr = new StringBuilder();
        tempApStr.append(tempApIp).append("/").append(apMaskLength);
        return tempApStr.toString();
    }

    /**
     * ip段策略与mask日志
     *
     * @return ip段策略与mask日志
     */
    public String convertToIpSegLog() {
        StringBuilder apIpSegParam = new StringBuilder();
        // Begins with the line separator so DaaStrategy can append one segment per line after its
        // address-section label.
        apIpSegParam.append(CommonConstants.LINE_SEPARATOR)
                .append(MessageUtil.getMessage("com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.daa.ip.object"))
                .append(this.ip).append(MessageUtil.getMessage("core.constants.network.log.object.seprator.comma.object"))
                .append(MessageUtil.getMessage("com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.daa.mask.object"))
                .append(this.mask);
        return apIpSegParam.toString();
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getIp() {
        return ip;
    }

    public String getMask() {
        return mask;
    }

    @Override
    public String toString() {
        return "IpSeg(ip=" + this.getIp() + ", mask=" + this.getMask() + ")";
    }
}
