/*
 * Checks that an IPv4 address and a prefix-length mask are acceptable for an AP, throwing
 * ValidatorException with the same code and the argument "ip" or "mask". validateIpAndMask splits
 * the address into octets, passes the array to valicateIp, and then passes the same array with the
 * mask to valicateMask. valicateIp checks the format and the reserved first octets. valicateMask
 * uses the two bitwise helpers to reject host parts or network parts that are all zeros or all
 * ones, and then requires a class A, B or C first octet.
 */
package com.huawei.common.util;

import com.huawei.common.commonutil.IpAddrUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校验ip格式
 */
public final class ValidateApIpUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ValidateApIpUtil.class);

    /**
     * THREE_ONE is 31; a mask equal to it skips the host and network checks in valicateMask.
     */
    private static final int THREE_ONE = 0x1F;
    private static final int ONE_TWO_SEVEN = (1 << 7) - 1;
    private static final int DEFAULT_CLASS = 0;
    /**
     * A_CLASS, B_CLASS and C_CLASS are 128, 192 and 224, the leading-bit masks that the class
     * helpers test against the first octet.
     */
    private static final int A_CLASS = (1 << 7);
    private static final int B_CLASS = (1 << 7) + (1 << 6);
    private static final int C_CLASS = (1 << 7) + (1 << 6) + (1 << 5);
    /**
     * ALL_ONE is 255 and keeps each octet value within 8 bits.
     */
    private static final int ALL_ONE = (1 << 8) - 1;
    private static final int FOUR = 4;
    private static final int TWO = 2;
    private static final int THREE = 3;

    private ValidateApIpUtil() {
    }

    /**
     * 校验ip是否适合成为AP的ip
     *
     * @param ip ip
     * @param mask mask
     * @throws ValidatorException ValidatorException
     */
    public static void validateIpAndMask(String ip, String mask) throws ValidatorException {
        // An empty ip or a blank mask fails before any parsing.
        if (StringUtil.isStringEmpty(ip) || StringUtil.isTrimStrEmpty(mask)) {
            LOGGER.error("ip or mask is null");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"ip"});
        }
        // 分割开ip,方便比较
        String[] ipArray = ip.split("\\.");
        // The ip must pass first, because valicateMask reads four octets from the array without
        // checking its length.
        valicateIp(ipArray);
        valicateMask(ipArray, mask);
    }

    private static void valicateIp(String[] ipArray)
        throws ValidatorException {
        // 长度不对
        if (FOUR != ipArray.length) {
            // The address must split into exactly four dot-separated parts.
            LOGGER.error("ip invalidate");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"ip"});
        }

        for (String octet : ipArray) {
            // A non-numeric octet makes Integer.parseInt throw NumberFormatException rather than
            // ValidatorException.
            int value = Integer.parseInt(octet);
            if (value < 0 || value > ALL_ONE) {
                LOGGER.error("ip octet out of range");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"ip"});
            }
        }

        // A类地址，首段为0不能用
        if (inClassA(Integer.parseInt(ipArray[0])) && (DEFAULT_CLASS == (Integer.parseInt(ipArray[0]) & ALL_ONE))) {
            // Reached when the first octet is 0, which lies in the class A range. After the range
            // check, & ALL_ONE leaves the value unchanged.
            LOGGER.error("A class ip not invalid");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"ip"});
        }

        // 127主机只能用来做环回地址
        if (ONE_TWO_SEVEN == Integer.parseInt(ipArray[0])) {
            // A first octet of 127 is rejected whatever the mask.
            LOGGER.error("127 ip can only applied to loopback");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"ip"});
        }
    }

    private static void valicateMask(String[] ipArray, String mask) throws ValidatorException{
        // The mask is a prefix length such as 24. Every value except 31 is turned by
        // IpAddrUtil.intMaskToStr into a dotted mask that must have four parts.
        if (THREE_ONE != Integer.parseInt(mask)) {
            // 转换成点分十进制
            String maskStr = IpAddrUtil.intMaskToStr(Integer.parseInt(mask));
            String[] maskArray = maskStr.split("\\.");
            // 长度不对
            if (FOUR !=  maskArray.length) {
                LOGGER.error("mask invalidate");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"mask"});
            }

            // 主机位全0或全1非法
            if (validateHostIp(ipArray, maskArray)) {
                LOGGER.error("ip error");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"ip"});
            }

            // 网络位全0或全1非法
            if (validateNetIp(ipArray, maskArray)) {
                // Reached when the network part is all zeros or equals the full mask.
                LOGGER.error("ip error");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"ip"});
            }
        }

        if (!inClassA(Integer.parseInt(ipArray[0])) && !inClassB(Integer.parseInt(ipArray[0]))
            && !inClassC(Integer.parseInt(ipArray[0]))) {
            LOGGER.error("ip error");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"ip"});
        }
    }

    private static boolean validateHostIp(String[] ipArray, String[] maskArray) {
        int hostIp1 = ((ALL_ONE & Integer.parseInt(ipArray[0]))
            & (~(ALL_ONE & Integer.parseInt(maskArray[0]))));
        int hostIp2 = ((ALL_ONE & Integer.parseInt(ipArray[1]))
            & (~(ALL_ONE & Integer.parseInt(maskArray[1]))));
        int hostIp3 = ((ALL_ONE & Integer.parseInt(ipArray[TWO]))
            & (~(ALL_ONE & Integer.parseInt(maskArray[TWO]))));
        int hostIp4 = ((ALL_ONE & Integer.parseInt(ipArray[THREE]))
            & (~(ALL_ONE & Integer.parseInt(maskArray[THREE]))));

        boolean flag1 = DEFAULT_CLASS == hostIp1 && DEFAULT_CLASS == hostIp2 && DEFAULT_CLASS == hostIp3
            && DEFAULT_CLASS == hostIp4;
        // ~ on an int gives a negative number, so the result is ANDed with ALL_ONE to get the full
        // host bits of one octet, in the range 0–255.
        boolean flag2 = (hostIp1 == (ALL_ONE & (~(ALL_ONE & Integer.parseInt(maskArray[0])))))
            && (hostIp2 == (ALL_ONE & (~(ALL_ONE & Integer.parseInt(maskArray[1])))));
        boolean flag3 = (hostIp3 == (ALL_ONE & (~(ALL_ONE & Integer.parseInt(maskArray[TWO])))))
            && (hostIp4 == (ALL_ONE & (~(ALL_ONE & Integer.parseInt(maskArray[THREE])))));
        return flag1 || (flag2 && flag3);
    }

    private static boolean validateNetIp(String[] ipArray, String[] maskArray) {
        int hostIp1 = ((ALL_ONE & Integer.parseInt(ipArray[0]))
            & ((ALL_ONE & Integer.parseInt(maskArray[0]))));
        int hostIp2 = ((ALL_ONE & Integer.parseInt(ipArray[1]))
            & ((ALL_ONE & Integer.parseInt(maskArray[1]))));
        int hostIp3 = ((ALL_ONE & Integer.parseInt(ipArray[TWO]))
            & ((ALL_ONE & Integer.parseInt(maskArray[TWO]))));
        int hostIp4 = ((ALL_ONE & Integer.parseInt(ipArray[THREE]))
            & ((ALL_ONE & Integer.parseInt(maskArray[THREE]))));

        boolean flag1 = DEFAULT_CLASS == hostIp1 && DEFAULT_CLASS == hostIp2 && DEFAULT_CLASS == hostIp3
            && DEFAULT_CLASS == hostIp4;
        boolean flag2 = (hostIp1 == (ALL_ONE & Integer.parseInt(maskArray[0])))
            && (hostIp2 == (ALL_ONE & Integer.parseInt(maskArray[1])));
        boolean flag3 = (hostIp3 == (ALL_ONE & Integer.parseInt(maskArray[TWO])))
            && (hostIp4 == (ALL_ONE & Integer.parseInt(maskArray[THREE])));
        return flag1 || (flag2 && flag3);
    }

    /**
     * True for first octets 0–127, where the top bit is clear.
     */
    private static boolean inClassA(int ip) {
        return (DEFAULT_CLASS == (ip & A_CLASS));
    }

    /**
     * True for 128–191, where the top two bits are 10.
     */
    private static boolean inClassB(int ip) {
        return ((A_CLASS) == (ip & B_CLASS));
    }

    /**
     * True for 192–223, where the top three bits are 110.
     */
    private static boolean inClassC(int ip) {
        return ((B_CLASS) == (ip & C_CLASS));
    }
}
