package com.huawei.campus.accesscommon.cbb.util.ip;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * network Ipv6 Ranges Utility Class
 */
public final class Ipv6RangeUtil {
    private static final Logger LOG = LoggerFactory.getLogger(Ipv6RangeUtil.class);

    private static final int NUM_2 = 2;
    private static final int NUM_128 = 128;

    private Ipv6RangeUtil() {
    }

    /**
     * Check whether IPv6 is in the IPv6 domain.
     *
     * @param ipv6 ipv6
     * @param ipv6Ranges List<AbstractIpv6Range>
     * @return true or false
     */
    public static boolean isInRangev6(String ipv6, List<AbstractIpv6Range> ipv6Ranges) {
        // A null or empty range list never contains anything, so the address is not parsed.
        if (CollectionUtil.isCollectionEmpty(ipv6Ranges)) {
            return false;
        }
        BigInteger ipv6Number = IpConvert.ipv6ToNumber(ipv6);
        for (AbstractIpv6Range ipv6Range : ipv6Ranges) {
            // Both bounds are inclusive, so the first and last addresses of a range match.
            if (ipv6Number.compareTo(ipv6Range.getBeginIpv6Number()) >= 0
                && ipv6Range.getEndIpv6BigNumber().compareTo(ipv6Number) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * IPv6 Subnet to Ipv6Range
     *
     * @param subnet String
     * @throws ValidatorException ValidatorException
     * @return AbstractIpRange
     */
    public static AbstractIpv6Range ipv6SubnetToIpv6Range(String subnet) throws ValidatorException {
        // Blank input returns null rather than throwing. The list builders skip such nulls.
        if (StringUtil.isTrimStrEmpty(subnet)) {
            LOG.error("Ipv6 Subnet is null. ");
            return null;
        }
        String[] subnets = subnet.split("/");
        // Exactly one "/" is accepted, and both the address and the prefix length must validate
        // before parsing.
        if (subnets.length == NUM_2
            && IpConvert.validateIpv6(subnets[0]) && IpConvert.validateMaskIpv6(subnets[1])) {
            AbstractIpv6Range ipv6Range = new AbstractIpv6Range();
            String network = subnets[0];
            int mask = Integer.parseInt(subnets[1]);
            // Clears the low (128 - mask) host bits by shifting right and back left. For
            // 2001:db8::1234/120 the begin is 2001:db8::1200, and mask 128 leaves the address
            // unchanged.
            BigInteger beginIpv6Number = IpConvert.ipv6ToNumber(network).shiftRight(NUM_128 - mask).shiftLeft(
                NUM_128 - mask);
            // The end is begin + 2^(128 - mask) - 1. For /120 that is begin + 255, giving
            // 2001:db8::12ff. Mask 0 spans 0 to 2^128 - 1.
            BigInteger endIpv6Number = beginIpv6Number.add(
                BigInteger.ONE.shiftLeft(NUM_128 - mask)).subtract(BigInteger.ONE);
            ipv6Range.setBeginIpv6Number(beginIpv6Number);
            ipv6Range.setEndIpv6BigNumber(endIpv6Number);
            return ipv6Range;
        } else {
            // IPv6 Subnet is not correct
            throw new ValidatorException("cbb.core.validator.e0029");
        }
    }

    /**
     * IPv6 to Ipv6Range
     *
     * @param terminalIpv6 String
     * @throws ValidatorException ValidatorException
     * @return AbstractIpRange
     */
    public static AbstractIpv6Range ipv6ToIpv6Range(String terminalIpv6) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(terminalIpv6)) {
            LOG.error("TerminalIpv6 is empty.");
            return null;
        }

        if (!IpConvert.validateIpv6(terminalIpv6)) {
            // IPv6 address is not correct
            throw new ValidatorException("cbb.core.validator.e0029");
        }

        AbstractIpv6Range ipv6Range = new AbstractIpv6Range();
        // A single address is stored as a range whose begin and end are the same.
        ipv6Range.setBeginIpv6(terminalIpv6);
        ipv6Range.setEndIpv6(terminalIpv6);
        return ipv6Range;
    }

    /**
     * Ipv6 Wild To IpRanges
     *
     * @param terminalIpv6List String
     * @throws ValidatorException ValidatorException
     * @return AbstractIpRange
     */
    public static List<AbstractIpv6Range> ipv6WildToIpRanges(String terminalIpv6List) throws ValidatorException {
        List<AbstractIpv6Range> ipv6RangeList = new ArrayList<>();
        if (StringUtil.isTrimStrEmpty(terminalIpv6List)) {
            return ipv6RangeList;
        }

        // Entries are ";"-separated. Blank entries return null and are dropped, so "a;;b" yields
        // two ranges.
        for (String terminalIpv6 : terminalIpv6List.split(";")) {
            AbstractIpv6Range ipv6Range = ipv6ToIpRange(terminalIpv6);
            if (ipv6Range != null) {
                ipv6RangeList.add(ipv6Range);
            }
        }
        return ipv6RangeList;
    }

    /**
     * Traversing IPv6 Set, Conversion IPv6 Network Segment
     *
     * @param terminalIpv6List List<String>
     * @return  List<AbstractIpv6Range>
     * @throws ValidatorException validator exception
     */
    public static List<AbstractIpv6Range> ipv6WildToIpRanges(List<String> terminalIpv6List)
        throws ValidatorException {
        if (CollectionUtils.isEmpty(terminalIpv6List)) {
            // Collections.emptyList() cannot be modified. The String overload returns a new
            // ArrayList instead.
            return Collections.emptyList();
        }
        List<AbstractIpv6Range> ipv6RangeList = new ArrayList<>();
        for (String terminalIpv6 : terminalIpv6List) {
            AbstractIpv6Range ipv6Range = ipv6ToIpRange(terminalIpv6);
            if (ipv6Range == null) {
                continue;
            }
            ipv6RangeList.add(ipv6Range);
        }
        return ipv6RangeList;
    }

    /**
     * Ipv6 Wild To IpRanges
     *
     * @param terminalIpv6 String
     * @throws ValidatorException ValidatorException
     * @return AbstractIpRange
     */
    private static AbstractIpv6Range ipv6ToIpRange(String terminalIpv6) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(terminalIpv6)) {
            return null;
        }
        // "/" is tested before "-", so an entry containing both is parsed as a subnet.
        if (terminalIpv6.contains("/")) {
            return ipv6SubnetToIpv6Range(terminalIpv6);
        } else if (terminalIpv6.contains("-")) {
            return ipRangeToIpRange(terminalIpv6);
        } else {
            // Single IPv6
            return ipv6ToIpv6Range(terminalIpv6);
        }
    }

    /**
     * Determine whether the IPv6 range overlaps
     *
     * @param range1 AbstractIpv6Range
     * @param range2 AbstractIpv6Range
     * @return  {@code true} True, {@code false} False
     */
    public static boolean isIpv6Overlap(AbstractIpv6Range range1, AbstractIpv6Range range2) {
        if (range1 == null || range2 == null) {
            return false;
        }

        // Both ranges are closed intervals. Ranges that only share an endpoint count as
        // overlapping.
        return (range1.getEndIpv6BigNumber().compareTo(range2.getBeginIpv6Number()) >= 0
            && (range1.getBeginIpv6Number().compareTo(range2.getEndIpv6BigNumber()) <= 0));
    }

    /**
     * Determine whether two IPv6 network segment sets overlap
     *
     * @param rangeList1 List<AbstractIpv6Range>
     * @param rangeList2 List<AbstractIpv6Range>
     * @return  {@code true} True, {@code false} False
     */
    public static boolean isIpv6Overlaps(List<AbstractIpv6Range> rangeList1, List<AbstractIpv6Range> rangeList2) {
        // If either list is empty there is nothing to compare, so the result is false.
        if (CollectionUtil.isCollectionEmpty(rangeList1) || CollectionUtil.isCollectionEmpty(rangeList2)) {
            return false;
        }

        for (AbstractIpv6Range range1 : rangeList1) {
            for (AbstractIpv6Range range2 : rangeList2) {
                if (isIpv6Overlap(range1, range2)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Convert an IPv6 range to a structure object.
     *
     * @param ipRange ip range like s:d:f::aa-s:d:f::ff
     * @return AbstractIpRange
     * @throws ValidatorException ValidatorException
     */
    public static AbstractIpv6Range ipRangeToIpRange(String ipRange) throws ValidatorException {
        if (StringUtil.isStringEmpty(ipRange)) {
            return null;
        }
        // Spaces are removed before splitting, so "a - b" is accepted. More than one "-" gives
        // more than two parts and is rejected.
        String[] ips = ipRange.replace(" ", "").split("-");
        if (ips.length != NUM_2 || !IpConvert.validateIpv6(ips[0]) || !IpConvert.validateIpv6(ips[1])) {
            throw new ValidatorException("cbb.core.validator.e0029");
        }

        // BigInteger.compareTo returns only -1, 0 or 1, so this rejects only begin > end. An equal
        // begin and end is a valid one-address range.
        if (1 == IpConvert.ipv6ToNumber(ips[0]).compareTo(IpConvert.ipv6ToNumber(ips[1]))) {
            // Begin IPv6 is greater than end IPv6
            throw new ValidatorException("cbb.core.validator.e0029");
        }

        AbstractIpv6Range abstractIpRange = new AbstractIpv6Range();
        abstractIpRange.setBeginIpv6(ips[0].trim());
        abstractIpRange.setEndIpv6(ips[1].trim());
        return abstractIpRange;
    }
}
