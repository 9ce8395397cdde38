/*
 * Parses IPv4 address specifications into AbstractIpRange bounds and tests addresses against them.
 * A specification string is split on ";". Each entry is sent by its separator to the subnet parser
 * ("/"), the begin-end parser ("-") or the single-address parser. Invalid entries throw
 * ValidatorException. The membership checks turn parse failures into false, and compare an
 * address's long value against each range's inclusive bounds.
 */
package com.huawei.campus.accesscommon.cbb.util.ip;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * IP网段判断操作类
 */
public final class Ipv4RangeUtil {
    /**
     * Both a subnet ("ip/mask") and a range ("ip-ip") must split into exactly two parts.
     */
    private static final int IP_RANGE_FIELD_NUM = 2;
    private static final int MASK_LENGTH_32 = 32;
    private Ipv4RangeUtil() {
    }

    /**
     * 通配符IP地址转换为长整型
     * <pre>
     * 例如: 192.168.1.6 -> 192.168.1.6 - 192.168.1.6
     * </pre>
     *
     * @param ip 通配符IP地址
     * @return 长整型通配网段
     */
    public static AbstractIpRange ipToIpRange(String ip) throws ValidatorException {
        // Blank input yields null rather than an exception, and ipWildsToIpRanges skips null
        // results.
        if (StringUtils.isBlank(ip)) {
            return null;
        }
        if (!IpConvert.validateIp(ip)) {
            throw new ValidatorException("cbb.core.validator.e0029");
        }
        AbstractIpRange ipRange = new AbstractIpRange();
        ipRange.setBeginIp(ip);
        ipRange.setEndIp(ip);
        return ipRange;
    }

    /**
     * 子网转通配符网段
     * <pre>
     * 例如: 192.168.1.6/30 -> 192.168.1.4 - 192.168.1.7
     * </pre>
     *
     * @param subnet 子网
     * @return 长整型通配网段
     */
    public static AbstractIpRange subnetToIpRange(String subnet) throws ValidatorException {
        String subNet = subnet;
        if (StringUtils.isEmpty(subNet)) {
            return null;
        }
        if (subNet.indexOf(' ') != -1) {
            subNet = subNet.replace(" ", "");
        }
        final String[] subnets = subNet.split(AbstractIpRange.SPLIT_IP_MASK);
        if (subnets.length != IP_RANGE_FIELD_NUM || !IpConvert.validateIp(subnets[0])
                || !validateMask(subnets[1])) {
            throw new ValidatorException("cbb.core.validator.e0029");
        }
        // ip
        final String network = subnets[0];
        // 子网掩码
        final String mask = subnets[1];
        // Parsing the mask is guaranteed to succeed here because validateMask has already accepted
        // it.
        long beginIpInt = IpConvert.ipStringToLong(IpConvert.maskRevise(network, Integer.parseInt(mask)));
        long endIpInt = beginIpInt + (1L << (MASK_LENGTH_32 - Integer.parseInt(mask))) - 1;
        AbstractIpRange ipRange = new AbstractIpRange();
        ipRange.setBeginIp(IpConvert.ipLongToString(beginIpInt));
        ipRange.setEndIp(IpConvert.ipLongToString(endIpInt));
        return ipRange;
    }

    /**
     * IP范围转通配网段
     * <pre>
     * 例如: 192.168.1.3-192.168.10.20 -> 192.168.1.3 - 192.168.10.20
     * </pre>
     *
     * @param ipRange IP范围
     * @return 长整型通配网段
     */
    public static AbstractIpRange ipRangeToIpRange(String ipRange) throws ValidatorException {
        String ipsRange = ipRange;
        if (StringUtils.isBlank(ipsRange)) {
            return null;
        }
        // 去除多余的空格
        if (ipsRange.indexOf(' ') != -1) {
            ipsRange = ipsRange.replace(" ", "");
        }
        final String[] ips = ipsRange.split(AbstractIpRange.SPLIT_IP_RANGE);
        if (ips.length != IP_RANGE_FIELD_NUM || !IpConvert.validateIp(ips[0]) || !IpConvert.validateIp(ips[1])) {
            throw new ValidatorException("cbb.core.validator.e0029");
        }

        if (IpConvert.ipStringToLong(ips[0].trim()) > IpConvert.ipStringToLong(ips[1].trim())) {
            throw new ValidatorException("cbb.core.validator.e0029");
        }
        AbstractIpRange abstractIpRange = new AbstractIpRange();
        abstractIpRange.setBeginIp(ips[0].trim());
        abstractIpRange.setEndIp(ips[1].trim());
        return abstractIpRange;
    }

    /**
     * 通配组合转网段区间
     *
     * @param ipWild 通配网段
     * @return IPv4网段区间
     */
    public static List<AbstractIpRange> ipWildToIpRanges(String ipWild) throws ValidatorException {
        // Null or blank input returns null, not an empty list.
        if (!StringUtils.isNotBlank(ipWild)) {
            return null;
        }
        // Entries are separated by ";". Empty entries, for example from a trailing ";", are
        // skipped later as blank.
        final String[] ipWilds = ipWild.split(AbstractIpRange.SPLIT_IP);
        List<String> ipWildList = new ArrayList<>();
        Collections.addAll(ipWildList, ipWilds);
        return ipWildsToIpRanges(ipWildList);
    }

    /**
     * 通配组合转网段区间
     *
     * @param ipWilds 通配网段列表
     * @return 长整型网段区间
     */
    public static List<AbstractIpRange> ipWildsToIpRanges(List<String> ipWilds) throws ValidatorException {
        List<AbstractIpRange> ipRanges = new ArrayList<>();
        AbstractIpRange ipRange;
        // Any single invalid entry throws, so the whole list fails rather than returning the valid
        // entries.
        for (String iw : ipWilds) {
            // 去掉前后空格
            iw = iw.trim();
            if (StringUtils.isBlank(iw)) {
                continue;
            }
            // "/" is checked before "-", so an entry containing both goes to the subnet parser and
            // fails validation there.
            if (iw.contains(AbstractIpRange.SPLIT_IP_MASK)) {
                ipRange = subnetToIpRange(iw);
            } else if (iw.contains(AbstractIpRange.SPLIT_IP_RANGE)) {
                ipRange = ipRangeToIpRange(iw);
            } else {
                ipRange = ipToIpRange(iw);
            }
            if (ipRange != null) {
                ipRanges.add(ipRange);
            }
        }
        return ipRanges;
    }

    /**
     * 判断IPv4地址是否在通配网段内
     *
     * @param ip       IPv4地址
     * @param ipRanges 通配网段列表
     * @return 是否在通配网段内
     */
    public static boolean isInRange(String ip, List<AbstractIpRange> ipRanges) {
        // An empty or null range list matches nothing.
        if (CollectionUtil.isCollectionEmpty(ipRanges)) {
            return false;
        }
        long ipLong;
        try {
            // An address that cannot be converted counts as "not in range" instead of raising an
            // error.
            ipLong = IpConvert.ipStringToLong(ip);
        } catch (ValidatorException e) {
            return false;
        }
        // Linear scan: the first range whose inclusive bounds contain the address ends the search.
        for (AbstractIpRange ipRange : ipRanges) {
            if (ipRange.getBeginIpLong() <= ipLong && ipLong <= ipRange.getEndIpLong()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts prefix lengths 1 to 32 only. 0 and non-numeric text, such as a dotted mask, are
     * rejected.
     */
    private static boolean validateMask(String mask) {
        try {
            int maskValue = Integer.parseInt(mask);
            // 检测子网掩码
            return maskValue >= 1 && maskValue <= MASK_LENGTH_32;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 判断IPv4地址是否在通配网段内(单个)
     *
     * @param ip        IPv4地址
     * @param compareIp 参与比较的ip或网段
     * @return 是否在通配网段内
     */
    public static boolean isInRangeSingle(String ip, String compareIp) {
        // Blank comparison text matches nothing.
        if (StringUtil.isTrimStrEmpty(compareIp)) {
            return false;
        }
        try {
            // 只允许配了一条
            long ipLong = IpConvert.ipStringToLong(ip);
            // The whole string is still parsed, so an invalid later entry makes the result false.
            List<AbstractIpRange> transIp = ipWildToIpRanges(compareIp);
            if (CollectionUtil.isCollectionEmpty(transIp)) {
                return false;
            }
            if (transIp.get(0).getBeginIpLong() <= ipLong && ipLong <= transIp.get(0).getEndIpLong()) {
                return true;
            }
        } catch (ValidatorException e) {
            return false;
        }
        return false;
    }
}
