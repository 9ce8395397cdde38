/*
 * Builds logic-router update requests that bring the router's subnet list in line with a virtual
 * network's segments. updateLogicRouter fetches the current router through LogicModelUtil and
 * edits its subnet list: it drops subnets of deleted segments, rebuilds subnets of updated
 * segments with the segment description, and appends IPv4 and IPv6 subnets for added segments,
 * with a DHCP group taken from the network service resources. The two SubnetSegmentEntity-based
 * methods take a router output the caller has already fetched, work on a copy of its subnet list,
 * and return null when nothing differs. The enum holds no state besides its logger.
 */
package com.huawei.campus.fabric.virtual.network.service.process.vnsubnet;

import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DhcpMode;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.SubnetsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.subnets.Subnet;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.subnets.SubnetBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.subnets.SubnetKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LogicRouterProcess
 */
public enum LogicRouterProcess {
    /**
     * Single enum instance; calls share only the static logger.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(LogicRouterProcess.class);

    /**
     * 更新LogicRouter
     *
     * @param deledSegs 删除的网段对象集合
     * @param addedSegs 增加的网段对象集合
     * @param uptedSegs 修改的网段对象集合
     * @param vn 虚拟网络对象
     * @return UpdateLogicRouterInput
     * @throws BaseException BaseException
     */
    public UpdateLogicRouterInput updateLogicRouter(List<Segment> deledSegs, List<Segment> addedSegs,
        List<Segment> uptedSegs, VirtualNetWork vn) throws BaseException {
        GetLogicRouterOutput logicRouter;
        try {
            // The router is looked up by the VN's subnet id; an interrupted or failed lookup is
            // rethrown as BusinessException, so callers only have to handle BaseException.
            logicRouter = LogicModelUtil.getlogicRouterUpdateOutput(vn.getSubnet().getId());
            LOGGER.info("get update logic router output:{}", logicRouter);
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Get DCN logic port failed.");
            throw new BusinessException("Get DCN logic router failed.", e);
        }

        // Only deleted segments with a non-empty IPv4 segment add their IPv4 id, and only those
        // with a non-empty IPv6 segment add their v6 id, so a deleted IPv6-only segment removes
        // just its IPv6 subnet.
        Set<String> delSegId = deledSegs.stream().filter(val -> StringUtil.isNotEmpty(val.getSeg()))
            .map(Segment::getId).collect(Collectors.toSet());
        Set<String> delSegV6Id = deledSegs.stream().filter(val -> StringUtil.isNotEmpty(val.getSegV6()))
            .map(Segment::getV6Id).collect(Collectors.toSet());

        // The map is keyed by both the IPv4 and the IPv6 id, so a router subnet of either family
        // finds the same updated segment.
        Map<String, Segment> uptMap = new HashMap<>();
        buildUptMap(uptedSegs, uptMap);
        // Changes are made directly on the list taken from the fetched output; no setSubnets call
        // follows, so the request built by fieldsFrom(logicRouter) carries them only through this
        // list.
        List<Subnet> subnet = logicRouter.getSubnets().getSubnet();
        List<Subnet> uptsubnet = new ArrayList<>();
        Iterator<Subnet> iterator = subnet.iterator();
        // Deletions and description updates run before additions; updated subnets are removed here
        // and re-added after the new subnets at the end.
        filterSubDescription(delSegId, delSegV6Id, uptMap, uptsubnet, iterator);
        NetServiceResDao netServiceResDao = new NetServiceResDao();
        // Service resources are looked up by the VN's resource ids and tenant and are used only to
        // pick a DHCP group for relay segments.
        List<NetServiceResEntity> netSerList = netServiceResDao.queryByIds(vn.getNetSerResources(), vn.getTenantId());
        // A segment with both segments set yields two subnets: one under its IPv4 id with its IPv4
        // cidr and gateway, and one under its v6 id with the IPv6 values.
        List<Subnet> segList = addedSegs.stream().filter(val -> StringUtil.isNotEmpty(val.getSeg()))
            .map(val -> toSubnet(val, netSerList)).collect(Collectors.toList());
        List<Subnet> segV6List = addedSegs.stream().filter(val -> StringUtil.isNotEmpty(val.getSegV6()))
            .map(val -> toSubnetV6(val, netSerList)).collect(Collectors.toList());
        subnet.addAll(segList);
        subnet.addAll(segV6List);
        subnet.addAll(uptsubnet);
        UpdateLogicRouterInputBuilder updateLogicRouterInputBuilder = new UpdateLogicRouterInputBuilder();
        updateLogicRouterInputBuilder.fieldsFrom(logicRouter);
        // The context is set after fieldsFrom, so the VN id replaces whatever context was copied
        // from the router output.
        updateLogicRouterInputBuilder.setContext(vn.getVnId());
        UpdateLogicRouterInput updateLogicRouterInput = updateLogicRouterInputBuilder.build();
        LOGGER.info("update logic router input:{}", updateLogicRouterInput);
        return updateLogicRouterInput;
    }

    /**
     * 删除LogicRouter中与网段不一致的子网
     *
     * @param updateSegment updateSegment
     * @param vn vn
     * @param logicRouter logicRouter
     * @return UpdateLogicRouterInput，无需更新时返回null
     */
    public UpdateLogicRouterInput updateLogicRouter4SegmentDelete(SubnetSegmentEntity updateSegment, VNEntity vn,
        GetLogicRouterOutput logicRouter) {
        // A copy is taken so that removals leave the passed output untouched; the edited copy is
        // set explicitly as the request's subnets below.
        List<Subnet> subnet = new ArrayList<>(logicRouter.getSubnets().getSubnet());
        // Collectors.toMap throws IllegalStateException if two router subnets share an id.
        Map<String, Subnet> subnetMap = subnet.stream().collect(
                Collectors.toMap(sub -> sub.getId().getValue(), sub -> sub));
        boolean isNeedUpdate = false;
        if (!StringUtil.isStringEmpty(updateSegment.getId()) && subnetMap.containsKey(updateSegment.getId())) {
            Subnet ipv4Subnet = subnetMap.get(updateSegment.getId());
            if (!updateSegment.getSegment().equals(ipv4Subnet.getCidr())
                    || !updateSegment.getGateway().equals(ipv4Subnet.getGateway())) {
                subnet.remove(ipv4Subnet);
                isNeedUpdate = true;
            }
        }
        // The IPv6 check also compares plain strings, unlike updateInconsistentSegment, which
        // compares numeric ranges.
        if (!StringUtil.isStringEmpty(updateSegment.getV6Id()) && subnetMap.containsKey(updateSegment.getV6Id())) {
            Subnet ipv6Subnet = subnetMap.get(updateSegment.getV6Id());
            if (!updateSegment.getSegmentV6().equals(ipv6Subnet.getCidr())
                    || !updateSegment.getGatewayV6().equals(ipv6Subnet.getGateway())) {
                subnet.remove(ipv6Subnet);
                isNeedUpdate = true;
            }
        }
        // Null tells the caller that the router already agrees with the segment and no request is
        // needed.
        if (!isNeedUpdate) {
            return null;
        }
        UpdateLogicRouterInputBuilder updateLogicRouterInputBuilder = new UpdateLogicRouterInputBuilder();
        updateLogicRouterInputBuilder.fieldsFrom(logicRouter);
        updateLogicRouterInputBuilder.setContext(vn.getId());
        SubnetsBuilder subnetsBuilder = new SubnetsBuilder();
        subnetsBuilder.setSubnet(subnet);
        updateLogicRouterInputBuilder.setSubnets(subnetsBuilder.build());
        UpdateLogicRouterInput updateLogicRouterInput = updateLogicRouterInputBuilder.build();
        LOGGER.info("update logic router input:{}", updateLogicRouterInput);
        return updateLogicRouterInput;
    }

    /**
     * 将网段同步覆盖到LogicRouter的子网
     *
     * @param updateSegment updateSegment
     * @param vn vn
     * @param logicRouter logicRouter
     * @param allSegments allSegments
     * @return UpdateLogicRouterInput，无需更新时返回null
     */
    public UpdateLogicRouterInput updateLogicRouter4Segment(SubnetSegmentEntity updateSegment, VNEntity vn,
            GetLogicRouterOutput logicRouter, List<SubnetSegmentEntity> allSegments) {
        List<Subnet> subnet = new ArrayList<>(logicRouter.getSubnets().getSubnet());
        // The triggering segment is checked first; if it already matches, the other segments are
        // not examined, even if some of them differ.
        boolean isNeedUpdate = updateInconsistentSegment(updateSegment, subnet);
        if (!isNeedUpdate) {
            return null;
        }
        // Once an update is needed, every segment is resynced into the same list. A segment fixed
        // by the first pass now matches, so checking it again changes nothing.
        for (SubnetSegmentEntity segment : allSegments) {
            updateInconsistentSegment(segment, subnet);
        }
        UpdateLogicRouterInputBuilder updateLogicRouterInputBuilder = new UpdateLogicRouterInputBuilder();
        updateLogicRouterInputBuilder.fieldsFrom(logicRouter);
        updateLogicRouterInputBuilder.setContext(vn.getId());
        SubnetsBuilder subnetsBuilder = new SubnetsBuilder();
        subnetsBuilder.setSubnet(subnet);
        updateLogicRouterInputBuilder.setSubnets(subnetsBuilder.build());
        UpdateLogicRouterInput updateLogicRouterInput = updateLogicRouterInputBuilder.build();
        LOGGER.info("update logic router input:{}", updateLogicRouterInput);
        return updateLogicRouterInput;
    }

    /**
     * Mutates the given list and reports whether any subnet was replaced. The id map is rebuilt on
     * each call, so subnets replaced by earlier calls are found under their unchanged ids.
     */
    private boolean updateInconsistentSegment(SubnetSegmentEntity segment, List<Subnet> subnets) {
        Map<String, Subnet> subnetMap = subnets.stream()
                .collect(Collectors.toMap(sub -> sub.getId().getValue(), sub -> sub));
        boolean isNeedUpdate = false;
        if (!StringUtil.isStringEmpty(segment.getId()) && subnetMap.containsKey(segment.getId())) {
            Subnet ipv4Subnet = subnetMap.get(segment.getId());
            if (!segment.getSegment().equals(ipv4Subnet.getCidr())
                    || !segment.getGateway().equals(ipv4Subnet.getGateway())) {
                // Copying the old subnet keeps fields such as description and DHCP settings, while
                // the key, id, cidr and gateway are reset from the segment; the key follows the
                // new cidr.
                SubnetBuilder subnetBuilder = new SubnetBuilder(ipv4Subnet);
                subnetBuilder.withKey(new SubnetKey(segment.getSegment()));
                subnetBuilder.setId(new Uuid(segment.getId()));
                subnetBuilder.setCidr(segment.getSegment());
                subnetBuilder.setGateway(segment.getGateway());
                // The replacement is appended, so a corrected subnet moves to the end of the list.
                subnets.remove(ipv4Subnet);
                subnets.add(subnetBuilder.build());
                isNeedUpdate = true;
            }
        }
        if (!StringUtil.isStringEmpty(segment.getV6Id()) && subnetMap.containsKey(segment.getV6Id())) {
            // IPv6 ranges and gateways are compared as the BigInteger start, end and gateway
            // values from CommonIpv6Util rather than as strings, so two spellings that convert to
            // the same numbers count as equal.
            BigInteger ipv6NewStart = CommonIpv6Util.calculateStartIPV6(segment.getSegmentV6());
            BigInteger ipv6NewEnd = CommonIpv6Util.calculateEndIPV6(segment.getSegmentV6());
            BigInteger gatewayNew = CommonIpv6Util.ipv6toInt(segment.getGatewayV6());
            Subnet ipv6Subnet = subnetMap.get(segment.getV6Id());
            BigInteger ipv6OldStart = CommonIpv6Util.calculateStartIPV6(ipv6Subnet.getCidr());
            BigInteger ipv6OldEnd = CommonIpv6Util.calculateEndIPV6(ipv6Subnet.getCidr());
            BigInteger gatewayOld = CommonIpv6Util.ipv6toInt(ipv6Subnet.getGateway());
            LOGGER.info("ipv6NewStart = {}, ipv6NewEnd = {}, gatewayNew = {}, ipv6OldStart = {}, ipv6OldEnd = {}, "
                    + "gatewayOld = {}", ipv6NewStart, ipv6NewEnd, gatewayNew, ipv6OldStart, ipv6OldEnd, gatewayOld);
            // A difference in the range start, the range end or the gateway triggers the
            // replacement.
            if (!ipv6NewStart.equals(ipv6OldStart) || !ipv6NewEnd.equals(ipv6OldEnd)
                    || !gatewayNew.equals(gatewayOld)) {
                SubnetBuilder subnetBuilder = new SubnetBuilder(ipv6Subnet);
                subnetBuilder.withKey(new SubnetKey(segment.getSegmentV6()));
                subnetBuilder.setId(new Uuid(segment.getV6Id()));
                subnetBuilder.setCidr(segment.getSegmentV6());
                subnetBuilder.setGateway(segment.getGatewayV6());
                subnets.remove(ipv6Subnet);
                subnets.add(subnetBuilder.build());
                isNeedUpdate = true;
            }
        }
        return isNeedUpdate;
    }

    private void filterSubDescription(Set<String> delSegId, Set<String> delSegV6Id, Map<String, Segment> uptMap,
        List<Subnet> uptsubnet, Iterator<Subnet> iterator) {
        // Each router subnet whose id is a deleted IPv4 or IPv6 id is removed. A subnet matching
        // an updated segment is taken out and rebuilt into uptsubnet. Every other subnet stays
        // where it is.
        while (iterator.hasNext()) {
            Subnet next = iterator.next();
            if (delSegId.contains(next.getId().getValue())) {
                iterator.remove();
                continue;
            }
            if (delSegV6Id.contains(next.getId().getValue())) {
                iterator.remove();
                continue;
            }
            if (uptMap.containsKey(next.getId().getValue())) {
                SubnetBuilder sb = new SubnetBuilder(next);
                // Both branches leave the rebuilt subnet with the segment's description, since the
                // else branch runs only when the two are equal.
                if (!StringUtil.equal(next.getDescription(), uptMap.get(next.getId().getValue()).getDescp())) {
                    sb.setDescription(uptMap.get(next.getId().getValue()).getDescp());
                } else {
                    sb.setDescription(next.getDescription());
                }
                iterator.remove();
                uptsubnet.add(sb.build());
            }
        }
    }

    /**
     * Each updated segment is stored under both its v6 id and its IPv4 id; a later segment with
     * the same id overwrites an earlier one.
     */
    private void buildUptMap(List<Segment> uptedSegs, Map<String, Segment> uptMap) {
        for (Segment seg : uptedSegs) {
            uptMap.put(seg.getV6Id(), seg);
            uptMap.put(seg.getId(), seg);
        }
    }

    /**
     * Builds an IPv4 subnet from the segment's id, description, segment and gateway. DHCP is
     * enabled only when the DHCP mode is RELAY.
     */
    private Subnet toSubnet(Segment segment, List<NetServiceResEntity> netSerList) {
        SubnetBuilder subnetBuilder = new SubnetBuilder();
        subnetBuilder.setId(new Uuid(segment.getId()));
        subnetBuilder.setDescription(segment.getDescp());
        subnetBuilder.setCidr(segment.getSeg());
        subnetBuilder.setEnableDhcp(DhcpMode.RELAY.equals(segment.getDhcpMode()));
        if (DhcpMode.RELAY.equals(segment.getDhcpMode())) {
            // The loop does not stop at the first match: with several DHCP-capable resources the
            // last one in the list sets the group id, and with none no group id is set.
            for (NetServiceResEntity entity : netSerList) {
                if (entity.getServerType().contains(ServerType.DHCP)) {
                    subnetBuilder.setDhcpGroupId(entity.getId());
                }
            }
        }
        subnetBuilder.setGateway(segment.getGateway());
        return subnetBuilder.build();
    }

    /**
     * Mirrors toSubnet for IPv6, using the v6 id, IPv6 segment and IPv6 gateway, with the same
     * description, DHCP flag and group selection.
     */
    private Subnet toSubnetV6(Segment segment, List<NetServiceResEntity> netSerList) {
        SubnetBuilder subnetBuilder = new SubnetBuilder();
        subnetBuilder.setId(new Uuid(segment.getV6Id()));
        subnetBuilder.setDescription(segment.getDescp());
        subnetBuilder.setCidr(segment.getSegV6());
        subnetBuilder.setEnableDhcp(DhcpMode.RELAY.equals(segment.getDhcpMode()));
        subnetBuilder.setGateway(segment.getGatewayV6());
        if (DhcpMode.RELAY.equals(segment.getDhcpMode())) {
            for (NetServiceResEntity entity : netSerList) {
                if (entity.getServerType().contains(ServerType.DHCP)) {
                    subnetBuilder.setDhcpGroupId(entity.getId());
                }
            }
        }
        return subnetBuilder.build();
    }
}
