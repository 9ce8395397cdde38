/*
 * Checks the next hop of custom static routes against the interconnect addresses, with IPv4 and
 * IPv6 variants for VLANIF devices and for BDIF connections. Each variant scans the entries that
 * have both a peer and a local address, notes whether the next hop falls in a peer's segment and
 * stops once it equals a local address. The result then passes through CheckUtil.check, which
 * fails only if the next hop lay in a segment without matching any local address.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.externalgateway;

import com.huawei.campus.common.util.CheckUtil;
import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.BdifConnectDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DeviceDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Objects;

/**
 * Checks the next hop of custom static routes: a next hop inside an interconnect
 * segment is only accepted when it equals the local interface address.
 *
 **/
public enum ExternalGatewayStaticRouteValidator {
    /**
     * 单例
     */
    INSTANCE;

    public void checkNexthopIpv4(String nexthopIp, List<DeviceDto> deviceDtos) throws BaseException {
        boolean isSameSeg = false;
        boolean isSameIp = false;
        for (DeviceDto deviceDto : deviceDtos) {
            // Entries missing either address are skipped entirely, so they can neither reject nor
            // approve a next hop.
            if (StringUtil.isStringEmpty(deviceDto.getPeerIp()) || StringUtil.isStringEmpty(deviceDto.getLocalIp())) {
                continue;
            }
            // In the VLANIF variants a next hop counts as in the segment only if it is also a
            // usable host address for the mask; a next hop that fails that test is not flagged.
            if (CommonIpUtil.isIpsSameSegment(deviceDto.getPeerIp(), deviceDto.getMask(), nexthopIp)
                && CommonIpUtil.isAvailableHostIp(nexthopIp, deviceDto.getMask())) {
                isSameSeg = true;
            }
            // Comparison is exact string equality, so the local address must be written in the
            // same form as the formatted next hop; the break ends the scan because a match already
            // makes the check pass.
            if (Objects.equals(nexthopIp, deviceDto.getLocalIp())) {
                isSameIp = true;
                break;
            }
        }
        // Passes when the next hop equals a local address or lies in no peer segment; with an
        // empty list both flags stay false and the check passes.
        CheckUtil.check(isSameIp || !isSameSeg, "virtualnetwork.validator.ext.gateway.route.nexthop.check.0x014d0340");
    }

    public void checkNexthopIpv6(String nexthopIpv6, List<DeviceDto> deviceDtos) throws BaseException {
        boolean isSameSeg = false;
        boolean isSameIp = false;
        for (DeviceDto deviceDto : deviceDtos) {
            if (StringUtil.isStringEmpty(deviceDto.getPeerIpV6())
                || StringUtil.isStringEmpty(deviceDto.getLocalIpV6())) {
                continue;
            }
            // IPv6 version of the same test, using each device's IPv6 peer address and IPv6 mask.
            if (CommonIpv6Util.isIpsSameSegmentV6(deviceDto.getPeerIpV6(), deviceDto.getMaskV6(), nexthopIpv6)
                && CommonIpv6Util.isAvailableHostIpV6(nexthopIpv6, deviceDto.getMaskV6())) {
                isSameSeg = true;
            }
            if (Objects.equals(nexthopIpv6, deviceDto.getLocalIpV6())) {
                isSameIp = true;
                break;
            }
        }
        CheckUtil.check(isSameIp || !isSameSeg, "virtualnetwork.validator.ext.gateway.route.nexthop.check.0x014d0340");
    }

    public void checkNexthopIpv4Vbdif(String nexthopIp, List<BdifConnectDto> bdifConnectList) throws BaseException {
        boolean isSameSeg = false;
        boolean isSameIp = false;
        for (BdifConnectDto deviceDto : bdifConnectList) {
            if (StringUtil.isStringEmpty(deviceDto.getPeerIp()) || StringUtil.isStringEmpty(deviceDto.getLocalIp())) {
                continue;
            }
            // Unlike the VLANIF variant, being in the peer's segment alone is enough to flag the
            // next hop; there is no usable-host test.
            if (CommonIpUtil.isIpsSameSegment(deviceDto.getPeerIp(), deviceDto.getMask(), nexthopIp)) {
                isSameSeg = true;
            }
            if (Objects.equals(nexthopIp, deviceDto.getLocalIp())) {
                isSameIp = true;
                break;
            }
        }
        CheckUtil.check(isSameIp || !isSameSeg, "virtualnetwork.validator.ext.gateway.route.nexthop.check.0x014d0340");
    }

    public void checkNexthopIpv6Vbdif(String nexthopIpv6, List<BdifConnectDto> bdifConnectList) throws BaseException {
        boolean isSameSeg = false;
        boolean isSameIp = false;
        for (BdifConnectDto deviceDto : bdifConnectList) {
            if (StringUtil.isStringEmpty(deviceDto.getPeerIpV6())
                || StringUtil.isStringEmpty(deviceDto.getLocalIpV6())) {
                continue;
            }
            if (CommonIpv6Util.isIpsSameSegmentV6(deviceDto.getPeerIpV6(), deviceDto.getMaskV6(), nexthopIpv6)) {
                isSameSeg = true;
            }
            if (Objects.equals(nexthopIpv6, deviceDto.getLocalIpV6())) {
                isSameIp = true;
                break;
            }
        }
        CheckUtil.check(isSameIp || !isSameSeg, "virtualnetwork.validator.ext.gateway.route.nexthop.check.0x014d0340");
    }
}
