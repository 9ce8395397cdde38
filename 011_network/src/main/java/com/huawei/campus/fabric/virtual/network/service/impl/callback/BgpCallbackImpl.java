/*
 * Builds BGP settings for one virtual network's external gateway from the devices and subnet
 * segments stored for it. Each public method loads the network's devices and segments by tenant id
 * and network id. When either query gives null, it returns an empty result or leaves its outputs
 * untouched. A segment counts only when at least one device row points at it, which is found by
 * grouping devices by segment id. Results go out as a list of CIDR strings, or by filling the
 * caller's BGP peer builder and route policy list; both carry the VRF name from the transition
 * model.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.bgp.api.IBgpCallback;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.api.TransitionModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list.Ipv4Prefix;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list.Ipv4PrefixBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv6.prefix.index.list.Ipv6Prefix;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv6.prefix.index.list.Ipv6PrefixBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.RoutePolicyDirection;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.peer.PeerRoutePoliciesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.peer.peer.route.policies.RoutePolicy;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.peer.peer.route.policies.RoutePolicyBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.route.policy.IpPrefixBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpPeers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpPeersBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.RoutePolicies;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.RoutePoliciesBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BgpCallbackImpl implements IBgpCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(BgpCallbackImpl.class);

    @Override
    public List<String> updateBgpAggregates(String gid, ExternalGatewayDto gateway, String vnId) throws BaseException {
        LOGGER.info("updateBgpCfg. extId = {}, vnId = {}", gateway.getId(), vnId);
        List<String> aggregates = new ArrayList<>();
        List<VNDeviceEntity> vNDevices = new VNDeviceDao(gid).queryByVnId(vnId);
        List<SubnetSegmentEntity> segments = new SubnetSegmentDao(gid).queryByVnId(vnId);
        // Either query yielding null ends the call with an empty list. An empty device list
        // instead produces an empty map, so no segment qualifies.
        if (vNDevices == null || segments == null) {
            return aggregates;
        }

        // Only the key set of this map is used, to test whether a segment has any device in this
        // virtual network.
        Map<String, List<VNDeviceEntity>> segmentDevsMap = vNDevices.stream()
                .collect(Collectors.groupingBy(VNDeviceEntity::getSegmentId));
        for (SubnetSegmentEntity subnetSegmentEntity : segments) {
            if (StringUtil.isNotEmpty(subnetSegmentEntity.getSegment())) { // v4 地址段
                if (segmentDevsMap.containsKey(subnetSegmentEntity.getId())) {
                    aggregates.add(subnetSegmentEntity.getSegment());
                }
            }
            if (StringUtil.isNotEmpty(subnetSegmentEntity.getSegmentV6())) { // v6 地址段
                if (segmentDevsMap.containsKey(subnetSegmentEntity.getId())) {
                    aggregates.add(subnetSegmentEntity.getSegmentV6());
                }
            }
        }
        return aggregates;
    }

    @Override
    public void updatePeerPolicy(TransitionModel transitionModel, ExternalGatewayDto gateway,
                                 BgpPeersBuilder bgpPeersBuilder) throws BaseException {
        LOGGER.info("updatePeerPolicy. extId = {}, vnId = {}", gateway.getId(), transitionModel.getServiceId());
        String gid = transitionModel.getGid();
        String vnId = transitionModel.getServiceId();
        List<VNDeviceEntity> vNDevices = new VNDeviceDao(gid).queryByVnId(vnId);
        List<SubnetSegmentEntity> segments = new SubnetSegmentDao(gid).queryByVnId(vnId);
        // Devices and segments are read here only to stop early when a query gives null; their
        // contents do not shape the policy built below.
        if (vNDevices == null || segments == null) {
            return;
        }
        PeerRoutePoliciesBuilder routePoliciesBuilder = new PeerRoutePoliciesBuilder();
        List<RoutePolicy> routePolicyList = new ArrayList<>();
        RoutePolicyBuilder routePolicyBuilder = new RoutePolicyBuilder();
        routePolicyBuilder.setNameIdentity(transitionModel.getVrfName());
        routePolicyBuilder.setDirection(RoutePolicyDirection.Export);
        routePolicyList.add(routePolicyBuilder.build());
        // The peer gets a policy list of exactly one entry: an Export-direction policy named after
        // the VRF, the same name the prefix set in updateRoutePolicy carries.
        routePoliciesBuilder.setRoutePolicy(routePolicyList);
        // The result reaches the caller only through this builder, since the method returns
        // nothing.
        bgpPeersBuilder.setPeerRoutePolicies(routePoliciesBuilder.build());
        LOGGER.info("updatePeerPolicy. bgpPeersBuilder = {}", bgpPeersBuilder);
    }

    @Override
    public void updateRoutePolicy(TransitionModel transitionModel, ExternalGatewayDto gateway, List<String> neIds,
                                  List<RoutePolicies> routePolicies, List<BgpPeers> bgpPeers) throws BaseException {
        LOGGER.info("updateRoutePolicy. extId = {}, vnId = {}", gateway.getId(), transitionModel.getServiceId());
        String gid = transitionModel.getGid();
        String vnId = transitionModel.getServiceId();
        List<VNDeviceEntity> vNDevices = new VNDeviceDao(gid).queryByVnId(vnId);
        List<SubnetSegmentEntity> segments = new SubnetSegmentDao(gid).queryByVnId(vnId);
        if (vNDevices == null || segments == null) {
            return;
        }
        // An address family is exported only if some BGP peer has an address of that family. With
        // no IPv6 peer, IPv6 segments are left out even when they have devices.
        boolean ipv4FamilyAddress = familyAddressType(bgpPeers, AddressFamilyType.VpnInstance);
        boolean ipv6FamilyAddress = familyAddressType(bgpPeers, AddressFamilyType.Ipv6VpnInstance);
        // One RoutePolicies entry is built per call, scoped to the given NE ids and named by the
        // VRF.
        RoutePoliciesBuilder builder = new RoutePoliciesBuilder();
        builder.setNeId(neIds);
        builder.setNameIdentity(transitionModel.getVrfName());

        Map<String, List<VNDeviceEntity>> segmentDevsMap = vNDevices.stream()
                .collect(Collectors.groupingBy(VNDeviceEntity::getSegmentId));
        List<Ipv4Prefix> ipv4PrefixList = new ArrayList<>();
        List<Ipv6Prefix> ipv6PrefixList = new ArrayList<>();
        for (SubnetSegmentEntity subnetSegmentEntity : segments) {
            if (StringUtil.isNotEmpty(subnetSegmentEntity.getSegment())) { // v4地址段
                if (segmentDevsMap.containsKey(subnetSegmentEntity.getId()) && ipv4FamilyAddress) {
                    Ipv4PrefixBuilder ipv4PrefixBuilder = new Ipv4PrefixBuilder();
                    // The segment's VLAN becomes the prefix index, as text.
                    ipv4PrefixBuilder.setIndex(String.valueOf(subnetSegmentEntity.getVlan()));
                    String[] ipmask = subnetSegmentEntity.getSegment().split("/");
                    ipv4PrefixBuilder.setIpAddress(ipmask[0]);
                    ipv4PrefixBuilder.setMaskLength(ipmask[1]);
                    ipv4PrefixList.add(ipv4PrefixBuilder.build());
                }
            }
            if (StringUtil.isNotEmpty(subnetSegmentEntity.getSegmentV6())) { // v6地址段
                if (segmentDevsMap.containsKey(subnetSegmentEntity.getId()) && ipv6FamilyAddress) {
                    Ipv6PrefixBuilder ipv6PrefixBuilder = new Ipv6PrefixBuilder();
                    ipv6PrefixBuilder.setIndex(String.valueOf(subnetSegmentEntity.getVlan()));
                    // The same split applies to IPv6: 2001:db8::/64 gives address "2001:db8::" and
                    // prefix length "64".
                    String[] ipmask = subnetSegmentEntity.getSegmentV6().split("/");
                    ipv6PrefixBuilder.setIpv6Address(ipmask[0]);
                    ipv6PrefixBuilder.setIpv6PrefixLength(ipmask[1]);
                    ipv6PrefixList.add(ipv6PrefixBuilder.build());
                }
            }
        }
        // The prefix set is attached even when both lists are empty, so the caller always receives
        // one entry per call.
        IpPrefixBuilder ipPrefixBuilder = new IpPrefixBuilder();
        ipPrefixBuilder.setIpv4Prefix(ipv4PrefixList);
        ipPrefixBuilder.setIpv6Prefix(ipv6PrefixList);
        ipPrefixBuilder.setNameIdentity(transitionModel.getVrfName());
        builder.setIpPrefix(ipPrefixBuilder.build());
        // The caller's list is extended in place rather than replaced.
        routePolicies.add(builder.build());
        LOGGER.info("updateRoutePolicy. routePolicies = {}", routePolicies);
    }

    /**
     * Returns true as soon as any peer has a non-empty address of the requested family: peerIp for
     * VpnInstance, peerIpv6 for Ipv6VpnInstance. Any other type, or an empty peer list, gives
     * false.
     */
    private boolean familyAddressType(List<BgpPeers> bgpPeers, AddressFamilyType type) {
        for (BgpPeers bgpPeer : bgpPeers) {
            if (AddressFamilyType.VpnInstance.equals(type) && !StringUtil.isStringEmpty(bgpPeer.getPeerIp())) {
                return true;
            } else if (AddressFamilyType.Ipv6VpnInstance.equals(type) && !StringUtil.isStringEmpty(bgpPeer.getPeerIpv6())) {
                return true;
            }
        }
        return false;
    }
}
