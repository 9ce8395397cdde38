/*
 * Turns virtual network database entities into the YANG builder objects of the DCN logic router
 * and port models. The four conversions cover a fabric list, subnets, one L2 access binding and
 * one static route. Each method is a self-contained static call that reads entity getters and
 * returns a freshly built object, with no shared state between calls. Two methods also read
 * outside data: the subnet conversion looks up network service resources through NetServiceResDao,
 * and the L2 access conversion looks up device ports through VNCommonUtil.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel;

import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.ENexthopType;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DhcpMode;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AccessType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VlanType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.l2.access.DevicePorts;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.l2.access.DevicePortsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.L2Access;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.L2AccessBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.fabrics.config.Fabrics;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.fabrics.config.FabricsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.fabrics.config.fabrics.Fabric;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.fabrics.config.fabrics.FabricBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.routes.config.routes.Route;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.routes.config.routes.RouteBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.Subnets;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.SubnetsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.subnets.Subnet;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.subnets.SubnetBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.NextHopType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.TrackType;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.inet.types.rev130715.IpVersion;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;

/**
 * DB数据转DCN逻辑模型
 *
 */
public final class DCNLogicModelConverter {
    /**
     * Private constructor, since every member is static and the class is never instantiated.
     */
    private DCNLogicModelConverter() {
    }

    /**
     * 组装fabric信息
     *
     * @param vn VN
     * @return fabric
     */
    public static Fabrics toLogicRouterFabrics(VNEntity vn) {
        FabricsBuilder fabricsBuilder = new FabricsBuilder();
        List<Fabric> fabricList = new ArrayList<>();
        // The fabric id and name both come from the VN's fabric id, but the entry id is a new
        // random UUID on every call, so two calls for the same VN produce different ids.
        fabricList.add(new FabricBuilder().setFabricId(new Uuid(vn.getFabricId())).setName(vn.getFabricId())
                .setId(new Uuid(UUID.randomUUID().toString())).build());
        fabricsBuilder.setFabric(fabricList);
        return fabricsBuilder.build();
    }

    /**
     * 组装子网
     *
     * @param vn 虚网实体
     * @param segments 子网段列表
     * @return 子网信息
     * @throws DataAccessException 当数据库访问异常时抛出该异常
     */
    public static Subnets toLogicRouterSubnets(VNEntity vn, List<SubnetSegmentEntity> segments)
        throws DataAccessException {
        List<Subnet> subnetList = new ArrayList<>();
        String dhcpGroupId = null;
        // When the VN has no resource id list, dhcpGroupId stays null and every subnet is built
        // without a DHCP group.
        if (vn.getNetSerResIds() != null) {
            // Resources are read one by one until the first whose server types include DHCP; that
            // id becomes the DHCP group for all subnets, and later resources are not queried.
            for (String netResSerId : vn.getNetSerResIds()) {
                NetServiceResDao netSerResDao = new NetServiceResDao();
                NetServiceResEntity netSerRes = netSerResDao.queryById(netResSerId, vn.getTenantId());
                if (netSerRes.getServerType().contains(ServerType.DHCP)) {
                    dhcpGroupId = netResSerId;
                    break;
                }
            }
        }

        SubnetBuilder builder;
        // Each segment yields zero, one or two subnets, depending on which gateways are set. For
        // example, a segment with both an IPv4 and an IPv6 gateway gives two entries, keyed by
        // getId() and getV6Id() respectively.
        for (SubnetSegmentEntity segment : segments) {
            if (segment.getGateway() != null) {
                builder = new SubnetBuilder();
                // DHCP is enabled only when the segment's mode equals RELAY; any other mode, or
                // null, gives false.
                builder.setId(new Uuid(segment.getId())).setCidr(segment.getSegment())
                    .setEnableDhcp(DhcpMode.RELAY.equals(segment.getDhcpMode()))
                    .setGateway(segment.getGateway());
                builder.setDhcpGroupId(dhcpGroupId);
                builder.setDescription(segment.getDescp());
                subnetList.add(builder.build());
            }
            if (segment.getGatewayV6() != null) {
                builder = new SubnetBuilder();
                // The IPv6 entry uses the separate v6 id, CIDR and gateway and sets IpVersion
                // explicitly, whereas the IPv4 entry leaves the version unset.
                builder.setId(new Uuid(segment.getV6Id())).setCidr(segment.getSegmentV6())
                    .setEnableDhcp(DhcpMode.RELAY.equals(segment.getDhcpMode()))
                    .setGateway(segment.getGatewayV6())
                    .setIpVersion(IpVersion.Ipv6);
                builder.setDescription(segment.getDescp());
                builder.setDhcpGroupId(dhcpGroupId);
                subnetList.add(builder.build());
            }
        }
        // If no segment has either gateway, the method returns null instead of an empty container,
        // so callers must check for null.
        if (subnetList.isEmpty()) {
            return null;
        }
        SubnetsBuilder subnetsBuilder = new SubnetsBuilder();
        subnetsBuilder.setSubnet(subnetList);
        return subnetsBuilder.build();
    }

    /**
     * 组装L2接入信息
     *
     * @param fabricId fabric id
     * @param segment VN子网段
     * @param entity VN设备
     * @return L2接入信息
     */
    public static L2Access toL2Access(String fabricId, SubnetSegmentEntity segment, VNDeviceEntity entity) {
        // Ports are looked up for this device within the given fabric.
        List<DevPortInfo> interfaces = VNCommonUtil.queryDevicePortsById(entity.getDeviceId(), fabricId);
        DevicePortsBuilder portsBuilder = new DevicePortsBuilder();
        portsBuilder.setDeviceId(new Uuid(entity.getDeviceId()));
        // With no ports found, the fixed name GigabitEthernet0/0/1 serves as both port id and port
        // name; otherwise only the first returned port is used.
        if (CollectionUtil.isCollectionEmpty(interfaces)) {
            portsBuilder.setPortId("GigabitEthernet0/0/1");
            portsBuilder.setPortName(new NameType("GigabitEthernet0/0/1"));
        } else {
            portsBuilder.setPortId(interfaces.get(0).getId());
            portsBuilder.setPortName(new NameType(interfaces.get(0).getName()));
        }
        // The device group id reuses the device id.
        portsBuilder.setDeviceGroupId(new Uuid(entity.getDeviceId()));
        List<DevicePorts> devicePortList = new ArrayList<>();
        devicePortList.add(portsBuilder.build());
        L2AccessBuilder builder = new L2AccessBuilder();
        builder.setAccessType(AccessType.Bdvlan);
        builder.setDevicePorts(devicePortList);
        // The access carries exactly one device port, uses BD VLAN access type, and takes the
        // segment's VLAN.
        builder.setVlanId(new VlanType(segment.getVlan()));
        return builder.build();
    }

    /**
     * 导出路由转静态路由
     *
     * @param staticRoute 导出路由
     * @return 静态路由
     */
    public static Route toStaticRoute(ExportRouteEntity staticRoute) {
        RouteBuilder builder = new RouteBuilder();
        builder.setDestination(staticRoute.getDestCidr());
        if (ENexthopType.INSTANCE.equals(staticRoute.getNexthopType())) {
            if (StringUtil.isNotEmpty(staticRoute.getNexthopAddr())) {
                StringBuilder strBuilder = new StringBuilder();
                strBuilder.append(staticRoute.getNexthopVrf()).append('+').append(staticRoute.getNexthopAddr());
                builder.setNexthop(strBuilder.toString());
                builder.setNexthopType(NextHopType.VrfIp);
            } else {
                builder.setNexthop(staticRoute.getNexthopVrf());
                builder.setNexthopType(NextHopType.Vrf);
            }
        } else {
            builder.setNexthop(staticRoute.getNexthopAddr());
            builder.setNexthopType(NextHopType.Ip);
        }
        // The route priority is taken from the entity's preference.
        builder.setPriority(staticRoute.getPreference());
        // Any track type other than the exact string "NONE", including null, turns on NQA tracking
        // with the entity's track id.
        if (!"NONE".equals(staticRoute.getTracktype())) {
            builder.setTrackType(TrackType.Nqa);
            builder.setTrackId(staticRoute.getTrackId());
        }
        return builder.build();
    }
}
