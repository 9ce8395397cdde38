/*
 * Checks a virtual network's segments before it is saved or redeployed. checkSegmentVlanPool looks
 * only at VLAN-pool segments. It caps the number of distinct pool names, rejects pool segments
 * that have no pool name, and caps the segments per pool. It then asks SubnetSegmentDao which of
 * the pool names another network of the tenant already uses. checkMulticast and
 * checkSegmentsChange compare the requested network with the deployed one, matching segments by
 * their map key. The first passes the ids of segments missing from the request to
 * VirtualNetworkProcess.checkSubnetDelete. The second forwards to checkSegIpGatewayChange, which
 * allows at most one changed gateway segment and blocks a DHCP group change on relay segments.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.common;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.common.IVirtualNetworkInfoCode;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DhcpMode;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Segment校验
 *
 */
public final class SegmentValidator implements IVirtualNetworkInfoCode {
    /**
     * VlanPool名称限制
     */
    public static final int VLAN_POOL_SIZE = 32;

    /**
     * 单VlanPool签约Segment限制
     */
    public static final int VLAN_POOL_SEGMENT_SIZE = 128;

    private SegmentValidator() {
    }

    /**
     * 校验vlanPool数目及名称是否超限
     *
     * @param vn vn网络信息
     * @param segments 网关
     * @throws ValidatorException ValidatorException
     */
    public static void checkSegmentVlanPool(VirtualNetWork vn, Collection<Segment> segments)
        throws ValidatorException, DataAccessException {
        // Counts distinct pool names among VLANPOOL segments, so 40 segments that share one pool
        // name count as 1 and pass, while 33 distinct names exceed VLAN_POOL_SIZE and fail.
        if (!CollectionUtil.isCollectionEmpty(segments) && segments.stream()
                .filter(segment -> segment.getVlanType() == SubnetVlanType.VLANPOOL)
                .map(Segment::getVlanPoolName)
                .collect(Collectors.toSet())
                .size() > VLAN_POOL_SIZE) {
            throw new ValidatorException("virtualnetwork.validator.max.vn.segment.vlanpool.number.32.exceed.0x024d0a44");
        }
        // Collects the segment names of pool segments without a pool name. This runs before the
        // grouping below, which keys every pool segment by its pool name.
        List<String> vlanPoolNoNameSeg = segments.stream()
            .filter(segment -> segment.getVlanType() == SubnetVlanType.VLANPOOL
                && StringUtil.isStringEmpty(segment.getVlanPoolName()))
            .map(Segment::getName)
            .collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(vlanPoolNoNameSeg)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"VlanPoolName"});
        }
        Map<String, List<Segment>> vlanPoolInfo = segments.stream()
            .filter(segment -> segment.getVlanType().equals(SubnetVlanType.VLANPOOL))
            .collect(Collectors.groupingBy(Segment::getVlanPoolName));
        if (!CollectionUtil.isMapEmpty(vlanPoolInfo)) {
            List<String> limitVlanPoolName = new ArrayList<>();
            // Gathers every pool whose member count exceeds VLAN_POOL_SEGMENT_SIZE, so one error
            // lists them all; pools with 129 and 130 segments both appear in the message, and one
            // with 128 does not.
            vlanPoolInfo.forEach((poolName, poolMember) -> {
                if (poolMember.size() > VLAN_POOL_SEGMENT_SIZE) {
                    limitVlanPoolName.add(poolName);
                }
            });
            if (!CollectionUtil.isCollectionEmpty(limitVlanPoolName)) {
                throw new ValidatorException("virtualnetwork.validator.max.vn.segment.vlanpool.members.128.exceed.0x024d0a45",
                    new String[] {limitVlanPoolName.toString()});
            }
        }
        // The names are deduplicated so the DAO is asked about each pool once.
        List<String> vlanPoolNames = segments.stream()
            .filter(segment -> segment.getVlanType() == SubnetVlanType.VLANPOOL)
            .map(Segment::getVlanPoolName)
            .distinct()
            .collect(Collectors.toList());
        SubnetSegmentDao segmentDao = new SubnetSegmentDao();
        // The tenant id, this network's id and the pool names go to the DAO; any name it returns
        // is reported as occupied.
        Set<String> existVlanPoolName = segmentDao.findVlanPoolNameInOtherVN(vn.getTenantId(), vn.getVnId(), vlanPoolNames);
        if (!CollectionUtil.isCollectionEmpty(existVlanPoolName)) {
            throw new ValidatorException("virtualnetwork.validator.vn.segment.vlanpool.has.been.occupied.0x024d0a47",
                new String[] {existVlanPoolName.toString()});
        }
    }

    /**
     * 网关是否上下发检验
     *
     * @param vn 更新vn
     * @param deployedVN 已下发vn
     * @throws BaseException ValidatorException
     */
    public static void checkMulticast(VirtualNetWork vn, VirtualNetWork deployedVN) throws BaseException {
        Map<String, Segment> deployedSegments = deployedVN.getSubnet().getSegments();
        List<String> deletedSegment = new ArrayList<>();
        // A deployed segment whose key is absent from the request counts as deleted, and its id
        // (not its map key) is collected.
        deployedSegments.forEach((key, value) -> {
            if (null == vn.getSubnet().getSegments().get(key)) {
                deletedSegment.add(value.getId());
            }
        });
        // An empty list is passed as well when no segment was removed.
        VirtualNetworkProcess.INSTANCE.checkSubnetDelete(vn.getVnId(), deletedSegment);
    }

    /**
     * 检查segment的变化，如果DHCPMODE为relay不允许修改dhcp的值
     * 允许修改一种网关如分离子网关，ip地址或者vlanid
     * @param vn 网络
     * @param deployedVn 存量网络
     * @throws BaseException exception
     */
    public static void checkSegmentsChange(VirtualNetWork vn, VirtualNetWork deployedVn) throws BaseException {
        // 二层网络无需校验
        if (NetworkTypeUtil.isL2Network(deployedVn.getNetworkType())) {
            return;
        }
        // True only when both DHCP groups are set and differ, e.g. "g1" to "g2"; setting a group
        // for the first time or clearing it leaves the flag false.
        boolean isDhcpChange = false;
        if (StringUtil.isNotEmpty(vn.getDhcpGroup()) && StringUtil.isNotEmpty(deployedVn.getDhcpGroup())
                && !deployedVn.getDhcpGroup().equals(vn.getDhcpGroup())) {
            isDhcpChange = true;
        }
        // 检查网关Ip或vlanid变化
        checkSegIpGatewayChange(vn, deployedVn, isDhcpChange);
    }

    private static void checkSegIpGatewayChange(
            VirtualNetWork vn, VirtualNetWork deployedVn, boolean isDhcpChange) throws ValidatorException {
        // Counts segments present in both networks for which isSegIpGateWayChange, called on the
        // requested segment with the deployed one, reports a change.
        int segChangeCount = 0;
        for (Map.Entry<String, Segment> seg : deployedVn.getSubnet().getSegments().entrySet()) {
            Segment segment = vn.getSubnet().getSegments().get(seg.getKey());
            // Removed segments are skipped, so they add nothing to the count and cannot trigger
            // the DHCP check.
            if (null == segment) {
                continue;
            }
            if (segment.isSegIpGateWayChange(seg.getValue())) {
                segChangeCount++;
            }
            // 存量dhcp为中继 不允许修改dhcp
            if (isDhcpChange && DhcpMode.RELAY.equals(seg.getValue().getDhcpMode())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"DHCP"});
            }
        }
        // One changed segment is allowed; changing the gateways of segments A and B in one request
        // gives a count of 2 and is rejected.
        if (segChangeCount > 1) {
            throw new ValidatorException("virtualnetwork.validator.seg.ip.change.only.allow.single.segment.0x015d3a36");
        }
    }
}
