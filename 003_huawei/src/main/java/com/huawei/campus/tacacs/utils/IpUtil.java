/*
 * Checks whether a terminal address falls inside any of a list of CIDR-style ranges. isIpInRange
 * handles empty and blank input and tries each trimmed range in turn. inRange parses both
 * addresses with InetAddress and compares their leading prefix bits as unsigned BigIntegers.
 */
package com.huawei.campus.tacacs.utils;

import com.huawei.campus.tacacs.model.IDevAdmPolicyConstant;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * IP 网段匹配
 */
public final class IpUtil {
    private IpUtil() {
    }

    /**
     * 终端ip是否在网段列表内（网段如 10.34.181.0/24，不带掩码为单个地址）；列表为空时匹配
     *
     * @param ipRanges 网段列表
     * @param ip 终端ip
     * @return 是否匹配
     */
    public static boolean isIpInRange(List<String> ipRanges, String ip) {
        // A null list is treated the same as an empty one, so it also matches.
        if (ipRanges == null || ipRanges.isEmpty()) {
            return true;
        }
        if (StringUtils.isBlank(ip)) {
            return false;
        }
        for (String range : ipRanges) {
            // Blank entries are skipped rather than treated as failures, and the first match ends
            // the loop.
            if (StringUtils.isNotBlank(range) && inRange(range.trim(), ip.trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean inRange(String range, String ip) {
        String[] parts = range.split("/");
        try {
            // Parsing failures, including a name that can't be resolved, end in false through the
            // catch below.
            byte[] net = InetAddress.getByName(parts[0]).getAddress();
            byte[] addr = InetAddress.getByName(ip).getAddress();
            // IPv4 addresses have 4 bytes and IPv6 addresses have 16, so an address never matches
            // a range of the other family.
            if (net.length != addr.length) {
                return false;
            }
            // Without a mask the whole width (32 or 128 bits) is compared, so the entry matches
            // exactly one address.
            int bits = parts.length == IDevAdmPolicyConstant.IPRANGE_SPLIT_LEN ? Integer.parseInt(parts[1])
                : net.length * Byte.SIZE;
            int shift = net.length * Byte.SIZE - bits;
            return new BigInteger(1, net).shiftRight(shift).equals(new BigInteger(1, addr).shiftRight(shift));
        } catch (UnknownHostException | NumberFormatException e) {
            return false;
        }
    }
}
