/*
 * Validates and normalizes the NQA destination and next-hop addresses for the IP family that the
 * input declares. Each public check acts only when the input's ipType string matches its own
 * family. Callers can therefore run both checks in turn, and the check for the other family does
 * nothing. A failed check throws a ValidatorException. On success, the two addresses are trimmed,
 * reformatted and written back into the same NqaDto.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.nqa;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * NQA IP相关校验
 *
 */
public final class NqaIpValidator {
    /**
     * Compared with getIpType().toString(), so the type's string form must match exactly,
     * including case.
     */
    private static final String IPV4 = "IPV4";

    private static final String IPV6 = "IPV6";

    private NqaIpValidator() {
    }

    /**
     * 检查目的地址和NextHop
     *
     * @param input
     * @throws ValidatorException
     */
    public static void checkIpv4(NqaDto input) throws ValidatorException {
        // getIpType() is read without a null check, so the caller must already have rejected a
        // null type.
        if (input.getIpType().toString().equals(IPV4)) {
            // The destination is tested before the next hop, so when both are bad only the
            // destination error is reported.
            if (!CommonIpUtil.isUnicast(input.getDestIp())) {
                throw new ValidatorException("virtualnetwork.validator.dest.ip.address.illegal.0x024d0a31");
            }
            if (!CommonIpUtil.isUnicast(input.getNqaNextHop())) {
                throw new ValidatorException("virtualnetwork.validator.nexthop.ip.address.not.illegal.0x024d0a32");
            }
            // Normalization happens only after both addresses pass, so a rejected input keeps its
            // original strings.
            input.setDestIp(CommonIpUtil.formatIp(StringUtil.trimString(input.getDestIp())));
            input.setNqaNextHop(CommonIpUtil.formatIp(StringUtil.trimString(input.getNqaNextHop())));
        }
    }

    /**
     * 检查ipv6目的地址和NextHop
     *
     * @param input
     * @throws ValidatorException
     */
    public static void checkIpv6(NqaDto input) throws ValidatorException {
        if (input.getIpType().toString().equals(IPV6)) {
            // Both fields must pass isAvailableIpv6, and the same error codes as the IPv4 path are
            // reused.
            if (!CommonIpv6Util.isAvailableIpv6(input.getDestIpv6())) {
                throw new ValidatorException("virtualnetwork.validator.dest.ip.address.illegal.0x024d0a31");
            }
            if (!CommonIpv6Util.isAvailableIpv6(input.getNextHopv6())) {
                throw new ValidatorException("virtualnetwork.validator.nexthop.ip.address.not.illegal.0x024d0a32");
            }
            input.setDestIpv6(CommonIpv6Util.formatIpV6(StringUtil.trimString(input.getDestIpv6())));
            input.setNextHopv6(CommonIpv6Util.formatIpV6(StringUtil.trimString(input.getNextHopv6())));
        }
    }
}
