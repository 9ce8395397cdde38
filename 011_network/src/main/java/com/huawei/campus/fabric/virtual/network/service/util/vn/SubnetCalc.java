/*
 * Normalizes IP address and CIDR strings into one canonical text form, and maps IP or subnet lists
 * to a tenant's subnet segments. getDCNIpv6CidrFormat may rewrite a trailing "::/" and then calls
 * getCanonicalCidr, which checks the prefix and renders the address part through getDCNIpv6Format.
 * Bad input gives an empty string, not an exception. querySubnetInfo loads a tenant's segments
 * through SubnetSegmentDao and uses getMatchedSubnet to find, for each address, the first segment
 * whose IPv4 or IPv6 CIDR contains it.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.google.common.net.InetAddresses;
import com.huawei.campus.common.util.ip.Ipv6Constants;
import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.util.IPAddress;

/**
 * 将输入的IP地址转化为DHCP要求的标准格式，如果输入格式有误，返回空字符串
 */

public final class SubnetCalc {
    /**
     * Colon count that triggers the "::/" rewrite: seven groups followed by "::" give eight
     * colons, so "1:2:3:4:5:6:7::/64" becomes "1:2:3:4:5:6:7:0/64".
     */
    private static final int IPV6_CIDR_SPLIT = 8;

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private SubnetCalc() {
    }

    /**
     * 用于转换DCN IPv6的CIDR子网获取，把::/格式转换为:0/格式。
     *
     * @param cidr 传输的cidr.
     * @return 返回转换后的cidr.
     */
    public static String getDCNIpv6CidrFormat(String cidr) {
        // Strings with any other colon count, IPv4 CIDRs included, go to canonicalization
        // unchanged.
        if (StringUtil.isNotEmpty(cidr) && StringUtils.countMatches(cidr, ":") == IPV6_CIDR_SPLIT) {
            String cidrChange = cidr.replaceAll("::/", ":0/");
            return getCanonicalCidr(cidrChange);
        }
        return getCanonicalCidr(cidr);
    }

    /**
     * 将输入的IP地址转化为DHCP要求的标准格式，如果输入格式有误，返回空字符串
     * 以下是DHCP支持的格式例子：
     *  1. 2222:3333:0:0:0:0:0:3000
     *  2. 2222:3333:0:0::0:0:3000
     *  3. 2222:3333::0:0:3000
     *  4. 2222:3333::3000
     *
     * @param ipString ipv6地址
     * @return 标准ipv6地址
     */
    public static String getDCNIpv6Format(String ipString) {
        try {
            // getByName parses address literals; a string it cannot resolve lands in the catch and
            // yields "".
            InetAddress inetAddress = InetAddress.getByName(ipString);
            if (inetAddress instanceof Inet6Address) {
                Inet6Address add6 = (Inet6Address) inetAddress;
                if (InetAddresses.isCompatIPv4Address(add6)) {
                    return "::" + InetAddresses.getCompatIPv4Address(add6).getHostAddress();
                }
                // Guava's toAddrString gives the compressed form with the longest zero run
                // shortened to "::"; upper-casing fixes the case of hex digits.
                return InetAddresses.toAddrString(inetAddress).toUpperCase(Locale.ENGLISH);
            } else {
                // Java returns an Inet4Address for IPv4-mapped input, so the mapped form is
                // detected from the original string and rebuilt from "::", the Ipv6Constants
                // prefix and the dotted IPv4 address.
                if (InetAddresses.isMappedIPv4Address(ipString)) {
                    return "::" + Ipv6Constants.FULL_FFFF_IPV6 + ":" + InetAddresses
                        .toAddrString(inetAddress);
                }
                return InetAddresses.toAddrString(inetAddress).toUpperCase(Locale.ENGLISH);
            }
        } catch (UnknownHostException exception) {
            return "";
        }
    }

    private static String getCanonicalCidr(String cidr) {
        // Both IPv4 and IPv6 CIDRs pass the BouncyCastle check; anything without a valid address
        // and mask returns empty.
        if (StringUtil.isStringEmpty(cidr) || !IPAddress.isValidWithNetMask(cidr.trim())) {
            return "";
        }
        String cidrTrim = cidr.trim();
        String[] cidrArray = cidrTrim.split("/");
        // Rejects a mask part that is not plain digits before it reaches Integer.parseInt.
        if (!StringUtils.isNumeric(cidrArray[1])) {
            return "";
        }
        String ip = getDCNIpv6Format(cidrArray[0]);
        // The address is rendered again through getDCNIpv6Format and the prefix is printed as an
        // integer, e.g. "2001:db8:0:0::1/64" becomes "2001:DB8::1/64".
        return Optional.of(ip).map(value -> value + "/" + Integer.parseInt(cidrArray[1])).orElse("");
    }

    /**
     * querySubnetInfo
     *
     * @param tenantId tenantId
     * @param ipLst ipLst
     * @param subnetLst subnetLst
     * @return list
     * @throws BaseException 异常
     */
    public static List<SubnetSegmentEntity> querySubnetInfo(String tenantId, List<String> ipLst,
        List<String> subnetLst) throws BaseException {
        // An empty result is returned early only when both lists are empty; otherwise subnetLst
        // takes precedence over ipLst.
        if (CollectionUtil.isCollectionEmpty(ipLst) && CollectionUtil.isCollectionEmpty(subnetLst)) {
            return new ArrayList<>();
        }
        List<String> detectedIps = ipLst;
        SubnetSegmentDao segmentDao = new SubnetSegmentDao();
        if (!CollectionUtil.isCollectionEmpty(subnetLst)) {
            // subnet列表为IP时按IP匹配子网，否则按子网ID查询
            if (CommonIpUtil.isIpv4(subnetLst.get(0)) || CommonIpv6Util.isIpv6(subnetLst.get(0))) {
                // Only the first element decides the mode, and in IP mode ipLst is ignored
                // entirely.
                detectedIps = subnetLst;
            } else {
                // In ID mode the DAO result is returned as is, with no containment matching.
                return segmentDao.queryByIds(subnetLst, tenantId);
            }
        }
        List<SubnetSegmentEntity> segments = segmentDao.findByTenantId(tenantId);
        if (CollectionUtil.isCollectionEmpty(segments)) {
            return new ArrayList<>();
        }
        // Keyed by segment ID, so several addresses in one segment return it once; putIfAbsent
        // keeps the first entry.
        Map<String, SubnetSegmentEntity> subnetMap = new HashMap<>(detectedIps.size());
        for (String ip : detectedIps) {
            // Strings that are neither IPv4 nor IPv6 add nothing to the result.
            if (!CommonIpUtil.isIpv4(ip) && !CommonIpv6Util.isIpv6(ip)) {
                continue;
            }
            SubnetSegmentEntity subnet = getMatchedSubnet(segments, ip);
            if (null != subnet) {
                subnetMap.putIfAbsent(subnet.getId(), subnet);
            } else {
                // Every unmatched address maps to the single null key, so the list holds at most
                // one null element however many addresses miss.
                subnetMap.putIfAbsent(null, null);
            }
        }
        return new ArrayList<>(subnetMap.values());
    }

    /**
     * Scans in list order and returns the first segment that contains the address, checking the
     * IPv4 CIDR for IPv4 input and the IPv6 CIDR for IPv6 input; segments without a valid CIDR for
     * that family are passed over, and null means no match.
     */
    private static SubnetSegmentEntity getMatchedSubnet(List<SubnetSegmentEntity> segments, String ip) {
        for (SubnetSegmentEntity segment : segments) {
            if (CommonIpUtil.isIpv4(ip) && CommonIpUtil.isCidr(segment.getSegment())
                && CommonIpUtil.isIpInCidr(segment.getSegment(), ip)) {
                return segment;
            } else if (CommonIpv6Util.isIpv6(ip) && CommonIpv6Util.isIpv6Cidr(segment.getSegmentV6())
                && CommonIpv6Util.isIpV6InCidr(segment.getSegmentV6(), ip, true)) {
                return segment;
            }
        }
        return null;
    }
}
