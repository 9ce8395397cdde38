/*
 * Holds one IP address and mask pair of a DAA rule, copied from a generated DaaRule.
 * convertToDaaRuleBuilder turns it back into a rule builder, adding a subnet string of the form
 * ip/length built by ipMaskTransToSubnet. convertToIpSegLog produces the localized log fragment
 * that DaaStrategy appends for each segment.
 */
package com.huawei.fw.fwsecureath.model;

import com.huawei.campus.cfgservice.util.constants.CommonConstants;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.fw.fwsecureath.constants.FwSecureauthConstants;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.daa.DaaRule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.daa.DaaRuleBuilder;

/**
 *  IP段列表
 */
public class IpSeg {
    /**
     * ip
     */
    private String ip;

    /**
     * mask
     */
    private String mask;

    public IpSeg() {
    }

    /**
     * IpSeg
     * @param apDaaRule apDaaRule
     */
    public IpSeg(DaaRule apDaaRule) {
        // A null rule leaves ip and mask null.
        if (null == apDaaRule) {
            return;
        }

        ip = apDaaRule.getIp();
        mask = apDaaRule.getMask();
    }

    /**
     * convertToDaaRuleBuilder
     * @return DaaRuleBuilder
     */
    public DaaRuleBuilder convertToDaaRuleBuilder() {
        DaaRuleBuilder apDaaRuleBuilder = new DaaRuleBuilder();
        apDaaRuleBuilder.setMask(mask);
        apDaaRuleBuilder.setIp(ip);
        // DaaStrategy calls this only for segments with non-empty ip and mask; other callers get
        // no such check before the mask length is computed.
        apDaaRuleBuilder.setSubnet(ipMaskTransToSubnet(ip,mask));
        return apDaaRuleBuilder;
    }

    //掩码地址转掩码数
    private String ipMaskTransToSubnet(String tempApIp,String tempApMask) {
        int apMaskLength = IpV4Validate.getMaskAddressLength(tempApMask);
        StringBuilder tempApStr  = new StringBuilder();
        tempApStr.append(tempApIp).append("/").append(apMaskLength);
        return tempApStr.toString();
    }

    /**
     * convertToIpSegLog
     * @return String
     */
    public String convertToIpSegLog() {
        //IP地址：<ipAddr>，掩码：<maskAddr>
        StringBuilder apIpSegParam = new StringBuilder();
        // Each fragment starts with a line separator so successive segments land on separate
        // lines; a null ip or mask is appended as the text null.
        apIpSegParam.append(CommonConstants.LINE_SEPARATOR)
                .append(MessageUtil.getMessage(FwSecureauthConstants.SECUREAUTH_LOG_AUTH_RADIUS_DAA_IP_OBJECT))
                .append(ip)
                .append(MessageUtil.getMessage("core.constants.network.log.object.seprator.comma.object"))
                .append(MessageUtil.getMessage(FwSecureauthConstants.SECUREAUTH_LOG_AUTH_RADIUS_DAA_MASK_OBJECT))
                .append(mask);
        return apIpSegParam.toString();
    }

    /**
     * setIp
     * @param ip ip
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * setMask
     * @param mask mask
     */
    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getIp() {
        return this.ip;
    }

    public String getMask() {
        return this.mask;
    }

    /**
     * Builds IpSeg(ip=..., mask=...), printing null for unset fields.
     */
    public String toString() {
        StringBuilder apIpSegStr = new StringBuilder();
        apIpSegStr.append("IpSeg(ip=").append(this.getIp())
                .append(", mask=").append(this.getMask()).append(")");
        return apIpSegStr.toString();
    }
}
