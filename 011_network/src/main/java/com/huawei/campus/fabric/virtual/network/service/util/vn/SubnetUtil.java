/*
 * Converts subnet segments between the database entity, the internal Segment model and the
 * SegmentDto, and supplies the range arithmetic and checks used when segments are planned.
 * getSegment and getSegmentV6 derive a CIDR and gateway from a begin/end address range.
 * sortSegmentMap and sortSegmentV6Map filter segments and order them by begin address, so that
 * validateSortedSegment and validateSortedSegmentV6 can find overlaps by comparing neighbours
 * only. validateVlans rejects repeated VLAN ids. convertSegment also splits a DTO's static user
 * bindings into add and delete lists.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.StaticUserBind;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DhcpMode;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SegmentDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StaticUserBindOperationType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subnet Util
 */
public final class SubnetUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SubnetUtil.class);

    /**
     * Bit width of an IPv4 address; the prefix length is this minus the computed host bits.
     */
    private static final int MASK = 32;

    /**
     * Bit width of an IPv6 address, used the same way for IPv6 prefixes.
     */
    private static final int MASKV6 = 128;

    private SubnetUtil() {
    }

    /**
     * subnet segment entity to segment
     *
     * @param subnetSegmentEntity subnet segment entity
     * @return segment
     */
    public static Segment subnetSegmentEntity2Segment(SubnetSegmentEntity subnetSegmentEntity) {
        Segment segment = new Segment();
        segment.setId(subnetSegmentEntity.getId());
        segment.setName(subnetSegmentEntity.getName());
        segment.setV6Id(subnetSegmentEntity.getV6Id());
        segment.setSeg(subnetSegmentEntity.getSegment());
        segment.setSegV6(subnetSegmentEntity.getSegmentV6());
        segment.setGateway(subnetSegmentEntity.getGateway());
        segment.setGatewayV6(subnetSegmentEntity.getGatewayV6());
        segment.setType(subnetSegmentEntity.getType());
        segment.setVlan(subnetSegmentEntity.getVlan());
        segment.setVlanType(subnetSegmentEntity.getVlanType());
        segment.setDescp(subnetSegmentEntity.getDescp());
        // Begin and end addresses are derived only from a non-empty IPv4 CIDR; IPv6 bounds are not
        // filled here.
        if (StringUtil.isNotEmpty(subnetSegmentEntity.getSegment())) {
            segment.setEndIp(CommonIpUtil.calculateEndIP(subnetSegmentEntity.getSegment()));
            segment.setBeginIp(CommonIpUtil.calculateStartIP(subnetSegmentEntity.getSegment()));
        }
        segment.setDhcpMode(subnetSegmentEntity.getDhcpMode());
        // Arrays.asList wraps the entity's DNS array as a fixed-size list backed by that array, so
        // this list cannot grow.
        segment.setDnsIps(Arrays.asList(subnetSegmentEntity.getDnsIps()));
        segment.setNetworkType(subnetSegmentEntity.getNetworkType());
        return segment;
    }

    /**
     * convert 2 segment dto
     *
     * @param segment segment
     * @return segment dto
     */
    public static SegmentDto convert2SegmentDto(SubnetSegmentEntity segment) {
        // Unlike subnetSegmentEntity2Segment, this also copies the VLAN pool, status and
        // snooping/security switches, and turns the stored failure reason into a readable message.
        SegmentDto segmentDto = new SegmentDto();
        segmentDto.setSegmentId(segment.getId());
        segmentDto.setSegmentv6Id(segment.getV6Id());
        segmentDto.setName(segment.getName());
        segmentDto.setDescription(segment.getDescp());
        segmentDto.setV4Cidr(segment.getSegment());
        segmentDto.setV6Cidr(segment.getSegmentV6());
        segmentDto.setV4Gateway(segment.getGateway());
        segmentDto.setV6Gateway(segment.getGatewayV6());
        segmentDto.setVlan(segment.getVlan());
        segmentDto.setVlanType(segment.getVlanType());
        segmentDto.setVlanPoolName(segment.getVlanPoolName());
        segmentDto.setDhcpMode(segment.getDhcpMode());
        segmentDto.setDnsIps(Arrays.asList(segment.getDnsIps()));
        segmentDto.setStatus(segment.getStatus());
        segmentDto.setDhcpSnoopingEnable(segment.isDhcpSnoopingEnable());
        segmentDto.setMdnsSnoopingEnable(segment.isMdnsSnoopingEnable());
        segmentDto.setNdSnoopingEnable(segment.isNdSnoopingEnable());
        segmentDto.setDaiEnable(segment.isDaiEnable());
        segmentDto.setIpsgEnable(segment.isIpsgEnable());
        segmentDto.setVlanReauthEnable(segment.isVlanReauthEnable());
        segmentDto.setErrorMessage(getErrorMessage(segment.getReason()));
        return segmentDto;
    }

    private static String getErrorMessage(String reason) {
        // An empty reason, or this one code matched case-insensitively, yields an empty message;
        // any other code is resolved through CommonInfoCodeUtil with no arguments.
        if (StringUtil.isStringEmpty(reason)
            || "virtualnetwork.validator.service.to.deploy.0x024d0a12".equalsIgnoreCase(reason)) {
            return "";
        }
        return CommonInfoCodeUtil.getErrorMessage(reason, null);
    }

    /**
     * 计算子网段
     *
     * @param beginIp 起始ip
     * @param endIp 结束ip
     * @return 子网
     */
    public static Segment getSegment(long beginIp, long endIp) {
        Segment segment = new Segment();

        // 计算主机位数
        long size = endIp - beginIp + 1;
        int unmask = 0;
        while (size != 1) {
            size >>= 1;
            unmask++;
        }

        // 子网掩码位数
        int mask = MASK - unmask;
        // Both IDs are fresh random UUIDs, so every call yields a distinct segment, even for the
        // same range.
        segment.setId(UUID.randomUUID().toString());
        segment.setV6Id(UUID.randomUUID().toString());
        segment.setBeginIp(beginIp);
        segment.setEndIp(endIp);
        segment.setSeg(CommonIpUtil.long2Ip(beginIp) + "/" + mask);
        segment.setGateway(CommonIpUtil.long2Ip(beginIp + 1));
        segment.setVlanType(SubnetVlanType.VLANPOOL);
        return segment;
    }

    /**
     * 计算子网段
     *
     * @param beginIp 起始ip
     * @param endIp 结束ip
     * @return 子网
     */
    public static Segment getSegmentV6(BigInteger beginIp, BigInteger endIp) {
        LOGGER.info("getSegmentV6, begin:{}, end:{}", beginIp, endIp);
        Segment segment = new Segment();

        // 计算主机位数
        BigInteger size = endIp.subtract(beginIp);
        int unmask = 0;
        while (!size.equals(BigInteger.ZERO)) {
            size = size.shiftRight(1);
            unmask++;
        }

        segment.setId(UUID.randomUUID().toString());
        segment.setV6Id(UUID.randomUUID().toString());
        segment.setBeginIpV6(beginIp);
        segment.setEndIpV6(endIp);
        segment.setSegV6(CommonIpv6Util.int2ipv6(beginIp) + "/" + (MASKV6 - unmask));
        // The IPv6 gateway is likewise the begin address plus one.
        segment.setGatewayV6(CommonIpv6Util.int2ipv6(beginIp.add(BigInteger.ONE)));
        segment.setVlanType(SubnetVlanType.VLANPOOL);
        return segment;
    }

    /**
     * 按vlan号从小到大排序
     *
     * @param vlans vlan列表
     */
    public static void sortVlan(List<Integer> vlans) {
        // Sorts the caller's list in place in ascending numeric order.
        vlans.sort(Comparator.comparingInt(integer -> integer));
    }

    /**
     * 按ip大小从小到大排序
     *
     * @param segs 子网列表
     */
    public static void sortSegment(List<Segment> segs) {
        // Sorts in place by the IPv4 begin address as a long, so every segment needs beginIp set,
        // as getSegment and subnetSegmentEntity2Segment do.
        segs.sort(Comparator.comparing(Segment::getBeginIp, Long::compare));
    }

    /**
     * 按ip v6 大小从小到大排序
     *
     * @param segs 子网v6列表
     */
    public static void sortSegmentV6(List<Segment> segs) {
        // Same in-place ordering on the BigInteger IPv6 begin address, which getSegmentV6 sets.
        segs.sort(Comparator.comparing(Segment::getBeginIpV6, BigInteger::compareTo));
    }

    /**
     * sortSegmentMap
     *
     * @param segMap segMap
     * @return list
     */
    public static List<Segment> sortSegmentMap(List<Segment> segMap) {
        // Collects into a new list only the segments that have an IPv4 CIDR and sorts that list,
        // leaving the input's order untouched.
        List<Segment> ret = segMap.stream().filter(segment -> StringUtil.isNotEmpty(segment.getSeg()))
            .collect(Collectors.toList());
        sortSegment(ret);
        return ret;
    }

    /**
     * sortSegmentV6Map
     *
     * @param segMap segMap
     * @return list
     */
    public static List<Segment> sortSegmentV6Map(List<Segment> segMap) {
        // Same as sortSegmentMap, but keeps segments with an IPv6 CIDR and sorts them by IPv6
        // begin address.
        List<Segment> ret = segMap.stream().filter(segment -> StringUtil.isNotEmpty(segment.getSegV6()))
            .collect(Collectors.toList());
        sortSegmentV6(ret);
        return ret;
    }

    /**
     * 验证是否存在重叠网段
     *
     * @param segs 已排序好的子网列表
     * @throws ValidatorException 异常
     */
    public static void validateSortedSegment(List<Segment> segs) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(segs)) {
            return;
        }
        for (int index = 1; index < segs.size(); index++) {
            if (segs.get(index).getBeginIp() <= segs.get(index - 1).getEndIp()) {
                // 存在时抛异常，并将重叠网段返回
                throw new ValidatorException("virtualnetwork.validator.ip.segments.conflict.fail.0x014d0122",
                    new String[]{segs.get(index).getStatus() == null
                        ? segs.get(index - 1).getSeg() : segs.get(index).getSeg()});
            }
        }
    }

    /**
     * validateSortedSegmentV6
     *
     * @param segs segs
     * @throws ValidatorException 异常
     */
    public static void validateSortedSegmentV6(List<Segment> segs) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(segs)) {
            return;
        }
        for (int index = 1; index < segs.size(); index++) {
            // Same neighbour check on BigInteger bounds; compareTo <= 0 counts a shared boundary
            // address as an overlap.
            if (segs.get(index).getBeginIpV6().compareTo(segs.get(index - 1).getEndIpV6()) <= 0) {
                // 存在时抛异常，并将重叠网段返回
                throw new ValidatorException("virtualnetwork.validator.ip.segments.conflict.fail.0x014d0122",
                    new String[]{segs.get(index).getStatus() == null
                        ? segs.get(index - 1).getSegV6() : segs.get(index).getSegV6()});
            }
        }
    }

    /**
     * validateVlans
     *
     * @param segs segs
     * @throws ValidatorException 异常
     */
    public static void validateVlans(List<Segment> segs) throws ValidatorException {
        if (segs.isEmpty()) {
            // An empty list logs a warning and passes validation.
            LOGGER.warn("segments is empty.");
            return;
        }
        Set<Integer> confictVlans = new HashSet<>();
        Set<Integer> vlanSet = new HashSet<>();
        // Seeds the set with the first VLAN, so the loop, reading index + 1, checks every later
        // segment against all earlier ones.
        vlanSet.add(segs.get(0).getVlan());
        for (int index = 0; index < segs.size() - 1; index++) {
            if (!vlanSet.contains(segs.get(index + 1).getVlan())) {
                vlanSet.add(segs.get(index + 1).getVlan());
            } else {
                // Each repeated VLAN is recorded once and all are reported in one exception; VLANs
                // 10, 20, 10, 20, 10 give a conflict set of 10 and 20.
                confictVlans.add(segs.get(index + 1).getVlan());
            }
        }
        if (!confictVlans.isEmpty()) {
            throw new ValidatorException("virtualnetwork.validator.vlan.conflict.fail.0x014d0121",
                new String[]{confictVlans.toString()});
        }
    }

    /**
     * getDCNIpv6CidrFormat
     *
     * @param cidr cidr
     * @return string
     */
    public static String getDCNIpv6CidrFormat(String cidr) {
        // Delegates to SubnetCalc, which returns "" for invalid input.
        return SubnetCalc.getDCNIpv6CidrFormat(cidr);
    }

    /**
     * 将segmentDto转换为Segment
     *
     * @param segmentDto segmentDto
     * @param vnId vnId
     * @param tenantId tenantId
     * @return segment
     */
    public static Segment convertSegment(SegmentDto segmentDto, String vnId, String tenantId) {
        Segment segment = new Segment();
        // Keeps IDs supplied in the DTO and generates random UUIDs only when they are empty.
        segment.setId(StringUtil.isStringEmpty(segmentDto.getSegmentId())
            ? UUID.randomUUID().toString()
            : segmentDto.getSegmentId());
        segment.setV6Id(StringUtil.isStringEmpty(segmentDto.getSegmentv6Id())
            ? UUID.randomUUID().toString()
            : segmentDto.getSegmentv6Id());
        segment.setName(segmentDto.getName());
        // A missing DHCP mode becomes NONE and a null description becomes "", so later code never
        // sees null for these two.
        segment.setDhcpMode(segmentDto.getDhcpMode() == null ? DhcpMode.NONE : segmentDto.getDhcpMode());
        segment.setDnsIps(segmentDto.getDnsIps());
        segment.setGateway(segmentDto.getV4Gateway());
        segment.setGatewayV6(segmentDto.getV6Gateway());
        segment.setSeg(segmentDto.getV4Cidr());
        segment.setSegV6(segmentDto.getV6Cidr());
        segment.setVlan(segmentDto.getVlan());
        segment.setDescp(null == segmentDto.getDescription() ? "" : segmentDto.getDescription());
        segment.setVlanType(segmentDto.getVlanType());
        segment.setDhcpSnoopEnable(segmentDto.getDhcpSnoopingEnable());
        segment.setMdnsSnoopingEnable(segmentDto.getMdnsSnoopingEnable());
        segment.setNdSnoopingEnable(segmentDto.getNdSnoopingEnable());
        segment.setDaiEnable(segmentDto.getDaiEnable());
        segment.setIpsgEnable(segmentDto.getIpsgEnable());
        segment.setVlanReauthEnable(segmentDto.getVlanReauthEnable());
        segment.setStatus(segmentDto.getStatus());
        segment.setVlanPoolName(segmentDto.getVlanPoolName());
        // Add entries use the resolved segment ID, which may be the UUID just generated; delete
        // entries use the DTO's segment ID as given.
        segment.setAddList(generateAddList(segmentDto, segment.getId(), vnId, tenantId));
        segment.setDeleteList(generateDeleteList(segmentDto, vnId, tenantId));
        return segment;
    }

    private static List<StaticUserBind> generateAddList(SegmentDto segmentDto, String segmentId, String vnId,
        String tenantId) {
        // Keeps only CREATE bindings. Returns null when the DTO has no bindings at all, but an
        // empty list when bindings exist and none is CREATE.
        if (!CollectionUtil.isCollectionEmpty(segmentDto.getStaticUserBinds())) {
            return segmentDto.getStaticUserBinds().stream()
                .filter(dto -> StaticUserBindOperationType.CREATE == dto.getOperationType())
                .map(dto -> StaticUserBind.initWithDto(dto, segmentId, vnId, tenantId))
                .collect(Collectors.toList());
        }
        return null;
    }

    private static List<StaticUserBind> generateDeleteList(SegmentDto segmentDto, String vnId, String tenantId) {
        // Mirrors generateAddList for REMOVE bindings, with the same null-versus-empty behaviour.
        if (!CollectionUtil.isCollectionEmpty(segmentDto.getStaticUserBinds())) {
            return segmentDto.getStaticUserBinds().stream()
                .filter(dto -> StaticUserBindOperationType.REMOVE == dto.getOperationType())
                .map(dto -> StaticUserBind.initWithDto(dto, segmentDto.getSegmentId(), vnId, tenantId))
                .collect(Collectors.toList());
        }
        return null;
    }
}
