/*
 * Validates the IPv4 part of a segment. checkIpv4Mask bounds the prefix length of the CIDR.
 * checkIpv4 requires the gateway to be a valid IPv4 address inside that CIDR, then rewrites both
 * in normalized form. Each method returns at once when its field is empty, so an IPv6-only segment
 * passes untouched.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.vn;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * segments逻辑判断：ipv4segment段掩码，ipv4地址判断
 *
 */
public final class SubnetV4Validator {
    private static final int NUM_16 = 16;

    private static final int NUM_30 = 30;

    private static final int NUM_2 = 2;

    private SubnetV4Validator() {
    }

    /**
     * 校验IPv4网段掩码是否符合要求
     *
     * @param seg segment 下面的信息
     * @throws ValidatorException 校验异常
     */
    public static void checkIpv4Mask(Segment seg) throws ValidatorException {
        // IPv4段不存在是跳过校验
        if (StringUtil.isStringEmpty(seg.getSeg())) {
            return;
        }

        // 合法段掩码
        String[] cidrArr = seg.getSeg().split("/");
        // A string with no slash, or with more than one, skips the bound checks.
        if (cidrArr.length == NUM_2) {
            int cidr = Integer.parseInt(cidrArr[1]);
            // Allowed prefixes are 0 and 16 through 30: "/8" is rejected, "/24" passes, and "/31"
            // fails the next test. Integer.parseInt throws NumberFormatException for a non-numeric
            // suffix.
            if (cidr < NUM_16 && cidr > 0) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"subnet mask ipv4"});
            }
            if (cidr > NUM_30) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"subnet mask ipv4"});
            }
        }
    }

    /**
     * 校验ipv4地址是否合法
     *
     * @param seg 网段
     * @throws BaseException 检查异常
     */
    public static void checkIpv4(Segment seg) throws BaseException {
        // IPv4网关不存在时跳过校验
        if (StringUtil.isStringEmpty(seg.getGateway())) {
            return;
        }

        // 网关地址合法且在网段内
        if (!CommonIpUtil.isIpv4(seg.getGateway())
                || !CommonIpUtil.isCidr(
                seg.getSeg()) || !CommonIpUtil.isIpInCidr(seg.getSeg(), seg.getGateway())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"segment ipv4"});
        }
        // Rewriting happens only after all three tests pass, so a rejected input keeps its
        // original text.
        seg.setSeg(CommonIpUtil.formatCidr(seg.getSeg()));
        seg.setGateway(CommonIpUtil.formatIp(seg.getGateway()));
    }
}
