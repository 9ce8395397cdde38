/*
 * Converts ACL template rule fields from the network-side form into the device-config enums of the
 * aaa config model. Some methods take plain strings, and the others take the same-named enums of
 * the security access model. Each method is a standalone lookup with no shared state, so call
 * order does not matter. Any unmatched input, including null, falls through to a fixed fallback
 * value.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.util;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.Ipv4AclUserTemplateRuleAddressType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.Ipv4AclUserTemplateRuleProtocolType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.Ipv6AclTemplateRuleActionType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.Ipv6AclTemplateRuleProtocolType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MgrOrchAclTemplateTransUtil
 *
 */
public final class MgrOrchAclTemplateTransUtil {
    /**
     * None of the shown methods write to this logger.
     */
    private static final Logger log = LoggerFactory.getLogger(MgrOrchAclTemplateTransUtil.class);

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private MgrOrchAclTemplateTransUtil() {
    }

    /**
     * 转换 地址类型
     *
     * @param newAddressType   地址类型
     * @return Ipv4AclUserTemplateRuleAddressType
     */
    public static Ipv4AclUserTemplateRuleAddressType transferNetToAocIpv4AddressType(String newAddressType) {
        // The match ignores case. "IP" or "ip" gives Ip, and anything else, null included, gives
        // Domain.
        if ("ip".equalsIgnoreCase(newAddressType)) {
            return Ipv4AclUserTemplateRuleAddressType.Ip;
        } else {
            return Ipv4AclUserTemplateRuleAddressType.Domain;
        }
    }

    /**
     * 转换Ipv4协议类型
     *
     * @param newProtocol 协议 tcp/udp
     * @return Ipv4AclUserTemplateRuleProtocolType
     */
    public static Ipv4AclUserTemplateRuleProtocolType transferNetToAocIpv4Protocol(String newProtocol) {
        // "tcp" gives Tcp and "udp" gives Udp, in any case. Any other string, null included, gives
        // Any.
        if ("tcp".equalsIgnoreCase(newProtocol)) {
            return Ipv4AclUserTemplateRuleProtocolType.Tcp;
        } else if ("udp".equalsIgnoreCase(newProtocol)) {
            return Ipv4AclUserTemplateRuleProtocolType.Udp;
        } else {
            return Ipv4AclUserTemplateRuleProtocolType.Any;
        }
    }

    /**
     * 设置动作类型
     *
     * @param newAction 动作描述
     * @return Ipv6AclTemplateRuleActionType
     */
    public static Ipv6AclTemplateRuleActionType transferNetToAocIpv6ActionType(String newAction) {
        String action = newAction;
        // Only "permit", in any case, gives Permit. Any other value, null included, gives Deny, so
        // the string form fails closed.
        if ("permit".equalsIgnoreCase(action)) {
            return Ipv6AclTemplateRuleActionType.Permit;
        } else {
            return Ipv6AclTemplateRuleActionType.Deny;
        }
    }

    /**
     * 设置协议类型
     *
     * @param protocol tcp/udp/icmp
     * @return Ipv6AclTemplateRuleProtocolType
     */
    public static Ipv6AclTemplateRuleProtocolType transferNetToAocIpv6ProtocolType(String protocol) {
        String newProtocol = protocol;
        // The comparison ignores case, so the mixed literal casing has no effect. "udp" and "UDP"
        // both give Udp, and unknown values give Any.
        if ("tcp".equalsIgnoreCase(newProtocol)) {
            return Ipv6AclTemplateRuleProtocolType.Tcp;
        } else if ("UDP".equalsIgnoreCase(newProtocol)) {
            return Ipv6AclTemplateRuleProtocolType.Udp;
        } else if ("ICMP".equalsIgnoreCase(newProtocol)) {
            return Ipv6AclTemplateRuleProtocolType.Icmp;
        } else {
            return Ipv6AclTemplateRuleProtocolType.Any;
        }
    }

    /**
     * 网络侧请求参数转aoc格式
     *
     * @param addressType 网络侧地址类型
     * @return Ipv4AclUserTemplateRuleAddressType
     */
    public static Ipv4AclUserTemplateRuleAddressType transNetToAocIpv4RuleProtocol(
        org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
        .Ipv4AclUserTemplateRuleAddressType addressType) {
        // This takes the enum form of the address type. Only Ip maps to Ip, and every other
        // constant or null gives Domain.
        if (org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
            .Ipv4AclUserTemplateRuleAddressType.Ip.equals(addressType)) {
            return Ipv4AclUserTemplateRuleAddressType.Ip;
        }
        return Ipv4AclUserTemplateRuleAddressType.Domain;
    }

    /**
     * 网络侧转aoc协议类型
     *
     * @param netProtocol 网络侧协议类型
     * @return Ipv4AclUserTemplateRuleProtocolType
     */
    public static Ipv4AclUserTemplateRuleProtocolType transNetToAocIpv4RuleProtocol(
        org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
        .Ipv4AclUserTemplateRuleProtocolType netProtocol) {
        // This overload shares its name with the address-type method and is chosen by parameter
        // type. Tcp and Udp map across, and everything else gives Any.
        if (org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
            .Ipv4AclUserTemplateRuleProtocolType.Tcp.equals(netProtocol)) {
            return Ipv4AclUserTemplateRuleProtocolType.Tcp;
        }
        if (org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
            .Ipv4AclUserTemplateRuleProtocolType.Udp.equals(netProtocol)) {
            return Ipv4AclUserTemplateRuleProtocolType.Udp;
        }
        return Ipv4AclUserTemplateRuleProtocolType.Any;
    }

    /**
     * 请求参数转换
     *
     * @param netProtocol 网络侧协议类型
     * @return Ipv6AclTemplateRuleProtocolType
     */
    public static Ipv6AclTemplateRuleProtocolType transNetToAocIpv6RuleProtocol(
        org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
        .Ipv6AclTemplateRuleProtocolType netProtocol) {
        // Icmp, Udp and Tcp each map to the same-named target value. Any other constant, or null,
        // gives Any.
        if (org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
            .Ipv6AclTemplateRuleProtocolType.Icmp.equals(netProtocol)) {
            return Ipv6AclTemplateRuleProtocolType.Icmp;
        }
        if (org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
            .Ipv6AclTemplateRuleProtocolType.Udp.equals(netProtocol)) {
            return Ipv6AclTemplateRuleProtocolType.Udp;
        }
        if (org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
            .Ipv6AclTemplateRuleProtocolType.Tcp.equals(netProtocol)) {
            return Ipv6AclTemplateRuleProtocolType.Tcp;
        }
        return Ipv6AclTemplateRuleProtocolType.Any;
    }

    /**
     * 请求参数转换
     *
     * @param actionType 网络侧动作类型
     * @return Ipv6AclTemplateRuleActionType
     */
    public static Ipv6AclTemplateRuleActionType transNetToAocIpv6RuleAction(
        org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
        .Ipv6AclTemplateRuleActionType actionType) {
        // Unlike the string version, this method defaults to Permit: only Deny maps to Deny, and
        // null or any other constant gives Permit.
        if (org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
            .Ipv6AclTemplateRuleActionType.Deny.equals(actionType)) {
            return Ipv6AclTemplateRuleActionType.Deny;
        }
        return Ipv6AclTemplateRuleActionType.Permit;
    }

    /**
     * 参数转换
     *
     * @param addressType 网络侧地址类型
     * @return Ipv4AclUserTemplateRuleAddressType
     */
    public static Ipv4AclUserTemplateRuleAddressType transNetToAocIpv4RuleAddressType(
        org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
        .Ipv4AclUserTemplateRuleAddressType addressType) {
        // This gives the same mapping as the address-type overload of
        // transNetToAocIpv4RuleProtocol: Ip gives Ip, and anything else gives Domain.
        if (org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
            .Ipv4AclUserTemplateRuleAddressType.Ip.equals(addressType)) {
            return Ipv4AclUserTemplateRuleAddressType.Ip;
        }
        return Ipv4AclUserTemplateRuleAddressType.Domain;
    }

    /**
     * 参数转换
     *
     * @param protocolType 网络侧协议类型
     * @return Ipv4AclUserTemplateRuleProtocolType
     */
    public static Ipv4AclUserTemplateRuleProtocolType transNetToAocIpv4RuleProtocolType(
        org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
        .Ipv4AclUserTemplateRuleProtocolType protocolType) {
        // This matches the protocol overload of transNetToAocIpv4RuleProtocol but checks Udp
        // first. Both results are the same for every input.
        if (org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
            .Ipv4AclUserTemplateRuleProtocolType.Udp.equals(protocolType)) {
            return Ipv4AclUserTemplateRuleProtocolType.Udp;
        }
        if (org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
            .Ipv4AclUserTemplateRuleProtocolType.Tcp.equals(protocolType)) {
            return Ipv4AclUserTemplateRuleProtocolType.Tcp;
        }
        return Ipv4AclUserTemplateRuleProtocolType.Any;
    }
}
