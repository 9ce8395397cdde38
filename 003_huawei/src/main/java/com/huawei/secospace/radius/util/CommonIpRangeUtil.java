package com.huawei.secospace.radius.util;

import com.huawei.campus.accesscommon.cbb.util.ip.AbstractIpv6Range;
import com.huawei.campus.accesscommon.cbb.util.ip.Ipv4RangeUtil;
import com.huawei.campus.accesscommon.cbb.util.ip.Ipv6RangeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IP range helper
 *
 */
public final class CommonIpRangeUtil {
    private static final Logger LOG = LoggerFactory.getLogger(CommonIpRangeUtil.class);

    private CommonIpRangeUtil() {
    }

    /**
     * Is IP within the wildcard list range
     *
     * @param ipv4                   Terminal IPV4 address
     * @param ipv6                   Terminal IPV6 Address
     * @param userDeifinedRangeIpStr wildcard list
     * @return Whether within the range
     */
    public static boolean ipListCompared(String ipv4, String ipv6, List<String> userDeifinedRangeIpStr) {
        // User-defined terminal list, which will be used to calculate the IP list range
        final List<String> ipv4s = new ArrayList<>();

        final List<String> ipv6s = new ArrayList<>();

        for (String unknownIp : userDeifinedRangeIpStr) {
            if (unknownIp.contains(".")) {
                ipv4s.add(unknownIp);
            } else if (unknownIp.contains(":")) {
                ipv6s.add(unknownIp);
            }
        }
        // A match in either family is enough, and the IPv6 check runs only when IPv4 does not
        // match.
        return isInIpv4Range(ipv4, ipv4s) || isInIpv6Range(ipv6, ipv6s);
    }

    /**
     * Is the IPV6 address within the IPV6 wildcard list range
     *
     * @param ipv6s             Terminal IPV6 address
     * @param ipv6ListCompared  wildcard list
     * @return Whether within the range
     */
    public static boolean isInIpv6Range(String ipv6s, List<String> ipv6ListCompared) {
        if (CollectionUtil.isCollectionEmpty(ipv6ListCompared) || StringUtil.isTrimStrEmpty(ipv6s)) {
            LOG.warn("ipv6 rangeList is empty or ipv6 terminal is empty. {}", ipv6ListCompared);
            return false;
        }
        // The terminal value may hold several IPv6 addresses separated by ';', as in "a;b". Any
        // single match returns true.
        String[] ipv6List = ipv6s.split(";");

        List<AbstractIpv6Range> ipv6Ranges = null;
        try {
            ipv6Ranges = Ipv6RangeUtil.ipv6WildToIpRanges(ipv6ListCompared);
            for (String ipv6 : ipv6List) {
                if (Ipv6RangeUtil.isInRangev6(ipv6, ipv6Ranges)) {
                    return true;
                }
            }
        } catch (ValidatorException e) {
            LOG.error("ipv6WildToIpRanges error.", e);
            return false;
        }

        return false;
    }

    /**
     * Is the IPV4 address within the IPV4 wildcard list range
     *
     * @param ipv4              Terminal IPV4 address
     * @param ipv4ListCompared  wildcard list
     * @return Whether within the range
     */
    public static boolean isInIpv4Range(String ipv4, List<String> ipv4ListCompared) {
        // An empty range list or a blank terminal address never matches.
        if (CollectionUtil.isCollectionEmpty(ipv4ListCompared) || StringUtil.isTrimStrEmpty(ipv4)) {
            LOG.warn("ipv4 rangeList is empty or ipv4 terminal is empty. {}", ipv4ListCompared);
            return false;
        }
        try {
            return Ipv4RangeUtil.isInRange(ipv4, Ipv4RangeUtil.ipWildsToIpRanges(ipv4ListCompared));
        } catch (ValidatorException e) {
            LOG.error("ipWildsToIpRanges error.", e);
            return false;
        }
    }

}
