/*
 * Converts ACL templates, fetched through AclServiceSpi by id, into the YANG-generated northbound
 * Ipv4AclTemplate and Ipv6AclTemplate models along with their rules. Each build method fetches the
 * template, copies its id, name and description, and sets the ACL number passed by the caller. It
 * then maps each rule through a private converter that calls the string-to-enum mappings below.
 * Every mapping ignores case and falls back to a default constant for unmatched or null input.
 * Each Dmq mapping and its Spi twin give the same results.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.fabric.spi.acl.AclServiceSpi;
import com.huawei.campus.profile.client.model.AclRule;
import com.huawei.campus.profile.client.model.AclTemplate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AcTemplateType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AclUserTemplateRuleAddressType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AclUserTemplateRuleProtocolType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv6AclTemplateRuleActionType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv6AclTemplateRuleProtocolType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv4AclTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv6AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv6AclTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4.acl.template.info.Ipv4Rule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4.acl.template.info.Ipv4RuleBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6.acl.template.info.Ipv6Rule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6.acl.template.info.Ipv6RuleBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ACL模板数据转换工具类
 *
 */
public final class AclTemplateDataTransUtil {
    private static final Logger log = LoggerFactory.getLogger(AclTemplateDataTransUtil.class);

    private AclTemplateDataTransUtil() {

    }

    /**
     * 构造IPv4ACL模板
     *
     * @param ipv4AclId acl模板ID
     * @param aclNum 基础acl编号
     * @return IPv4ACL模板信息
     * @throws BaseException 异常信息
     */
    public static Ipv4AclTemplate buildIPv4AclTemplate(String ipv4AclId, Integer aclNum) throws BaseException {
        // The caller's aclNum is used instead of the template's own ACL number, so the caller
        // controls which allocated number is published.
        AclTemplate aclTemplate = AclServiceSpi.getAclTemplateByID(ipv4AclId);
        Ipv4AclTemplateBuilder ipv4AclTemplate = new Ipv4AclTemplateBuilder();
        ipv4AclTemplate.setId(aclTemplate.getId());
        ipv4AclTemplate.setName(aclTemplate.getName());
        ipv4AclTemplate.setDescription(aclTemplate.getAclDescription());
        ipv4AclTemplate.setAclNum(aclNum);
        // Every IPv4 template built here is typed User.
        ipv4AclTemplate.setType(Ipv4AcTemplateType.User);
        // A null rule list becomes an empty list, and otherwise each rule is converted in order,
        // so the output rules match the input one for one.
        List<Ipv4Rule> ipv4Rules = Optional.ofNullable(aclTemplate.getRules()).map(lst -> lst.stream().map(
                AclTemplateDataTransUtil::changeIpv4RuleSpiToModel).collect(Collectors.toList()))
                .orElse(Collections.emptyList());
        ipv4AclTemplate.setIpv4Rule(ipv4Rules);
        return ipv4AclTemplate.build();
    }

    /**
     * Only the destination address and port, the description, the address type and the protocol
     * are copied. Source fields, action and priority are not carried into an IPv4 rule.
     */
    private static Ipv4Rule changeIpv4RuleSpiToModel(AclRule spiAclRule) {
        Ipv4RuleBuilder ipv4RuleBuilder = new Ipv4RuleBuilder();
        // "ip" in any case maps to Ip, and every other value, including null, maps to Domain.
        ipv4RuleBuilder.setAddressType(transSpiToNetIpv4AddressType(spiAclRule.getRuleType()));
        ipv4RuleBuilder.setAddressValue(spiAclRule.getDstIp());
        ipv4RuleBuilder.setPort(spiAclRule.getDstPort());
        ipv4RuleBuilder.setDescription(spiAclRule.getDescription());
        ipv4RuleBuilder.setProtocol(transSpiToNetIpv4Protocol(spiAclRule.getProtocol()));
        return ipv4RuleBuilder.build();
    }

    /**
     * IPv6ACl模板
     *
     * @param ipv6AclId IPV6的aclid
     * @param aclNum acl的num
     * @return IPv6ACl模板信息
     * @throws BaseException 异常信息
     */
    public static Ipv6AclTemplate buildIPv6clTemplate(String ipv6AclId, Integer aclNum) throws BaseException {
        // Follows the same steps as the IPv4 builder except that no template type is set.
        AclTemplate aclTemplate = AclServiceSpi.getAclTemplateByID(ipv6AclId);
        Ipv6AclTemplateBuilder ipv6AclTemplateBuilder = new Ipv6AclTemplateBuilder();
        ipv6AclTemplateBuilder.setId(aclTemplate.getId());
        ipv6AclTemplateBuilder.setName(aclTemplate.getName());
        ipv6AclTemplateBuilder.setAclNum(aclNum);
        ipv6AclTemplateBuilder.setDescription(aclTemplate.getAclDescription());
        List<Ipv6Rule> ipv6Rules = Optional.ofNullable(aclTemplate.getRules()).map(lst -> lst.stream().map(
                        AclTemplateDataTransUtil::changeIpv6RuleSpiToModel).collect(Collectors.toList()))
                .orElse(Collections.emptyList());
        ipv6AclTemplateBuilder.setIpv6Rule(ipv6Rules);
        return ipv6AclTemplateBuilder.build();
    }

    /**
     * Unlike the IPv4 converter, this copies both source and destination address and port, plus
     * action and priority.
     */
    private static Ipv6Rule changeIpv6RuleSpiToModel(AclRule spiAclRule) {
        Ipv6RuleBuilder ipv6RuleBuilder = new Ipv6RuleBuilder();
        ipv6RuleBuilder.setDescription(spiAclRule.getDescription());
        ipv6RuleBuilder.setAction(transDmqToNetIpv6ActionType(spiAclRule.getAction()));
        // The priority string is parsed, so a null or non-numeric priority throws
        // NumberFormatException and aborts the whole template build.
        ipv6RuleBuilder.setPriority(Integer.valueOf(spiAclRule.getPriority()));
        ipv6RuleBuilder.setDestinationIpAddress(spiAclRule.getDstIp());
        ipv6RuleBuilder.setDestinationPort(spiAclRule.getDstPort());
        ipv6RuleBuilder.setSourceIpAddress(spiAclRule.getSrcIp());
        ipv6RuleBuilder.setSourcePort(spiAclRule.getSrcPort());
        // Uses the Dmq protocol mapping, which also recognizes ICMP.
        ipv6RuleBuilder.setProtocol(transDmqToNetIpv6Protocol(spiAclRule.getProtocol()));
        return ipv6RuleBuilder.build();
    }

    /**
     * DMQ数据转换为北向IPv4协议类型
     *
     * @param protocol DMQ的协议类型
     * @return 北向的IPv4协议类型
     */
    public static Ipv4AclUserTemplateRuleProtocolType transDmqToNetIpv4Protocol(String protocol) {
        // StringUtils.equalsIgnoreCase is null-safe, so "udp" gives Udp, "Tcp" gives Tcp, and
        // "ICMP" or null gives Any.
        if (StringUtils.equalsIgnoreCase(protocol, "UDP")) {
            return Ipv4AclUserTemplateRuleProtocolType.Udp;
        } else if (StringUtils.equalsIgnoreCase(protocol, "TCP")) {
            return Ipv4AclUserTemplateRuleProtocolType.Tcp;
        } else {
            return Ipv4AclUserTemplateRuleProtocolType.Any;
        }
    }

    /**
     * SPI数据转换为北向IPv4协议类型
     *
     * @param protocol SPI的协议类型
     * @return 北向的IPv4协议类型
     */
    public static Ipv4AclUserTemplateRuleProtocolType transSpiToNetIpv4Protocol(String protocol) {
        // Same mapping as transDmqToNetIpv4Protocol; IPv4 rules have no ICMP value, so ICMP
        // becomes Any.
        if (StringUtils.equalsIgnoreCase(protocol, "UDP")) {
            return Ipv4AclUserTemplateRuleProtocolType.Udp;
        } else if (StringUtils.equalsIgnoreCase(protocol, "TCP")) {
            return Ipv4AclUserTemplateRuleProtocolType.Tcp;
        } else {
            return Ipv4AclUserTemplateRuleProtocolType.Any;
        }
    }

    /**
     * DMQ数据转换为北向的IPv4地址类型
     * @param ruleType 地址类型
     * @return 北向的IPv4地址类型
     */
    public static Ipv4AclUserTemplateRuleAddressType transDmqToNetIpv4AddressType(String ruleType) {
        // Only "IP" in any case gives Ip; "domain", null or any other text gives Domain.
        if (StringUtils.equalsIgnoreCase(ruleType, "IP")) {
            return Ipv4AclUserTemplateRuleAddressType.Ip;
        } else {
            return Ipv4AclUserTemplateRuleAddressType.Domain;
        }
    }

    /**
     * SPI数据转换为北向的IPv4地址类型
     * @param ruleType 地址类型
     * @return 北向的IPv4地址类型
     */
    public static Ipv4AclUserTemplateRuleAddressType transSpiToNetIpv4AddressType(String ruleType) {
        // Same mapping as transDmqToNetIpv4AddressType, and it is the one the IPv4 rule converter
        // uses.
        if (StringUtils.equalsIgnoreCase(ruleType, "IP")) {
            return Ipv4AclUserTemplateRuleAddressType.Ip;
        } else {
            return Ipv4AclUserTemplateRuleAddressType.Domain;
        }
    }

    /**
     * DMQ数据转换为北向的IPv6协议类型
     * @param protocol 协议类型
     * @return 北向的IPv6数据协议类型
     */
    public static Ipv6AclTemplateRuleProtocolType transDmqToNetIpv6Protocol(String protocol) {
        // Unlike the IPv4 mappings, ICMP is recognized here; for example, "icmp" gives Icmp and
        // "gre" gives Any.
        if (StringUtils.equalsIgnoreCase(protocol, "UDP")) {
            return Ipv6AclTemplateRuleProtocolType.Udp;
        } else if (StringUtils.equalsIgnoreCase(protocol, "TCP")) {
            return Ipv6AclTemplateRuleProtocolType.Tcp;
        } else if (StringUtils.equalsIgnoreCase(protocol, "ICMP")) {
            return Ipv6AclTemplateRuleProtocolType.Icmp;
        } else {
            return Ipv6AclTemplateRuleProtocolType.Any;
        }
    }

    /**
     * DMQ Ipv6 动作类型转北向Ipv6动作类型
     *
     * @param actionType DMQ操作类型
     * @return 北向的acl操作类型
     */
    public static Ipv6AclTemplateRuleActionType transDmqToNetIpv6ActionType(String actionType) {
        // Deny is the fallback, so "permit" gives Permit while "deny", null or any unknown text
        // gives Deny.
        if (StringUtils.equalsIgnoreCase(actionType, "PERMIT")) {
            return Ipv6AclTemplateRuleActionType.Permit;
        } else {
            return Ipv6AclTemplateRuleActionType.Deny;
        }
    }

    /**
     * DMQ数据转北向IPv6动作类型。
     *
     * @param protocol 动作类型
     * @return 北向动作类型
     */
    public static Ipv6AclTemplateRuleActionType transDmqToNetIpv6ProtocolType(String protocol) {
        // Despite the parameter name, this maps an action string and gives the same results as
        // transDmqToNetIpv6ActionType.
        if (StringUtils.equalsIgnoreCase(protocol, "PERMIT")) {
            return Ipv6AclTemplateRuleActionType.Permit;
        } else {
            return Ipv6AclTemplateRuleActionType.Deny;
        }
    }
}
