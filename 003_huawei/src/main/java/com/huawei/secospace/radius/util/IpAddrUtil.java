package com.huawei.secospace.radius.util;

import org.apache.commons.lang3.StringUtils;

/**
 * IP地址与掩码工具类
 */
public final class IpAddrUtil {
    private static final int IP_LENGTH = 4;

    private static final int MASK_LENGTH_8 = 8;

    private static final int SELECTOR = 0xFF;

    public static final String COMMA = ",";

    private IpAddrUtil() {
    }

    /**
     * 根据掩码长度计算反掩码
     *
     * @param length    掩码长度
     * @return 反掩码
     */
    public static String calcAntiMaskByLen(int length) {
        int mask = length == 0 ? -1 : Integer.MAX_VALUE >> length - 1;
        int[] maskParts = new int[IP_LENGTH];
        int pos;
        int i;
        for (i = 0; i < maskParts.length; i++) {
            pos = maskParts.length - 1 - i;
            maskParts[pos] = (mask >> i * MASK_LENGTH_8) & SELECTOR;
        }
        StringBuilder result = new StringBuilder();
        result.append(maskParts[0]);
        for (i = 1; i < maskParts.length; i++) {
            result.append('.').append(maskParts[i]);
        }
        return result.toString();
    }

    /**
     * get authentication ip from multiple ips.
     * eg：700000080195399E,203.0.113.1,203.0.113.2
     *
     * @param ips multiple ips.
     * @return authentication ip.
     */
    public static String getAuthIpFromUserIps(String ips) {
        if (StringUtils.isEmpty(ips)) {
            return null;
        }
        if (!ips.contains(COMMA)) {
            return ips;
        }
        String[] ip = ips.split(COMMA);
        return ip[0];
    }

    /**
     * get extra ip from multiple ips.
     * eg：700000080195399E,203.0.113.1,203.0.113.2
     *
     * @param ips multiple ips.
     * @return extra ip.
     */
    public static String getExtraIpFromUserIps(String ips) {
        if (StringUtils.isEmpty(ips) || !ips.contains(COMMA)) {
            return null;
        }
        return ips.substring(ips.indexOf(',') + 1);
    }
}
