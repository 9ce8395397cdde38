/*
 * Holds one custom ACL rule of a defend whitelist and converts it into the generated Acl object
 * through AclBuilder. Equality ignores ruleId and description and compares policy, protocol, ports
 * and IPs. An IP in the form matched by CommonConstants.PATTERN_CIDR_IPV4_ADVANCED and one written
 * as address/prefix length are brought to the same notation before comparing. equals goes through
 * isPortAllSame, then isIpAllSame, which calls isIpSame and isWildcardMaskCidr for the source and
 * then the destination address.
 */
package com.huawei.lsw.lswdefend.model;

import com.huawei.campus.cfgservice.util.constants.CommonConstants;
import com.huawei.campus.common.util.ip.Ipv4AddressUtil;
import com.huawei.lsw.lswdefend.constants.LswDefendConstants;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Objects;
import java.util.regex.Matcher;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.policy.Acl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.policy.AclBuilder;

/**
 * 用来封装access-list 的一堆信息
 *
 */
@Data
public class CustomAclRule {
    /**
     * 规则ID
     */
    private Long ruleId;

    /**
     * 规则标题，即 策略类型 permit/deny
     */
    private String policy;

    /**
     * 协议
     */
    private String protocol;

    /**
     * 源ip
     */
    private String srcIp;

    /**
     * 源端口
     */
    private String srcPort;

    /**
     * 目的IP
     */
    private String dstIp;

    /**
     * 目的端口
     */
    private String dstPort;

    /**
     * 描述信息，对应 rule 中的description
     */
    private String description;

    /***
     * 转换为 ACL
     *
     * @return ACL对象
     */
    public Acl transToAcl(){
        // ruleId becomes the priority and dstPort becomes the port; a null ruleId turns into the
        // text "null", because String.valueOf(Object) is chosen for a Long argument.
        AclBuilder aclBuilder = new AclBuilder();

        //规则标题
        aclBuilder.setAction(getPolicy());

        //描述信息
        aclBuilder.setDescription(getDescription());
        //目的ip
        aclBuilder.setDesIp(getDstIp());
        //源ip
        aclBuilder.setSrcIp(getSrcIp());
        //优先级
        aclBuilder.setPriority(String.valueOf(getRuleId()));
        //协议
        aclBuilder.setProtocol(getProtocol());
        //源端口
        aclBuilder.setSrcPort(getSrcPort());
        //端口
        aclBuilder.setPort(getDstPort());

        return aclBuilder.build();
    }

    /**
     * Two rules are equal when policy and protocol match exactly, both port pairs match through
     * StringUtil.equal, and both IP pairs match after notation alignment.
     */
    @Override
    public boolean equals(Object otherCustomAclRule) {
        //1： 地址相同
        if (this == otherCustomAclRule) {
            return true;
        }
        //2： 类型相同
        if (otherCustomAclRule == null || getClass() != otherCustomAclRule.getClass()) {
            return false;
        }
        //3： protocol相同 policy相同
        if (protocol == null || policy == null) {
            // A rule with a null protocol or policy equals only itself, since the identity check
            // above is then the only path to true.
            return false;
        }
        CustomAclRule rule = (CustomAclRule) otherCustomAclRule;
        // The checks stop at the first mismatch, so the IP comparison, which may parse a mask,
        // runs only when policy, protocol and ports already match.
        return protocol.equals(rule.protocol) && policy.equals(rule.policy)
                && isPortAllSame(this.srcPort, this.dstPort, rule.srcPort, rule.dstPort)
                && isIpAllSame(this.srcIp, rule.srcIp, this.dstIp, rule.dstIp);
    }

    /**
     * Parameters take this rule's pair first and the other rule's pair second, and equals passes
     * them in that order.
     */
    private boolean isPortAllSame(String thisSrcPort, String thisDstPort, String otherSrcPort, String otherDstPort) {
        return StringUtil.equal(thisSrcPort, otherSrcPort) && StringUtil.equal(thisDstPort, otherDstPort);

    }

    /**
     * Unlike isPortAllSame, the parameters are paired per address: this source, other source, this
     * destination, other destination.
     */
    private boolean isIpAllSame(String thisSrcIp, String otherSrcIp, String thisDstIp, String otherDstIp) {
        return isIpSame(thisSrcIp, otherSrcIp) && isIpSame(thisDstIp, otherDstIp);
    }

    /**
     * Both addresses must be non-null, because isWildcardMaskCidr calls length() on them. When
     * both are in the same notation they are compared as plain strings; when only one matches the
     * pattern, the other one is rewritten.
     */
    private boolean isIpSame(String thisIp, String otherIp) {
        String thisIpCopy = thisIp;
        String otherIpCopy = otherIp;
        //两者ip格式不同, 统一格式为反掩码
        // 1.A反掩码, B子网掩码 将B转换为反掩码
        if (isWildcardMaskCidr(thisIp) && !isWildcardMaskCidr(otherIp)) {
            String[] otherIpMask = otherIp.split(LswDefendConstants.IP_MASK_SPLITER);
            otherIpCopy = otherIpMask[0] + LswDefendConstants.IP_MASK_SPLITER
                    + Ipv4AddressUtil.int2AntiMask(Integer.parseInt(otherIpMask[1]));
        } else if (!isWildcardMaskCidr(thisIp) && isWildcardMaskCidr(otherIp)) {
            // 2.A子网掩码, B反掩码 将A转换为反掩码
            String[] thisIpMask = thisIp.split(LswDefendConstants.IP_MASK_SPLITER);
            // Mirrors the branch above with the roles swapped, so isIpSame(a, b) and isIpSame(b,
            // a) always agree.
            thisIpCopy = thisIpMask[0] + LswDefendConstants.IP_MASK_SPLITER
                    + Ipv4AddressUtil.int2AntiMask(Integer.parseInt(thisIpMask[1]));
        }
        //IP格式匹配方式: IP/XX XX为掩码位数
        return thisIpCopy.equals(otherIpCopy);
    }

    /**
     * Strings longer than 128 characters are rejected before the regex runs, so isIpSame treats
     * them as the prefix-length notation.
     */
    private boolean isWildcardMaskCidr(String ip) {
        //check ipMask length
        if (ip.length() > LswDefendConstants.MAX_INPUT_LENGTH) {
            return false;
        }
        //check ipMask format
        Matcher matcher = CommonConstants.PATTERN_CIDR_IPV4_ADVANCED.matcher(ip);
        // matches() requires the whole string to fit the pattern, not just a part of it.
        return matcher.matches();
    }

    /**
     * ruleId and description are left out, as in equals. IPs are left out too, since equals
     * treats prefix-length and wildcard-mask notations of the same address as equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(policy, protocol, srcPort, dstPort);
    }
}
