/*
 * Serves a tenant's logical-subnet address resources. Allocation hands the request to an allocator
 * built over a holder that wraps it. The two address queries read the tenant's stored subnet
 * segments and turn each CIDR string into numeric first and last addresses. They sort these
 * ascending and fold runs of back-to-back segments into IpRes ranges, with IPv4 held as longs and
 * IPv6 as BigIntegers. The access-VLAN query keeps the subnets allowed by the caller's VN rights,
 * splits them into VLAN-pool and single dynamic-VLAN groups, and converts each group using the
 * tenant's virtual networks keyed by id.
 */
package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.api.ISubnetAllocateService;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.IpRes;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Subnet;
import com.huawei.campus.fabric.virtual.network.service.action.vn.resallocator.AutoSegmentAllocator;
import com.huawei.campus.fabric.virtual.network.service.action.vn.resallocator.VNResHolder;
import com.huawei.campus.fabric.virtual.network.service.util.vn.SubnetUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.AccessVlan;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

// 接口作用 逻辑子网资源分配
/**
 * Subnet Allocate Service Impl
 *
 */
@Service
public class SubnetAllocateServiceImpl implements ISubnetAllocateService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SubnetAllocateServiceImpl.class);

    @Override
    public Subnet allocateSubnet(Subnet subnet) throws BaseException {
        try {
            // The method returns the same Subnet it received, so the caller sees allocation
            // results only as far as the allocator writes them into this object through the
            // holder.
            VNResHolder vnResHolder = new VNResHolder(subnet);

            AutoSegmentAllocator autoSegmentAllocator = new AutoSegmentAllocator(vnResHolder);
            autoSegmentAllocator.allocate();
        } catch (InterruptedException | ExecutionException exception) {
            LOGGER.error("allocateSubnet fail.", exception);
            // Only interruption and execution failures are logged and converted here; a
            // BaseException raised by the allocator passes through unchanged.
            throw CommonInfoCodeUtil.conversionToBaseException(exception);
        }

        return subnet;
    }

    @Override
    public Subnet queryAllocatedSubnet(String tenantId, IPType ipType) throws BaseException {
        // Both branches read the same segment entities. Each entity has separate IPv4 and IPv6
        // segment fields, and each branch reads only its own field.
        List<SubnetSegmentEntity> segmentEntitys = new SubnetSegmentDao().queryByIds(null, tenantId);
        Subnet subnet = new Subnet();
        // Any ipType other than IPV4, including null, takes the IPv6 path.
        if (IPType.IPV4.equals(ipType)) {
            subnet.setIpRess(queryAllocatedSegs(segmentEntitys));
        } else {
            subnet.setIpRess(queryAllocatedSegV6s(segmentEntitys));
        }
        return subnet;
    }

    /**
     * 根据租户下可用的逻辑子网IPV4已分配网段查询
     *
     * @param segmentEntitys segmentEntitys。
     * @return 获取到的网段集合。
     * @throws DataAccessException DataAccessException。
     */
    private List<IpRes> queryAllocatedSegs(List<SubnetSegmentEntity> segmentEntitys) throws DataAccessException {
        List<IpRes> ipRess = new ArrayList<>();

        // segmentEntitys为空直接返回空对象
        if (CollectionUtil.isCollectionEmpty(segmentEntitys)) {
            return ipRess;
        }

        List<Segment> segments = new ArrayList<>();
        for (SubnetSegmentEntity subnetSegmentEntity : segmentEntitys) {
            // Entities without an IPv4 segment (for example, IPv6-only subnets) are skipped, so
            // they never enter the merge.
            if (StringUtil.isStringEmpty(subnetSegmentEntity.getSegment())) {
                continue;
            }
            Segment segment = new Segment();
            // The begin and end values are numeric addresses. Sorting and the adjacency test
            // compare them directly, while seg keeps the original CIDR text.
            segment.setBeginIp(CommonIpUtil.calculateStartIP(subnetSegmentEntity.getSegment()));
            segment.setEndIp(CommonIpUtil.calculateEndIP(subnetSegmentEntity.getSegment()));
            segment.setSeg(subnetSegmentEntity.getSegment());
            segments.add(segment);
        }
        // This returns early when entities exist but none carries an IPv4 segment.
        if (CollectionUtil.isCollectionEmpty(segments)) {
            return ipRess;
        }
        // 小到大排序
        SubnetUtil.sortSegment(segments);
        // 将已分配的网段合并转换为IP段
        return queryAllocatedSegsHelper(ipRess, segments);
    }

    private List<IpRes> queryAllocatedSegsHelper(List<IpRes> ipRess, List<Segment> segments) {
        // 将已分配的网段合并转换为IP段
        long begin = 0L;
        long end = 0L;
        for (Segment segment : segments) {
            if (begin == 0 && end == 0) {
                begin = segment.getBeginIp();
                end = segment.getEndIp();
            } else {
                // Only a difference of exactly 1 counts as adjacent. Overlapping or duplicate
                // segments give a difference of 0 or less, so they start a new range instead of
                // merging.
                if (segment.getBeginIp() - end == 1) {
                    end = segment.getEndIp();
                } else {
                    // The open range is emitted before the current segment replaces it, so ranges
                    // come out in ascending order.
                    IpRes ipRes = new IpRes();
                    ipRes.setBeginIp(CommonIpUtil.long2Ip(begin));
                    ipRes.setEndIp(CommonIpUtil.long2Ip(end));
                    ipRess.add(ipRes);

                    begin = segment.getBeginIp();
                    end = segment.getEndIp();
                }
            }
        }

        // The loop emits a range only when a gap follows it, so the last open range is flushed
        // here.
        if (begin != 0 || end != 0) {
            IpRes ipRes = new IpRes();
            ipRes.setBeginIp(CommonIpUtil.long2Ip(begin));
            ipRes.setEndIp(CommonIpUtil.long2Ip(end));
            ipRess.add(ipRes);
        }
        return ipRess;
    }

    /**
     * 根据租户下可用的逻辑子网IPV6已分配网段查询
     *
     * @param segmentEntitys segmentEntitys。
     * @return 获取到的网段集合。
     * @throws DataAccessException DataAccessException。
     */
    private List<IpRes> queryAllocatedSegV6s(List<SubnetSegmentEntity> segmentEntitys) throws DataAccessException {
        List<IpRes> ipRess = new ArrayList<>();

        // segmentEntitys为空直接返回空对象
        if (CollectionUtil.isCollectionEmpty(segmentEntitys)) {
            return ipRess;
        }

        List<Segment> segments = new ArrayList<>();
        // The helper fills the list in place and skips entities with no IPv6 segment.
        queryAllocatedSegV6sHelper(segmentEntitys, segments);
        if (CollectionUtil.isCollectionEmpty(segments)) {
            return ipRess;
        }
        // 小到大排序
        SubnetUtil.sortSegmentV6(segments);

        // 将已分配的网段合并转换为IP段
        BigInteger begin = BigInteger.ZERO;
        BigInteger end = BigInteger.ZERO;
        for (Segment segment : segments) {
            // Both bounds at zero act as the "no open range" marker, the same way the IPv4 merge
            // uses 0L.
            if (BigInteger.ZERO.equals(begin) && BigInteger.ZERO.equals(end)) {
                begin = segment.getBeginIpV6();
                end = segment.getEndIpV6();
            } else {
                // Adjacent means the next begin minus the current end equals exactly one. Equal or
                // overlapping bounds do not merge.
                if (BigInteger.ONE.equals(segment.getBeginIpV6().subtract((end)))) {
                    end = segment.getEndIpV6();
                } else {
                    IpRes ipRes = new IpRes();
                    ipRes.setBeginIpV6(CommonIpv6Util.int2ipv6(begin));
                    ipRes.setEndIpV6(CommonIpv6Util.int2ipv6(end));
                    ipRess.add(ipRes);
                    begin = segment.getBeginIpV6();
                    end = segment.getEndIpV6();
                }
            }
        }

        // The final open range is never emitted inside the loop, so it is added here.
        if (!BigInteger.ZERO.equals(begin) || !BigInteger.ZERO.equals(end)) {
            IpRes ipRes = new IpRes();
            ipRes.setBeginIpV6(CommonIpv6Util.int2ipv6(begin));
            ipRes.setEndIpV6(CommonIpv6Util.int2ipv6(end));
            ipRess.add(ipRes);
        }
        return ipRess;
    }

    /**
     * Parses each non-empty IPv6 segment into BigInteger first and last addresses and appends it
     * to the caller's list, keeping the CIDR text in seg.
     */
    private void queryAllocatedSegV6sHelper(List<SubnetSegmentEntity> segmentEntitys, List<Segment> segments) {
        for (SubnetSegmentEntity subnetSegmentEntity : segmentEntitys) {
            if (StringUtil.isStringEmpty(subnetSegmentEntity.getSegmentV6())) {
                continue;
            }
            Segment segment = new Segment();
            segment.setBeginIpV6(CommonIpv6Util.calculateStartIPV6(subnetSegmentEntity.getSegmentV6()));
            segment.setEndIpV6(CommonIpv6Util.calculateEndIPV6(subnetSegmentEntity.getSegmentV6()));
            segment.setSeg(subnetSegmentEntity.getSegmentV6());
            segments.add(segment);
        }
    }

    /**
     * query access vlan
     *
     * @param tenantId Tenant Id
     * @param vnRights virtual network rights
     * @return List of AccessVlan
     */
    @Override
    public List<AccessVlan> queryAccessVlanInfo(String tenantId, List<String> vnRights) throws BaseException {
        LOGGER.info("query access vlan by tenantid {}", tenantId);
        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao();

        // 1.查询租户下所有子网
        List<SubnetSegmentEntity> subsInTenant = subnetSegmentDao.findByTenantId(tenantId);

        // 2.按VN权限筛选出VLAN池及动态VLAN的子网
        List<SubnetSegmentEntity> subsWithSingleVlan = new ArrayList<>();
        List<SubnetSegmentEntity> subsWithVlanPool = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(vnRights)) { // 无VN权限时不筛选任何子网
            // An "All Resources" entry admits every subnet of the tenant. Otherwise a subnet is
            // kept only if its virtual network id is listed in vnRights.
            subsInTenant.stream()
                .filter(
                    subs -> (vnRights.contains("All Resources"))
                        || ((!vnRights.contains("All Resources"))
                        && (vnRights.contains(subs.getVirtualNetworkId()))))
                .forEach(entity -> {
                    // VLANPOOL subnets go to the pool group, DYNAMICVLAN and DYNVOICEVLAN go to
                    // the single-VLAN group, and subnets of any other VLAN type are dropped.
                    if (entity.getVlanType() == SubnetVlanType.VLANPOOL) {
                        subsWithVlanPool.add(entity);
                    } else if ((entity.getVlanType() == SubnetVlanType.DYNAMICVLAN)
                        || (entity.getVlanType() == SubnetVlanType.DYNVOICEVLAN)) {
                        subsWithSingleVlan.add(entity);
                    }
                });
        }
        // 3.构造vn Map
        VNDao vnDao = new VNDao();
        // The map covers all of the tenant's virtual networks, even when no subnet was selected.
        // If two entities share an id, the later one replaces the earlier.
        List<VNEntity> vnEntities = vnDao.queryByTenantId(tenantId);
        Map<String, VNEntity> vnMap = new HashMap<>();
        vnEntities.forEach(vnEntity -> {
            vnMap.put(vnEntity.getId(), vnEntity);
        });

        // 4.遍历组装动态vlan数据
        List<AccessVlan> queryAccessVlanModels = new ArrayList<>();

        // 4.1 单vlan accessvlan
        queryAccessVlanModels.addAll(VirtualNetworkUtil.convertFromsubsSingleVlan(subsWithSingleVlan, vnMap));
        // 4.2 vlanpool
        queryAccessVlanModels.addAll(VirtualNetworkUtil.convertFromSubWithVlanPool(subsWithVlanPool, vnMap));
        // The result lists every single-VLAN entry first, followed by the VLAN-pool entries.
        LOGGER.info("ALL access vlan info:{}", queryAccessVlanModels);
        return queryAccessVlanModels;
    }
}
