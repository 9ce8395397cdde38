/*
 * Renders a SwitcherDAclRuleEntity as one line of rule text in one of two formats. The first is an
 * "acl" line with destination IP, mask, an optional TCP or UDP destination port clause and a
 * trailing action. The second is a numbered "ip:inacl#N=" entry with action, protocol, any source,
 * destination IP, the wildcard mask from IpAddrUtil.calcAntiMaskByLen and an optional port clause.
 * Ports are either one value such as "80" or a range such as "1000-2000".
 */
package com.huawei.secospace.radius.util;

import com.huawei.secospace.component.radius.domain.SwitcherDAclRuleEntity;

/**
 * 目标访问控制规则解析辅助类。
 *
 */
public final class AclRuleHelper {
    private AclRuleHelper() {

    }

    public static String getRuleStr(SwitcherDAclRuleEntity aclRule) {
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append("acl").append(' ')
                .append(aclRule.getRuleId()).append(' ')
                .append("dest-ip").append(' ')
                .append(aclRule.getIp()).append(' ')
                .append("dest-ipmask").append(' ')
                .append(aclRule.getMask()).append(' ');

        // Protocols other than 6 and 17 add no port clause, so the action follows the mask
        // directly.
        if (0 != aclRule.getProtocol()) {

            //6是TCP，17是UDP
            if (6 == aclRule.getProtocol()) {
                strBuilder.append(getTcpPortStr(aclRule));
            } else if (17 == aclRule.getProtocol()) {
                strBuilder.append(getUdpPortStr(aclRule));
            }
        }

        strBuilder.append(getActionStr(aclRule.getAction()));

        return strBuilder.toString();
    }

    public static String getRuleStr(SwitcherDAclRuleEntity aclRule, int num) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("ip:inacl#").append(num).append('=')
                .append(getActionStr(aclRule.getAction())).append(' ');

        //0是IP，6是TCP，17是UDP
        if (0 == aclRule.getProtocol()) {
            strBuilder.append("ip");
        } else if (17 == aclRule.getProtocol()) {
            strBuilder.append("udp");
        } else {
            // Any protocol other than 0 and 17 is written as tcp.
            strBuilder.append("tcp");
        }

        //源ip设置any，目的ip设置ip/反掩码。
        strBuilder.append(' ').append("any").append(' ')
                .append(aclRule.getIp()).append(' ')
                .append(IpAddrUtil.calcAntiMaskByLen(aclRule.getMask()))
                .append(' ');
        // With protocol 0 no port clause is added, so the text ends with the space after the mask.
        if (0 != aclRule.getProtocol()) {
            strBuilder.append(getPortStr(aclRule));
        }

        return strBuilder.toString();
    }

    /**
     * Only action 1 maps to deny; every other value gives permit.
     */
    private static String getActionStr(int action) {
        if (1 == action) {
            return "deny";
        }

        return "permit";
    }

    /**
     * Port must be non-null here; a value containing "-" is split into start and end, so
     * "1000-2000" gives "tcp-dstport 1000 tcp-dstport-end 2000 " with a trailing space.
     */
    private static String getTcpPortStr(SwitcherDAclRuleEntity aclRule) {
        //端口设置，有可能是单个，有可能是一段
        String portStr = aclRule.getPort();
        String result = "";
        if (portStr.contains("-")) {
            String[] portArray = portStr.trim().split("-");
            result += "tcp-dstport " + portArray[0] + " " + "tcp-dstport-end" + " "
                    + portArray[1] + " ";
        } else {
            result += "tcp-dstport " + portStr + " ";
        }

        return result;
    }

    /**
     * Same as the TCP form with udp keywords, e.g. "53" gives "udp-dstport 53 ".
     */
    private static String getUdpPortStr(SwitcherDAclRuleEntity aclRule) {
        //端口设置，有可能是单个，有可能是一段
        String portStr = aclRule.getPort();
        String result = "";
        if (portStr.contains("-")) {
            String[] portArray = portStr.trim().split("-");
            result += "udp-dstport " + portArray[0] + " " + "udp-dstport-end" + " "
                    + portArray[1] + " ";
        } else {
            result += "udp-dstport " + portStr + " ";
        }

        return result;
    }

    /**
     * Produces "range a b" for "a-b" or "eq p" for a single port, with no trailing space because
     * it ends the rule.
     */
    private static String getPortStr(SwitcherDAclRuleEntity aclRule) {
        //端口设置，有可能是单个，有可能是一段
        String portStr = aclRule.getPort();
        String result = "";
        if (portStr.contains("-")) {
            String[] portArray = portStr.trim().split("-");
            result += "range " + portArray[0] + " " + portArray[1];
        } else {
            result += "eq " + portStr;
        }

        return result;
    }

}
