/*
 * Holds the per-next-hop-type checks for static export routes, called from the switch statements
 * in VirtualNetworkValidatorHelper's IPv4 and IPv6 entry points. Each method either throws a
 * ValidatorException naming the offending field or returns normally. The IPADDRESS checks, and the
 * IPv4 INSTANCE check, also write a formatted address back into the route, so the caller's
 * ExportRoute is changed in place. The PORT checks need a port, and the IPv6 INSTANCE check needs
 * a VRF, that is non-empty and matches the default string pattern. These three also reject the
 * route when a non-empty next-hop address passes an IP format test.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.vn;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExportRoute;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * virtual network validate helper
 *
 */
public final class VirtualNetworkValidatorHelperImpl {
    private VirtualNetworkValidatorHelperImpl() {
    }

    /**
     * 处理下一跳为IPADDRESS时的检查逻辑
     * 下一跳的IPADDRESS填写无效(IP格式错误)
     *
     * @param exportRoute 静态路由
     */
    public static void checkIpv4HelperCaseIpAddress(ExportRoute exportRoute) throws ValidatorException {
        if (!CommonIpUtil.isIpv4(exportRoute.getNexthopAddr())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Nexthop Addr IPADDRESS"});
        }
        // Validation comes before formatting, so formatIp only sees a valid IPv4 string; the
        // formatted value replaces the one the caller supplied.
        exportRoute.setNexthopAddr(CommonIpUtil.formatIp(exportRoute.getNexthopAddr()));
    }

    /**
     * 处理下一跳为PORT时的检查逻辑
     *
     * @param exportRoute 静态路由
     */
    public static void checkIpv4HelperCasePort(ExportRoute exportRoute) throws ValidatorException {
        // An empty port fails before the pattern test, so a missing port and a malformed one both
        // give the same Nexthop Port PORT error.
        if (StringUtil.isStringEmpty(exportRoute.getNexthopPort()) || !CommonStringUtil.isPatternValid(
                exportRoute.getNexthopPort())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Nexthop Port PORT"});
        }
        // 存在下一跳地址
        if (StringUtil.isNotEmpty(exportRoute.getNexthopAddr()) && CommonIpUtil.isIpv4(
                exportRoute.getNexthopAddr())) {
            // A port next hop may carry no address or a value that is not IPv4; a well-formed IPv4
            // address here is reported as an error.
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Nexthop Addr"});
        }
    }

    /**
     * 处理下一跳为INSTANCE时的检查逻辑
     *
     * @param exportRoute 静态路由
     */
    public static void checkIpv4HelperCaseInstance(ExportRoute exportRoute) throws ValidatorException {
        // INSTANCE follows the same rule as IPADDRESS on the IPv4 path: the address must be IPv4
        // and is formatted in place, and no port or VRF is checked.
        if (!CommonIpUtil.isIpv4(exportRoute.getNexthopAddr())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Nexthop Addr IPADDRESS"});
        }
        exportRoute.setNexthopAddr(CommonIpUtil.formatIp(exportRoute.getNexthopAddr()));
    }

    /**
     * 处理下一跳为IPADDRESS时的检查逻辑
     * 下一跳的IPADDRESS填写无效(IP格式错误)
     *
     * @param exportRoute 静态路由
     */
    public static void checkIpv6HelperCaseIpAddress(ExportRoute exportRoute) throws ValidatorException {
        // Uses isAvailableIpv6 for the test, and only on success is the address replaced by the
        // form returned from formatIpV6.
        if (!CommonIpv6Util.isAvailableIpv6(exportRoute.getNexthopAddr())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Nexthop AddrV6 IPADDRESS"});
        }
        exportRoute.setNexthopAddr(CommonIpv6Util.formatIpV6(exportRoute.getNexthopAddr()));
    }

    /**
     * 处理下一跳为PORT时的检查逻辑
     *
     * @param exportRoute 静态路由
     */
    public static void checkIpv6HelperCasePort(ExportRoute exportRoute) throws ValidatorException {
        if (StringUtil.isStringEmpty(exportRoute.getNexthopPort()) || !CommonStringUtil.isPatternValid(
                exportRoute.getNexthopPort())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Nexthop PortV6"});
        }
        // 存在下一跳地址
        if (StringUtil.isNotEmpty(exportRoute.getNexthopAddr()) && CommonIpv6Util.isIpv6(exportRoute.getNexthopAddr())) {
            // Same rule as the IPv4 PORT case with the IPv6 format test: a non-empty address that
            // passes isIpv6 is rejected.
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Nexthop AddrV6 PORT"});
        }
    }

    /**
     * 处理下一跳为INSTANCE时的检查逻辑
     *
     * @param exportRoute 静态路由
     */
    public static void checkIpv6HelperCaseInstance(ExportRoute exportRoute) throws ValidatorException {
        // The IPv6 INSTANCE next hop is identified by its VRF name, which must be non-empty and
        // match the default string pattern.
        if (StringUtil.isStringEmpty(exportRoute.getNexthopVrf()) || !CommonStringUtil.isPatternValid(
                exportRoute.getNexthopVrf())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Nexthop Vrf"});
        }
        // 存在下一跳地址
        if (StringUtil.isNotEmpty(exportRoute.getNexthopAddr()) && CommonIpUtil.isIpv4(exportRoute.getNexthopAddr())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Nexthop AddrV6 INSTANCE"});
        }
    }
}
