/*
 * Normalizes and validates a network service resource request in place, then sets its IP type.
 * Four address lists are handled: DHCP servers, portal URL addresses, other servers and manage
 * addresses. Each list is split into IPv4 and IPv6 parts and formatted, checked by the validator
 * classes, and written back onto the DTO with IPv4 entries ahead of IPv6. Each updateInputBy
 * helper fills lists that the caller creates, and initInput reads them afterwards. DHCP runs first
 * because its IPv6 list is needed later by the remote-connection check and by the manage address
 * check.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.netserviceres;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ConnType;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * NetSerResInitInputHelper
 */
public final class NetSerResInitInputHelper {
    /**
     * Parameter label for the error thrown when OTHER is selected but no other servers are given.
     */
    private static final String OTHER_SERVER = "OtherServer";

    /**
     * Static-only helper; never instantiated.
     */
    private NetSerResInitInputHelper() {
    }

    /**
     * 数据校验
     *
     * @param input 入参
     * @throws ValidatorException ValidatorException
     */
    public static void initInput(NetServiceResDto input) throws ValidatorException {
        // Filled by the DHCP step and read again by the remote check, the manage address check and
        // the IP type decision below.
        List<String> dhcpIpv4s = new ArrayList<>();
        List<String> dhcpIpv6s = new ArrayList<>();
        updateInputByDHCPipv4v6(input, dhcpIpv4s, dhcpIpv6s);
        // A remote connection rejects any IPv6 DHCP server. This runs after the DHCP count and
        // duplicate checks, so those errors are reported first.
        if (!CollectionUtil.isCollectionEmpty(dhcpIpv6s) && ConnType.REMOTE.equals(input.getConnType())) {
            throw new ValidatorException("virtualnetwork.validator.ipv6.address.not.support.0x014d0910");
        }
        NetSerResBaseValidator.checkRadius(input);
        NetSerResBaseValidator.checkPortal(input);

        List<String> portalUrlIpv4s = new ArrayList<>();
        List<String> portalUrlIpv6s = new ArrayList<>();
        updateInputByPortalurl(input, portalUrlIpv4s, portalUrlIpv6s);

        List<String> otherIpv4s = new ArrayList<>();
        List<String> otherIpv6s = new ArrayList<>();
        updateInputByOtherIp(input, otherIpv4s, otherIpv6s);

        List<String> manageIpv4s = new ArrayList<>();
        List<String> manageIpv6s = new ArrayList<>();
        updateInputByManagerIp(input, manageIpv4s, manageIpv6s);
        // Runs only after both the DHCP and manage lists are built, because it needs an IPv4 pool
        // for RADIUS or PORTAL and an IPv6 pool when IPv6 DHCP servers exist.
        NetSerResManageIpValidator.checkManagerIPDHCPIP(input, dhcpIpv6s, manageIpv4s, manageIpv6s);
        // Manage addresses do not affect the IP type. If no list has an IPv6 entry, the type is
        // IPV4, and that includes the case where every list is empty. For example, DHCP
        // ["2001:db8::1"] with only DHCP selected gives IPV6, but the same input with RADIUS also
        // selected gives BOTH.
        if (CollectionUtil.isCollectionEmpty(dhcpIpv6s) && CollectionUtil.isCollectionEmpty(portalUrlIpv6s)
                && CollectionUtil.isCollectionEmpty(otherIpv6s)) {
            input.setIpType(IPType.IPV4);
        } else if (CollectionUtil.isCollectionEmpty(dhcpIpv4s) && CollectionUtil.isCollectionEmpty(portalUrlIpv4s)
                && CollectionUtil.isCollectionEmpty(otherIpv4s) && !includeAuthServer(input)) {
            input.setIpType(IPType.IPV6);
        } else {
            input.setIpType(IPType.BOTH);
        }
    }

    /**
     * IPv6 entries whose text starts with uppercase "FF" are dropped, and so is anything that is
     * not a CIDR of either family. checkManagerIps reports a dropped entry through its count
     * comparison. An empty list skips all manage checks and leaves both lists empty.
     */
    private static void updateInputByManagerIp(NetServiceResDto input, List<String> manageIpv4s,
        List<String> manageIpv6s) throws ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(input.getManageIp())) {
            manageIpv4s.addAll(input.getManageIp().stream()
                .filter(CommonIpUtil::isCidr)
                .map(CommonIpUtil::formatCidr)
                .collect(Collectors.toList()));
            manageIpv6s.addAll(input.getManageIp().stream()
                .filter(ip -> !ip.startsWith("FF"))
                .filter(CommonIpv6Util::isIpv6Cidr)
                .map(CommonIpv6Util::formatCidrV6)
                .collect(Collectors.toList()));
            NetSerResManageIpValidator.checkManagerIps(input, manageIpv4s, manageIpv6s);
            inputFillManagerIp(input, manageIpv4s, manageIpv6s);
        }
    }

    private static void updateInputByOtherIp(NetServiceResDto input, List<String> otherIpv4s,
        List<String> otherIpv6s) throws ValidatorException {
        // getServerType() is used without a null guard here and in the other helpers.
        if (input.getServerType().contains(ServerType.OTHER)) {
            if (CollectionUtil.isCollectionEmpty(input.getOtherServer())) {
                throw new ValidatorException(
                    "publicinfocode.para.is.null.validator.0x00c8000d", new String[]{OTHER_SERVER});
            }
            // Entries that match neither family are dropped from both lists, and checkOtherIpv4
            // catches them by comparing sizes.
            otherIpv4s.addAll(input.getOtherServer().stream()
                .filter(CommonIpUtil::isCidr)
                .map(CommonIpUtil::formatCidr)
                .collect(Collectors.toList()));
            otherIpv6s.addAll(input.getOtherServer().stream()
                .filter(CommonIpv6Util::isIpv6Cidr)
                .map(CommonIpv6Util::formatCidrV6)
                .collect(Collectors.toList()));
            NetSerResIpValidator.checkOtherIpv4(input, otherIpv4s, otherIpv6s);
            inputFillOtherserver(input, otherIpv4s, otherIpv6s);
        }
    }

    /**
     * Runs whenever portal URL addresses are present, whatever server types are selected.
     */
    private static void updateInputByPortalurl(NetServiceResDto input, List<String> portalUrlIpv4s,
        List<String> portalUrlIpv6s) throws ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(input.getPortalUrlIp())) {
            portalUrlIpv4s.addAll(input.getPortalUrlIp().stream()
                .filter(CommonIpUtil::isCidr)
                .map(CommonIpUtil::formatCidr)
                .collect(Collectors.toList()));
            portalUrlIpv6s.addAll(input.getPortalUrlIp().stream()
                .filter(CommonIpv6Util::isIpv6Cidr)
                .map(CommonIpv6Util::formatCidrV6)
                .collect(Collectors.toList()));
            NetSerResIpValidator.checkPortalUrlIps(input, portalUrlIpv4s, portalUrlIpv6s);
            inputFillPortalUrl(input, portalUrlIpv4s, portalUrlIpv6s);
        }
    }

    /**
     * DHCP servers are plain addresses, checked with isIpv4/isIpv6, not CIDRs.
     */
    private static void updateInputByDHCPipv4v6(NetServiceResDto input, List<String> dhcpIpv4s,
        List<String> dhcpIpv6s) throws ValidatorException {
        if (input.getServerType().contains(ServerType.DHCP)) {
            if (CollectionUtil.isCollectionEmpty(input.getDhcpServer())) {
                throw new ValidatorException(
                    "publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"DhcpServer"});
            }
            dhcpIpv4s.addAll(input.getDhcpServer().stream()
                .filter(CommonIpUtil::isIpv4)
                .map(CommonIpUtil::formatIp)
                .collect(Collectors.toList()));
            dhcpIpv6s.addAll(input.getDhcpServer().stream()
                .filter(CommonIpv6Util::isIpv6)
                .map(CommonIpv6Util::formatIpV6)
                .collect(Collectors.toList()));
            NetSerResIpValidator.checkDhcpIPs(input, dhcpIpv4s, dhcpIpv6s);
            inputFillDHCP(input, dhcpIpv4s, dhcpIpv6s);
        }
    }

    /**
     * Replaces the DTO list with the formatted entries, IPv4 first and then IPv6; the fill helpers
     * below do the same for their lists.
     */
    private static void inputFillManagerIp(NetServiceResDto input, List<String> manageIpv4s,
        List<String> manageIpv6s) {
        List<String> manageIps = new ArrayList<>();
        manageIps.addAll(manageIpv4s);
        manageIps.addAll(manageIpv6s);
        input.setManageIp(manageIps);
    }

    private static void inputFillOtherserver(NetServiceResDto input, List<String> otherIpv4s,
        List<String> otherIpv6s) {
        List<String> otherIps = new ArrayList<>();
        otherIps.addAll(otherIpv4s);
        otherIps.addAll(otherIpv6s);
        input.setOtherServer(otherIps);
    }

    private static void inputFillPortalUrl(NetServiceResDto input, List<String> portalUrlIpv4s,
        List<String> portalUrlIpv6s) {
        List<String> portalUrlIps = new ArrayList<>();
        portalUrlIps.addAll(portalUrlIpv4s);
        portalUrlIps.addAll(portalUrlIpv6s);
        input.setPortalUrlIp(portalUrlIps);
    }

    private static void inputFillDHCP(NetServiceResDto input, List<String> dhcpIpv4s, List<String> dhcpIpv6s) {
        List<String> dhcpIps = new ArrayList<>();
        dhcpIps.addAll(dhcpIpv4s);
        dhcpIps.addAll(dhcpIpv6s);
        input.setDhcpServer(dhcpIps);
    }

    /**
     * RADIUS or PORTAL forces BOTH even when every address is IPv6, which matches the IPv4 manage
     * pool those types require.
     */
    private static boolean includeAuthServer(NetServiceResDto input) {
        return input.getServerType().contains(ServerType.RADIUS) || input.getServerType().contains(ServerType.PORTAL);
    }
}
