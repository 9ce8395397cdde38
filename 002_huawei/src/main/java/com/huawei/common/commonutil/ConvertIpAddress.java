/*
 * Converts IPv4 values through arithmetic on dotted-quad text: a prefix length becomes a dotted
 * mask, and an address gets its last part incremented by one. Both methods are static and
 * stateless, and the private constructor blocks instantiation.
 */
package com.huawei.common.commonutil;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * ConvertIpAddress
 */
public final class ConvertIpAddress {
    // 掩码最小值、最大值
    private static final int MINMASK = 0;

    private static final int MAXMASK = 32;

    // 一个IP段8位
    private static final int IPPARTBIT = 8;

    // Ip有4部分
    private static final int IPPART = 4;

    private static final int IPPART_ZERO = 0;

    private static final int IPPART_ONE = 1;

    private static final int IPPART_TWO = 2;

    private static final int IPPART_THREE = 3;

    // 地址末段加一
    private static final int TOUNICASTTAIL = 1;

    private static final int TWO = 2;

    private ConvertIpAddress() {

    }

    /**
     * 将Mask的长度转换为ip格式的mask.
     *
     * @param intMask
     *            掩码长度
     * @return ip格式的掩码
     */
    public static String intMaskToIpMask(Integer intMask) {
        // Only lengths from 0 to 32 are converted; null or out-of-range input returns null.
        if (null != intMask && intMask >= MINMASK && intMask <= MAXMASK) {
            String ipMask = null;
            // ipPart counts the fully set octets and remainderMask counts the leading bits of the
            // next one; for example, 20 gives ipPart 2 and remainderMask 4.
            int ipPart = intMask / IPPARTBIT;
            int remainderMask = intMask % IPPARTBIT;
            int ipPartValue = 0;
            // Sums the top remainderMask bit weights of one octet: for 4 it adds 2^7+2^6+2^5+2^4 =
            // 240, so 20 yields 255.255.240.0. A remainder of 0 leaves 0, so 24 yields
            // 255.255.255.0.
            for (int bitNum = IPPARTBIT; bitNum > IPPARTBIT - remainderMask; bitNum--) {
                ipPartValue += Math.pow((double)TWO, (double)(bitNum - 1));
            }
            String ipPartString = String.valueOf(ipPartValue);
            if (ipPart == IPPART_ZERO) {
                ipMask = ipPartString + ".0.0.0";
            } else if (ipPart == IPPART_ONE) {
                ipMask = "255." + ipPartString + ".0.0";
            } else if (ipPart == IPPART_TWO) {
                ipMask = "255.255." + ipPartString + ".0";
            } else if (ipPart == IPPART_THREE) {
                ipMask = "255.255.255." + ipPartString;
            } else {
                // Only a length of 32 reaches here, because it gives ipPart 4.
                ipMask = "255.255.255.255";
            }
            return ipMask;
        }
        return null;
    }

    /**
     * 将ip地址最后一位加1.
     *
     * @param ipAddress
     *            ip地址
     * @return ip地址的下一位
     */
    public static String ipAddressToUnicast(String ipAddress) {
        // Null or empty input, as judged by StringUtil, returns null.
        if (StringUtil.isStringEmpty(ipAddress)) {
            return null;
        }
        String[] ipAddressPart = ipAddress.split("\\.");
        StringBuilder unicastAddress = new StringBuilder();
        for (int ipPartNum = 0; ipPartNum < IPPART - 1; ipPartNum++) {
            unicastAddress.append(ipAddressPart[ipPartNum]);
            unicastAddress.append('.');
        }
        int toUnicastTail = Integer.parseInt(ipAddressPart[IPPART - 1]) + TOUNICASTTAIL;
        unicastAddress.append(String.valueOf(toUnicastTail));
        return unicastAddress.toString();
    }
}
