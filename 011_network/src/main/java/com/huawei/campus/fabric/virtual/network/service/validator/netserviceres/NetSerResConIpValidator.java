/*
 * Validates the interconnect addresses on one ResDeviceDto, with one method for IPv4 and one for
 * IPv6, each throwing ValidatorException at the first failure. The local address and its mask are
 * required and checked first. The peer address is optional; when given, it must be a usable host,
 * differ from the local address and share its segment. NetSerResDeviceValidator trims and formats
 * these fields before calling either method, so the string comparisons here see formatted values.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.netserviceres;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.ResDeviceDto;
import com.huawei.campus.fabric.virtual.network.service.validator.CommonValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * 互联IP校验
 *
 */
public final class NetSerResConIpValidator {
    private NetSerResConIpValidator() {
    }

    /**
     * checkIntconIpv4
     *
     * @param resDev ResDeviceDto
     * @throws BaseException e
     */
    public static void checkIntconIpv4(ResDeviceDto resDev) throws BaseException {
        if (StringUtil.isTrimStrEmpty(resDev.getIntconIp())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"Intcon Ipv4"});
        }
        // The mask is validated before any host check relies on it.
        CommonValidator.checkMask(resDev.getMask());
        // The local address must be unicast and a usable host address under the given mask.
        if (!CommonIpUtil.isUnicast(resDev.getIntconIp())
            || !CommonIpUtil.isAvailableHostIp(resDev.getIntconIp(), resDev.getMask())) {
            throw new ValidatorException("virtualnetwork.validator.Interconnection.ipv4.is.Illegal.0x014d0132");
        }
        if (!StringUtil.isTrimStrEmpty(resDev.getPeerIp())) {
            if (!CommonIpUtil.isUnicast(resDev.getPeerIp())
                || !CommonIpUtil.isAvailableHostIp(resDev.getPeerIp(), resDev.getMask())) {
                throw new ValidatorException("virtualnetwork.validator.inter.peer.ipv4.is.Illegal.0x014d0130");
            }
            // Plain string equality on the values as formatted by the caller.
            if (resDev.getIntconIp().equals(resDev.getPeerIp())) {
                throw new ValidatorException("virtualnetwork.validator.inter.ip.cannot.the.same.ip.0x014d0112");
            }
            if (!CommonIpUtil.isIpsSameSegment(resDev.getIntconIp(), resDev.getMask(), resDev.getPeerIp())) {
                throw new ValidatorException("virtualnetwork.validator.inter.ip.not.in.the.same.segment.0x014d0103");
            }
        }
    }

    /**
     * checkIntconIpv6
     *
     * @param resDev res
     * @throws BaseException e
     */
    public static void checkIntconIpv6(ResDeviceDto resDev) throws BaseException {
        if (StringUtil.isTrimStrEmpty(resDev.getIntconIpV6())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"Intcon Ipv6"});
        }
        CommonValidator.checkMaskV6(resDev.getMaskV6());
        // Unlike the IPv4 path there is no separate unicast test; only the usable-host check under
        // MaskV6 applies.
        if (!CommonIpv6Util.isAvailableHostIpV6(resDev.getIntconIpV6(), resDev.getMaskV6())) {
            throw new ValidatorException("virtualnetwork.validator.Interconnection.ipv6.is.Illegal.0x014d0133");
        }
        if (!StringUtil.isTrimStrEmpty(resDev.getPeerIpV6())) {
            if (!CommonIpv6Util.isAvailableHostIpV6(resDev.getPeerIpV6(), resDev.getMaskV6())) {
                throw new ValidatorException("virtualnetwork.validator.inter.peer.ipv6.is.Illegal.0x014d0131");
            }
            // Shares the IPv4 same-address message code but uses its own segment code below.
            if (resDev.getIntconIpV6().equals(resDev.getPeerIpV6())) {
                throw new ValidatorException("virtualnetwork.validator.inter.ip.cannot.the.same.ip.0x014d0112");
            }
            if (!CommonIpv6Util
                .isIpsSameSegmentV6(resDev.getIntconIpV6(), resDev.getMaskV6(), resDev.getPeerIpV6())) {
                throw new ValidatorException("virtualnetwork.validator.inter.ip.not.in.the.same.segment.0x014d0114");
            }
        }
    }
}
