/*
 * Throw-on-first-failure checks for device interconnect ports and for the address lists that
 * NetSerResInitInputHelper has split by family. Each list check first compares the raw list size
 * with the sum of the two parsed lists. Any entry the caller's filters dropped is therefore
 * reported as invalid input before the duplicate and limit checks run. None of the methods
 * modifies its arguments or returns a value.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.netserviceres;

import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.ResDeviceDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * NetSerResIpValidator
 */
public final class NetSerResIpValidator {
    // 远端服务器最大数量
    private static final int MAX_SERVERS_NUM = 20;

    /**
     * IPv6 limit for the DHCP and other server lists, against 20 for IPv4, so each list holds at
     * most 28 entries.
     */
    private static final int MAX_SERVERS_NUM_V6 = 8;

    private static final String OTHER_SERVER = "OtherServer";

    /**
     * Matched with contains, not startsWith, so the substring may appear anywhere in the VRF name.
     */
    private static final String DHCP_VRF_PREFIX = "dhcpvrf_";

    /**
     * The error arguments hardcode "20" and "8", so changing any of these limits also means
     * changing the matching message argument.
     */
    private static final int MAX_PORT_NUM = 20;

    private NetSerResIpValidator() {
    }

    /**
     * 数据校验
     *
     * @param resDev 设备信息
     * @throws BaseException BaseException
     */
    public static void checkDevicePorts(ResDeviceDto resDev) throws BaseException {
        // An empty port list fails here. A device with 20 ports passes the next check and one with
        // 21 fails.
        if (CollectionUtil.isCollectionEmpty(resDev.getIntconPort())) {
            throw new ValidatorException(
                "publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"Intcon Port"});
        }
        if (resDev.getIntconPort().size() > MAX_PORT_NUM) {
            throw new ValidatorException(
                "publicinfocode.object.exceed.max.limit.0x00c80024", new String[]{"Intcon Port", "20"});
        }
    }

    /**
     * 数据校验
     *
     * @param input 入参
     * @param otherIpv4s ipv4 list
     * @param otherIpv6s ipv6 list
     * @throws ValidatorException ValidatorException
     */
    public static void checkOtherIpv4(NetServiceResDto input, List<String> otherIpv4s,
        List<String> otherIpv6s) throws ValidatorException {
        if (input.getOtherServer().size() != otherIpv4s.size() + otherIpv6s.size()) {
            throw new ValidatorException(
                "publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{OTHER_SERVER});
        }
        // Duplicates are compared on the strings as given, before the caller writes the formatted
        // list back.
        Set<String> serverSet = new HashSet<>(input.getOtherServer());
        if (serverSet.size() < input.getOtherServer().size()) {
            throw new ValidatorException(
                "publicinfocode.config.info.repeat.validator.0x00c80034", new String[]{OTHER_SERVER});
        }
        if (otherIpv4s.size() > MAX_SERVERS_NUM) {
            throw new ValidatorException(
                "publicinfocode.object.exceed.max.limit.0x00c80024", new String[]{"OtherServer Ipv4", "20"});
        }
        if (otherIpv6s.size() > MAX_SERVERS_NUM_V6) {
            throw new ValidatorException(
                "publicinfocode.object.exceed.max.limit.0x00c80024", new String[]{"OtherServer Ipv6", "8"});
        }
    }

    /**
     * 数据校验
     *
     * @param input 入参
     * @param portalUrlIpv4s ipv4 list
     * @param portalUrlIpv6s ipv6 list
     * @throws ValidatorException ValidatorException
     */
    public static void checkPortalUrlIps(NetServiceResDto input, List<String> portalUrlIpv4s,
        List<String> portalUrlIpv6s) throws ValidatorException {
        // Each family allows at most one portal URL address. There is no separate duplicate check,
        // because two identical IPv4 entries already give a count of 2 > 1.
        if (input.getPortalUrlIp().size() != portalUrlIpv4s.size() + portalUrlIpv6s.size()) {
            throw new ValidatorException(
                "publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"PortalUrlIp"});
        }
        if (portalUrlIpv4s.size() > 1) {
            throw new ValidatorException(
                "publicinfocode.object.exceed.max.limit.0x00c80024", new String[]{"PortalUrl Ipv4", "1"});
        }
        if (portalUrlIpv6s.size() > 1) {
            throw new ValidatorException(
                "publicinfocode.object.exceed.max.limit.0x00c80024", new String[]{"PortalUrl Ipv6", "1"});
        }
    }

    /**
     * 数据校验
     *
     * @param input 入参
     * @param dhcpIpv4s ipv4 list
     * @param dhcpIpv6s ipv6 list
     * @throws ValidatorException ValidatorException
     */
    public static void checkDhcpIPs(NetServiceResDto input, List<String> dhcpIpv4s,
        List<String> dhcpIpv6s) throws ValidatorException {
        // The VRF rule runs before the count check, so an IPv6 DHCP server under such a VRF is
        // reported as unsupported even if the list has other errors.
        if (StringUtil.isNotEmpty(input.getVrfName()) && input.getVrfName().contains(DHCP_VRF_PREFIX)
            && !CollectionUtil.isCollectionEmpty(dhcpIpv6s)) {
            throw new ValidatorException("virtualnetwork.validator.ipv6.address.not.support.0x014d0910");
        }
        if (input.getDhcpServer().size() != dhcpIpv4s.size() + dhcpIpv6s.size()) {
            throw new ValidatorException(
                "publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"DhcpServer"});
        }
        // Like the other-server check, this compares raw input strings.
        Set<String> dhcpSet = new HashSet<>(input.getDhcpServer());
        if (dhcpSet.size() < input.getDhcpServer().size()) {
            throw new ValidatorException(
                "publicinfocode.config.info.repeat.validator.0x00c80034", new String[]{"DhcpServer"});
        }
        if (dhcpIpv4s.size() > MAX_SERVERS_NUM) {
            throw new ValidatorException(
                "publicinfocode.object.exceed.max.limit.0x00c80024", new String[]{"DHCP Server IPv4", "20"});
        }
        if (dhcpIpv6s.size() > MAX_SERVERS_NUM_V6) {
            throw new ValidatorException(
                "publicinfocode.object.exceed.max.limit.0x00c80024", new String[]{"DHCP Server IPv6", "8"});
        }
    }
}
