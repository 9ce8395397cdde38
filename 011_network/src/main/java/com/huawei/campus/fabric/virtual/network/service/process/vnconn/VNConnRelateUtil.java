/*
 * Validates the address ranges of virtual-network connections against the subnet segments stored
 * for a virtual network. One path runs when a network's segments change. It finds stored segments
 * that are no longer present and rejects the change if any non-permit connection naming the
 * network as local or peer still uses a range inside a removed segment. Another path checks that a
 * connection's IPv4 and IPv6 local and peer ranges sit inside the stored segments of their
 * networks, comparing start and end addresses from the common IP helpers. checkInsideCidrs instead
 * normalises IPv4 blocks into a nested comparable type and matches them after sorting, and every
 * failure throws ValidatorException with a message key.
 */
package com.huawei.campus.fabric.virtual.network.service.process.vnconn;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNConnectionDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNConnectionEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnection;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.vn.SubnetUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * vn connection 工具类
 *
 */
public enum VNConnRelateUtil {
    /**
     * Single shared instance; every field is static and final, so callers use INSTANCE for each
     * check and no state carries over between calls.
     */
    INSTANCE;
    /**
     * Labels passed into log lines and error arguments to say which side and address family of the
     * connection failed.
     */
    private static final String LOCAL_CIDR = "IPv4 Cidr";
    private static final String PEER_CIDR = "IPv4 Cidr";
    private static final String LOCAL_IPV6_CIDR = "IPv6 Cidr";
    private static final String PEER_IPV6_CIDR = "IPv6 Cidr";
    private static final String PERMIT = "permit";
    /**
     * Bit width of an IPv4 address, used by IPv4Cidr to shift host bits away: the shift is 32
     * minus the prefix length.
     */
    private static final long MASK_LEN = 32L;
    private static final Logger LOGGER = LoggerFactory.getLogger(VNConnRelateUtil.class);

    /**
     * 校验子网下面是否有vn connection存在.
     * 有的话，不能将子网对应的cidr删除
     *
     * @param gid gid
     * @param vn vn
     * @exception BaseException 输入参数无效.
     */
    public void checkSubnets(String gid, VirtualNetWork vn) throws BaseException {
        VNConnectionDao vncDao = new VNConnectionDao(gid);
        List<String> cidrs = new ArrayList<>();
        List<String> ipv6Cidrs = new ArrayList<>();
        // 数据库中的subnet
        SubnetSegmentDao segmentDao = new SubnetSegmentDao(gid);
        // Stored segments for this vn, which are compared against the segments carried by the
        // incoming vn.
        List<SubnetSegmentEntity> segments = segmentDao.findByStatus(vn.getVnId(), null);
        // Keys the stored segments by id so they can be matched with the incoming segment map;
        // Collectors.toMap throws IllegalStateException if two stored segments share an id.
        Map<String, Segment> deployedSegments =
            segments.stream().map(SubnetUtil::subnetSegmentEntity2Segment).collect(Collectors.toMap(
                Segment::getId, segment -> segment));
        ArrayList<Segment> deletedSegment = new ArrayList<>();

        // 计算删除了哪些网段
        deployedSegments.forEach((key, value) -> {
            // A stored id that is absent from the incoming map means the segment is being removed;
            // for example, stored ids A and B with incoming A only puts B in deletedSegment.
            Segment segment = vn.getSubnet().getSegments().get(key);
            if (null == segment) {
                deletedSegment.add(value);
            }
        });

        // 收集被删除网段的cidr
        deletedSegment.forEach(segment -> {
            // A segment may carry only an IPv4 range, only an IPv6 range, or both, so each is
            // collected separately and nulls are skipped.
            if (null != segment.getSeg()) {
                cidrs.add(segment.getSeg());
            }
            if (null != segment.getSegV6()) {
                ipv6Cidrs.add(segment.getSegV6());
            }
        });
        // 指定deleting网段是否被作为本端地址
        List<VNConnectionEntity> vncs = vncDao.queryByLocalVnId(vn.getVnId());
        for (VNConnectionEntity input : vncs) {
            checkIsPermit(cidrs, ipv6Cidrs, input);
        }

        // 指定deleting网段是否作为对端地址
        vncs = vncDao.queryByPeerVnId(vn.getVnId());
        for (VNConnectionEntity input : vncs) {
            checkIspermit2(cidrs, ipv6Cidrs, input);
        }
    }

    /**
     * 校验vn connection cidr是否在vn网段内.
     *
     * @param gid gid
     * @param input vn connection entity.
     * @exception BaseException 输入参数无效.
     */
    public void checkCidrInVnSegment(String gid, VNConnection input) throws BaseException {
        // Each queryByVnId call reads the segments again, once per side and address family. IPv4
        // checks run first, so an IPv4 failure throws before any IPv6 range is looked at.
        SubnetSegmentDao subnetDto = new SubnetSegmentDao(gid);
        // SubnetSegments
        List<String> localDBCidrs = getCidrsFromSubnets(subnetDto.queryByVnId(input.getLocalVnId()));
        // 校验local cidr
        checkInsideIpv4Cidrs(input.getLocalCidr(), localDBCidrs, LOCAL_CIDR);

        // 校验peer cidr
        List<String> peerDBCidrs = getCidrsFromSubnets(subnetDto.queryByVnId(input.getPeerVnId()));
        checkInsideIpv4Cidrs(input.getPeerCidr(), peerDBCidrs, PEER_CIDR);

        // SubnetSegmentsV6
        List<String> localDBIPv6CIdrs = getIpv6CidrsFromSubnets(subnetDto.queryByVnId(input.getLocalVnId()));
        // 校验ipv6 local cidr
        checkInsideIpv6Cidrs(input.getLocalIPv6Cidr(), localDBIPv6CIdrs, LOCAL_IPV6_CIDR);

        // 校验ipv6 peer cidr
        List<String> peerDBIPv6Cidrs = getIpv6CidrsFromSubnets(subnetDto.queryByVnId(input.getPeerVnId()));
        checkInsideIpv6Cidrs(input.getPeerIPv6Cidr(), peerDBIPv6Cidrs, PEER_IPV6_CIDR);

    }

    /**
     * 检验本端或者对端地址输入.
     *
     * @param input input
     * @param database database
     * @exception BaseException 输入参数无效.
     */
    public void checkInsideIpv4Cidrs(List<String> input, List<String> database, String message)
            throws BaseException {
        // An empty input or an empty set of stored ranges skips the check, so a connection with no
        // IPv4 ranges, or a vn without IPv4 segments, passes.
        if (CollectionUtil.isCollectionEmpty(input) || CollectionUtil.isCollectionEmpty(database)) {
            LOGGER.info("not include ipv4, no need to check");
            return;
        }

        // 本身是否重合
        if (CommonIpUtil.isCidrsOverlap(input)) {
            LOGGER.error("The input cidr have overlap cidr");
            throw new ValidatorException("virtualnetwork.validator.ipv4.cidr.invalid.or.overlap.0x024d0a41");
        }

        // 检查是否包含
        int flag = checkIncludeIpv4(input, database);
        if (flag == input.size()) {
            return;
        }
        LOGGER.error("Check vn connection fail. {} error, cidr {} not in subnets", message, input);
        throw new ValidatorException("virtualnetwork.validator.ipv4.cidr.invalid.or.overlap.0x024d0a41");
    }

    /**
     * 检验本端输入.
     *
     * @param input input
     * @param database database
     * @return 被database包含的输入cidr个数
     */
    private int checkIncludeIpv4(List<String> input, List<String> database) {
        // Counts how many input ranges fall fully inside at least one stored range, comparing
        // inclusive start and end addresses as longs. The break stops a range from being counted
        // twice when stored ranges overlap, so the count never exceeds input.size(). Callers read
        // the count both ways: all contained for validation, none contained for deletion checks.
        int flag = 0;
        for (String cidr : input) {
            long start = CommonIpUtil.calculateStartIP(cidr);
            long end = CommonIpUtil.calculateEndIP(cidr);
            for (String cidrDB : database) {
                long startDB = CommonIpUtil.calculateStartIP(cidrDB);
                long endDB = CommonIpUtil.calculateEndIP(cidrDB);
                // cidr包含：allowed
                if (start >= startDB && end <= endDB) {
                    flag++;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 检验本端或者对端地址.
     *
     * @param input input
     * @param database database
     * @exception BaseException 输入参数无效.
     */
    public void checkInsideIpv6Cidrs(List<String> input, List<String> database, String message)
            throws BaseException {
        // Same flow as the IPv4 check, except that the input is not tested for overlap within
        // itself.
        if (CollectionUtil.isCollectionEmpty(input) || CollectionUtil.isCollectionEmpty(database)) {
            LOGGER.info("not include ipv6, no need to check");
            return;
        }

        // A count equal to input.size() means every IPv6 input range is inside some stored range.
        int flag = checkIncludeIpv6(input, database);
        if (flag == input.size()) {
            return;
        }
        LOGGER.error("Check vn connection fail. {} error, cidr {} not in subnets", message, input);
        throw new ValidatorException("virtualnetwork.validator.ipv6.cidr.invalid.or.overlap.0x024d0a42");
    }

    /**
     * 检验本端输入.
     *
     * @param input input
     * @param database database
     * @return 被database包含的输入cidr个数
     */
    private int checkIncludeIpv6(List<String> input, List<String> database) {
        // IPv6 counterpart of checkIncludeIpv4, using BigInteger bounds because a 128-bit address
        // does not fit in a long; it logs each input and stored range at info level while
        // comparing.
        int flag = 0;
        for (String cidr : input) {
            LOGGER.info("cidr input id :{}", cidr);
            BigInteger start = CommonIpv6Util.calculateStartIPV6(cidr);
            BigInteger end = CommonIpv6Util.calculateEndIPV6(cidr);
            for (String cidrDB : database) {
                LOGGER.info("vnc : cidr database is :{}", cidrDB);
                BigInteger startDB = CommonIpv6Util.calculateStartIPV6(cidrDB);
                BigInteger endDB = CommonIpv6Util.calculateEndIPV6(cidrDB);
                // Cidr包含：allowed
                if (start.compareTo(startDB) >= 0 && end.compareTo(endDB) <= 0) {
                    flag++;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 检验本端或者对端地址.
     *
     * @param input input
     * @param database database
     * @param message message
     * @param checkEqual 是否是检查输入和数据库的相等的情况下，如果相等是否忽略
     * @exception BaseException 输入参数无效.
     */
    public void checkInsideCidrs(List<String> input, List<String> database, String message, boolean checkEqual)
        throws BaseException {
        // A null input is treated as empty and passes. database must be non-null because it is
        // iterated directly. Any string that CommonIpUtil.isCidr rejects, on either side, throws
        // before any comparison is made.
        List<IPv4Cidr> inputIPv4 = new ArrayList<>();
        if (null != input) {
            for (String cidr : input) {
                if (CommonIpUtil.isCidr(cidr)) {
                    inputIPv4
                            .add(
                                    new IPv4Cidr(
                                            CommonIpUtil.calculateStartIP(cidr),
                                            CommonIpUtil.calculateMask(cidr)));
                } else {
                    LOGGER.error("Check vn connection fail.{} error, wrong cidr {} ", message, cidr);
                    throw new ValidatorException(
                            "publicinfocode.input.para.invalid.validator.0x00c80035", Locale.US,
                            new String[]{message});
                }
            }
        }
        List<IPv4Cidr> dbIPv4 = new ArrayList<>();
        for (String dbCidr : database) {
            if (CommonIpUtil.isCidr(dbCidr)) {
                dbIPv4.add(
                        new IPv4Cidr(
                                CommonIpUtil.calculateStartIP(dbCidr),
                                CommonIpUtil.calculateMask(dbCidr)));
            } else {
                LOGGER.error("Check vn database connection fail. {} error, wrong cidr {} ", message, dbCidr);
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", Locale.US,
                        new String[]{message});
            }
        }

        // Sorting both lists by network address, with longer prefixes first on ties, lets the
        // matching loop below walk each list once.
        Collections.sort(inputIPv4);
        Collections.sort(dbIPv4);

        int i = 0;
        int j = 0;
        while ((i < inputIPv4.size()) && (j < dbIPv4.size())) {
            IPv4Cidr xal = inputIPv4.get(i);
            IPv4Cidr yal = dbIPv4.get(j);
            // With checkEqual true, a match needs the same network and prefix length; otherwise
            // the input block must lie inside the stored one.
            boolean check = checkEqual ? xal.equals(yal) : xal.inside(yal);
            if (check) {
                i++;
            } else {
                j++;
            }
        }

        // The stored blocks ran out first, so the input blocks from position i onward were not
        // matched; only the first of them is logged.
        if (i < inputIPv4.size()) {
            LOGGER.error(
                    "Check vn connection fail. " + message + " error, cidr {} not in subnets", inputIPv4.get(i));
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", Locale.US,
                    new String[]{message});
        }
    }

    /**
     * 检验本端或者对端地址.
     *
     * @param subnets subnets
     * @return cidr list
     */
    public List<String> getCidrsFromSubnets(List<SubnetSegmentEntity> subnets) {
        // Collects each segment's IPv4 range and skips segments that have only an IPv6 range; an
        // empty subnet list gives an empty result, which the callers treat as nothing to check.
        List<String> result = new ArrayList<>();
        for (SubnetSegmentEntity entity : subnets) {
            if (null != entity.getSegment()) {
                result.add(entity.getSegment());
            }
        }
        return result;
    }

    /**
     * 检验本端ipv6的地址.
     *
     * @param subnets subnets
     * @return get ipv6 cidr list
     */
    public List<String> getIpv6CidrsFromSubnets(List<SubnetSegmentEntity> subnets) {
        // Collects each segment's IPv6 range and skips segments that have only an IPv4 range.
        List<String> result = new ArrayList<>();
        for (SubnetSegmentEntity entity : subnets) {
            if (null != entity.getSegmentV6()) {
                result.add(entity.getSegmentV6());
            }
        }
        return result;
    }

    /**
     * IPv4 block held as a network address and a prefix length, both as longs, so shifts of up to
     * 32 bits stay in range.
     */
    private static class IPv4Cidr implements Comparable<IPv4Cidr> {
        private final long ip;
        private final long mask;

        IPv4Cidr(long ip, long mask) {
            this.ip = ip >> (MASK_LEN - mask) << (MASK_LEN - mask);
            this.mask = mask;
        }

        private boolean inside(IPv4Cidr ipv4) {
            // A block with a shorter prefix is larger than the other and cannot lie inside it.
            if (mask < ipv4.mask) {
                return false;
            }
            Long ip1 = ip >> (MASK_LEN - ipv4.mask) << (MASK_LEN - ipv4.mask);
            return ip1.equals(ipv4.ip);
        }

        @Override
        public int compareTo(IPv4Cidr ipv4) {
            // Compares the network addresses. When they are equal, the
            // block with the larger mask sorts first.
            Long ip1 = ip;
            Long ip2 = ipv4.ip;
            if (ip1.equals(ip2)) {
                return Long.compare(ipv4.mask, mask);
            }
            return ip1.compareTo(ip2);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            IPv4Cidr iPv4Cidr = (IPv4Cidr) obj;
            return ip == iPv4Cidr.ip && mask == iPv4Cidr.mask;
        }

        @Override
        public int hashCode() {
            return Objects.hash(ip, mask);
        }

        @Override
        public String toString() {
            // Converts the network address back to dotted form so the failure log is readable.
            return "{" + "ip=" + CommonIpUtil.long2Ip(ip) + ", mask=" + mask + '}';
        }
    }

    /**
     * 区分vn中的对端网段.
     * cidrs子网网段
     * ipv6Cidrs ipv6子网网段
     * input
     * @exception ValidatorException 删除的网段被vn connection使用.
     */
    private void checkIspermit2(List<String> cidrs, List<String> ipv6Cidrs, VNConnectionEntity input)
        throws ValidatorException {
        // Connections whose default action is permit are not checked. For the rest, a peer range
        // inside any removed segment blocks the removal, with IPv4 checked before IPv6.
        if (!input.getDefaultAction().equals(PERMIT)) {
            if (!checkVNIncIPv4Cidr(input.getPeerCidrAsList(), cidrs)) {
                LOGGER.info("ipv4: vn deleting cidr include vnc cidr");
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
            }
            if (!checkVnIncIPv6Cidr(input.getPeerIpv6CidrList(), ipv6Cidrs)) {
                LOGGER.info("ipv6: vn deleting cidr include vnc cidr");
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
            }
        }
    }

    /**
     * 区分vn中的本端网段.
     * cidrs子网网段
     * ipv6Cidrs ipv6子网网段
     * input
     * @exception ValidatorException 删除的网段被vn connection使用.
     */
    private void checkIsPermit(List<String> cidrs, List<String> ipv6Cidrs, VNConnectionEntity input)
        throws ValidatorException {
        // Same rule as for the peer side, but applied to the connection's local ranges.
        if (!input.getDefaultAction().equals(PERMIT)) {
            if (!checkVNIncIPv4Cidr(input.getLocalCidrAsList(), cidrs)) {
                LOGGER.info("ipv4: vn deleting cidr include vnc cidr");
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
            }
            if (!checkVnIncIPv6Cidr(input.getLocalIpv6CidrList(), ipv6Cidrs)) {
                LOGGER.info("ipv6: vn deleting cidr include vnc cidr");
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
            }
        }
    }

    /**
     * vnc cidr in vn cidr.
     *
     * vnc cidr in vn cidr or not in vn cidr.
     *
     * @param vncCidr vncCidr
     * @param vnCidr vnCidr
     */
    private boolean checkVNIncIPv4Cidr(List<String> vncCidr, List<String> vnCidr) {
        if (CollectionUtil.isCollectionEmpty(vncCidr) || CollectionUtil.isCollectionEmpty(vnCidr)) {
            return true;
        }
        int flag = checkIncludeIpv4(vncCidr, vnCidr);
        return flag == 0;
    }

    /**
     * vnc ipv6 cidr in vn ipv6 cidr.
     *
     * vnc ipv6 cidr in vn ipv6 cidr or not in vn ipv6 cidr.
     *
     * @param vncCidr vncCidr
     * @param vnCidr vnCidr
     */
    private boolean checkVnIncIPv6Cidr(List<String> vncCidr, List<String> vnCidr) {
        // IPv6 counterpart with the same empty-list and none-contained rules, built on
        // checkIncludeIpv6.
        if (CollectionUtil.isCollectionEmpty(vncCidr) || CollectionUtil.isCollectionEmpty(vnCidr)) {
            return true;
        }
        int flag = checkIncludeIpv6(vncCidr, vnCidr);
        return flag == 0;
    }
}
