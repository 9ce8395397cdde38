/*
 * Validates the IPv6 part of a segment and the subnet's IPv6 scale. checkIpv6Mask bounds the
 * prefix length. checkIpv6 requires a usable gateway inside the IPv6 CIDR, then normalizes both
 * strings. subnetScaleValidateV6 bounds the requested scale. Each method returns without checking
 * when its value is absent.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.vn;

import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Subnet;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.math.BigInteger;

/**
 * 网段IPv6段掩码，ipv6网关地址判断
 *
 */
public final class SubnetV6Validator {
    /**
     * Lower bound for scaleV6, inclusive.
     */
    private static final BigInteger MIN_SCALEV6 = new BigInteger("8");

    private static final int NUM_64 = 64;

    private static final int NUM_125 = 125;

    /**
     * Upper bound for scaleV6, inclusive. It equals 2 to the 64th, which is beyond the range of
     * long, hence BigInteger.
     */
    private static final BigInteger MAX_SCALE_V6 = new BigInteger("18446744073709551616");

    private static final int NUM_2 = 2;

    private SubnetV6Validator() {
    }

    /**
     * 检查ipv6掩码是否合法
     *
     * @param seg 网段
     * @throws ValidatorException 校验异常
     */
    public static void checkIpv6Mask(Segment seg) throws ValidatorException {
        // IPv6段不存在是跳过校验
        if (StringUtil.isStringEmpty(seg.getSegV6())) {
            return;
        }

        // 合法段掩码v6
        String[] cidrArrv6 = seg.getSegV6().split("/");
        // A string with no slash, or with more than one, skips the bound checks.
        if (cidrArrv6.length == NUM_2) {
            int cidrv6 = Integer.parseInt(cidrArrv6[1]);
            // Allowed prefixes are 0 and 64 through 125: "/48" is rejected, "/64" and "/125" pass,
            // and "/126" fails the next test.
            if (cidrv6 < NUM_64 && cidrv6 > 0) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"subnet mask ipv6"});
            }
            if (cidrv6 > NUM_125) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"subnet mask ipv6"});
            }
        }
    }

    /**
     * 检查ipv6 网关是否合法
     *
     * @param seg 网段
     * @throws BaseException 检查异常
     */
    public static void checkIpv6(Segment seg) throws BaseException {
        // ipv6网关不存在是跳过校验
        if (StringUtil.isStringEmpty(seg.getGatewayV6())) {
            return;
        }

        // v6网关地址合法且在网段内
        if (!CommonIpv6Util.isAvailableIpv6(seg.getGatewayV6()) || !CommonIpv6Util.isIpv6Cidr(seg.getSegV6()) || !CommonIpv6Util.isIpV6InCidr(seg.getSegV6(), seg.getGatewayV6(), true)) {
            // Three failures share this error and the field name segment ipv6: an unusable
            // gateway, a malformed CIDR, or a gateway outside the CIDR.
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"segment ipv6"});
        }

        // Normalization happens only after every check passes, so a rejected segment keeps its
        // original strings.
        seg.setSegV6(CommonIpv6Util.formatCidrV6(seg.getSegV6()));
        seg.setGatewayV6(CommonIpv6Util.formatIpV6(seg.getGatewayV6()));
    }

    /**
     * ipv6 子网规模校验
     *
     * @param subnet 子网信息
     * @throws BaseException 校验异常
     */
    public static void subnetScaleValidateV6(Subnet subnet) throws BaseException {
        // 如果v6没有传值,跳过校验
        if (subnet.getScaleV6() == null) {
            return;
        }

        BigInteger scale = subnet.getScaleV6();
        // Accepts 8 through 2 to the 64th, both ends inclusive. For example, 8 passes, while 7 and
        // 2 to the 64th plus one throw.
        if (scale.compareTo(MIN_SCALEV6) >= 0 && scale.compareTo(MAX_SCALE_V6) <= 0) {
            return;
        }

        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"scale"});
    }
}
