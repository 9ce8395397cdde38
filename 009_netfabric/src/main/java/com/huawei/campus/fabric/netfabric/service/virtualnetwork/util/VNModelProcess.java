package com.huawei.campus.fabric.netfabric.service.virtualnetwork.util;

import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.ENexthopType;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.EPortDHCPMode;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.EPortType;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL2PortEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL3PortEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL3VPNEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricStaticRouteEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.VirtualNetworkEntityManger;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.impl.L3VPNDaoImpl;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.impl.StaticRouteDaoImpl;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.DhcpMode;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.NetStaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.NetVirtualNetwork;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.StaticRouteType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.NexthopType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type.NexthopInstance;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type.NexthopIpaddress;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type.NexthopPort;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.port.list.L3Port;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.vpn.info.L3VpnInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * process virtual network and static information.
 *
 */
public final class VNModelProcess {
    private static final String PREFERENCE_DEFUALT = "60";

    private static final Logger LOGGER = LoggerFactory.getLogger(VNModelProcess.class);

    private static final int MAX_CONTEXT_ID_LENGTH = 64;

    private VNModelProcess() {
    }

    /**
     * refresh vn information according deploy info.
     *
     * @param dbEntity  entity in db
     * @param svcEntity entity create by svc server
     */
    public static void mergeVNInfo(VirtualNetworkEntityManger dbEntity, VirtualNetworkEntityManger svcEntity) {
        // 1. according vpn name to refresh vpn detail.
        dbEntity.mergeVpnInfo(svcEntity);

        // 2. according port name to refresh layer3/layer2 port.
        dbEntity.mergeL2PortInfo(svcEntity);
        // The route lists of both managers are mutated by this merge. dbEntity keeps what to
        // write, and svcEntity keeps what to deploy.
        dbEntity.mergeL3PortInfo(svcEntity);

        // 3. refresh static route information.
        mergeStaticRouteInfo(dbEntity.getStaticRoutes(), svcEntity.getStaticRoutes());

        LOGGER.debug("VN info to refresh db is: {}", dbEntity);
    }

    /**
     * refresh interconnect information according deploy info.
     *
     * @param dbEntity interconnect already in db
     * @param input    contain new interconnect info which will be saved to DB
     * @return the interconnect which should be deployed to device.
     * @throws BaseException merge failed
     */
    public static VirtualNetworkEntityManger mergeRouteChanging(VirtualNetworkEntityManger dbEntity,
            NetStaticRoute input) throws BaseException {
        VirtualNetworkEntityManger vn2Deploy = new VirtualNetworkEntityManger();

        // The deploy manager shares the same VPN object as dbEntity. dbEntity.getVpn() must be
        // non-null, because its name is read next.
        vn2Deploy.setVpn(dbEntity.getVpn());

        // 1. generate static route entities, using the vpn name as default vrf
        vn2Deploy.getStaticRoutes().addAll(generateStaticRouteEntity(input.getStaticRoute(), input.getServiceId(),
            dbEntity.getVpn().getName()));

        // 2. refresh static route information.
        mergeStaticRouteInfo(dbEntity.getStaticRoutes(), vn2Deploy.getStaticRoutes());

        LOGGER.debug("VN info to refresh db is: {}", dbEntity);
        return vn2Deploy;
    }

    /**
     * process static routes only include static route information.
     *
     * @param input the key value info is serviceId,gtId,deviceID,static routes and sourcedid
     * @return virtual network manager holding the changed static routes
     * @throws BaseException data whether in DB is failed
     */
    public static VirtualNetworkEntityManger processStaticRoutes(NetStaticRoute input) throws BaseException {
        // add vpn information if it does not exist yet.

        L3VPNDaoImpl l3VPNDao = new L3VPNDaoImpl(input.getGtId());
        NetFabricL3VPNEntity vpnEntity = l3VPNDao.queryByServiceId(input.getServiceId());
        if (null == vpnEntity) {
            vpnEntity = new NetFabricL3VPNEntity();
            vpnEntity.setId(input.getServiceId());
            vpnEntity.setNeId(input.getDeviceId());
            vpnEntity.setServiceId(input.getServiceId());
            // A VPN row is created on first use. Its context id is capped at 64 characters; a
            // 70-character serviceId keeps only its first 64.
            vpnEntity.setContextId(input.getServiceId().length() > MAX_CONTEXT_ID_LENGTH ? input.getServiceId()
                    .substring(0, MAX_CONTEXT_ID_LENGTH) : input.getServiceId());
            l3VPNDao.createL3VPN(vpnEntity);
        }
        // An empty or missing route list deletes the VPN row for this service, including one
        // created just above. The returned manager still carries vpnEntity.
        if (CollectionUtil.isCollectionEmpty(input.getStaticRoute())) {
            l3VPNDao.deleteByServiceId(input.getServiceId());
        }

        // refresh vn by vpn information.
        StaticRouteDaoImpl routeDao = new StaticRouteDaoImpl(input.getGtId());

        List<NetFabricStaticRouteEntity> dbRouteInfo = routeDao.queryVNRoutesBySourceId(input.getServiceId(),
                input.getSourceId());
        // The merge streams over this list and mutates it, so a missing result is replaced with an
        // empty mutable list.
        if (CollectionUtil.isCollectionEmpty(dbRouteInfo)) {
            dbRouteInfo = new ArrayList<>();
        }
        // process input staticRoutes, generate entity
        List<NetFabricStaticRouteEntity> orchRoutesInfo = generateStaticRouteEntity(input.getStaticRoute(), input.
                getServiceId(), null);
        // merge input static routes with those in db
        mergeStaticRouteInfo(dbRouteInfo, orchRoutesInfo);

        // 3. refresh database
        routeDao.refreshDBForStaticRoute(dbRouteInfo);

        // 4.encapsulate changed static routes information.
        VirtualNetworkEntityManger vnEntityMgr = new VirtualNetworkEntityManger();
        vnEntityMgr.setVpn(vpnEntity);
        // After the merge, orchRoutesInfo holds only the routes to deploy: added, updated and
        // deleted. Unchanged routes have been removed.
        vnEntityMgr.setStaticRoutes(orchRoutesInfo);
        return vnEntityMgr;
    }

    /**
     * generate L3VPN entity
     *
     * @param input entity comes from svc server
     * @return L3VPN entity
     */
    public static NetFabricL3VPNEntity generateL3VPNEntity(NetVirtualNetwork input) {
        NetFabricL3VPNEntity entity = new NetFabricL3VPNEntity();

        // l3vpn's information
        L3VpnInfo l3Model = input.getL3VpnInfo();
        // A blank id gets a random UUID, so repeated calls with a blank id produce different VPN
        // ids.
        entity.setId(StringUtil.isTrimStrEmpty(l3Model.getId()) ? UUID.randomUUID().toString() : l3Model.getId());
        entity.setNeId(l3Model.getNeId());
        entity.setName(l3Model.getVrfName());
        entity.setAddrFamily(l3Model.getAddressFamily());
        entity.setServiceId(input.getServiceId());
        entity.setFabricId(input.getFabricId());
        entity.setRd(l3Model.getRouteDistinguisher());
        entity.setL3Vni(l3Model.getL3Vni());
        entity.setDhcpId(l3Model.getDhcpId());
        // Empty or null route-target lists are replaced with new empty lists, so the entity never
        // holds null here.
        entity.setImportRt(CollectionUtil.isCollectionEmpty(l3Model.getVrfImportRt()) ? new ArrayList<>()
                : l3Model.getVrfImportRt());
        entity.setExportRt(CollectionUtil.isCollectionEmpty(l3Model.getVrfExportRt()) ? new ArrayList<>()
                : l3Model.getVrfExportRt());
        entity.setEvpnImportRt(CollectionUtil.isCollectionEmpty(l3Model.getEvpnImportRt()) ? new ArrayList<>()
                : l3Model.getEvpnImportRt());
        entity.setEvpnExportRt(CollectionUtil.isCollectionEmpty(l3Model.getEvpnExportRt()) ? new ArrayList<>()
                : l3Model.getEvpnExportRt());
        entity.setAsNumber(l3Model.getAsNumber());
        // A blank context id falls back to the serviceId.
        entity.setContextId(StringUtil.isTrimStrEmpty(input.getContextId()) ? input.getServiceId() : input
            .getContextId());
        entity.setOperType(EOperType.CREATE);

        return entity;
    }

    /**
     * generate L3port entity list
     *
     * @param input entity comes from svc server
     * @return L3port entity list
     */
    public static List<NetFabricL3PortEntity> generateL3PortEntity(NetVirtualNetwork input) {
        List<NetFabricL3PortEntity> portLst = new ArrayList<>();

        if (!CollectionUtil.isCollectionEmpty(input.getL3Port())) {
            for (L3Port port : input.getL3Port()) {
                NetFabricL3PortEntity entity = new NetFabricL3PortEntity();
                entity.setId(StringUtil.isTrimStrEmpty(port.getId()) ? UUID.randomUUID().toString() : port.getId());
                entity.setName(port.getName());
                entity.setVlan(null == port.getVlan() ? null : port.getVlan().toString());
                entity.setServiceId(input.getServiceId());
                entity.setFabricId(input.getFabricId());
                entity.setGatewayIp(port.getGateway());
                entity.setMask(port.getMask());
                // A null enableIpv6 counts as false, and the IPv6 gateway and mask are copied only
                // when it is true.
                entity.setEnableIpv6(Boolean.TRUE.equals(port.isEnableIpv6()));

                if (entity.isEnableIpv6()) {
                    entity.setGatewayIpV6(port.getGatewayV6());
                    entity.setMaskV6(port.getMaskV6());
                }

                entity.setDescp(port.getDescp());
                // getL3VpnInfo() must be non-null for every port.
                entity.setVrfName(input.getL3VpnInfo().getVrfName());
                // connectType must be non-null, or this throws NullPointerException.
                entity.setType(EPortType.forValue(port.getConnectType().getIntValue()));

                entity.setEnableArpProxy(Boolean.TRUE.equals(port.isEnableArpProxy()));
                if (DhcpMode.Relay.equals(port.getDhcpRole())) {
                    entity.setDhcpMode(EPortDHCPMode.RELAY);
                    // In relay mode the relay list must be non-null, because new HashSet(null)
                    // throws NullPointerException. When the role is neither relay nor server,
                    // dhcpMode is left unset.
                    entity.setDhcpServers(new HashSet<>(port.getDhcpRelays()));
                } else if (DhcpMode.Server.equals(port.getDhcpRole())) {
                    entity.setDhcpMode(EPortDHCPMode.SERVER);
                    entity.setDnsServers(CollectionUtil.isCollectionEmpty(port.getDnsServers()) ? new HashSet<>()
                            : new HashSet<>(port.getDnsServers()));
                }
                entity.setDeployed(true);
                entity.setOperType(EOperType.CREATE);

                portLst.add(entity);
            }
        }

        return portLst;
    }

    /**
     * generate L2port entity list
     *
     * @param input entity comes from svc server
     * @return L2port entity list
     */
    public static List<NetFabricL2PortEntity> generateL2PortEntity(NetVirtualNetwork input) {
        List<NetFabricL2PortEntity> portLst = new ArrayList<>();

        if (!CollectionUtil.isCollectionEmpty(input.getL2Port())) {
            portLst.addAll(input.getL2Port().stream()
                    .map(port -> new NetFabricL2PortEntity(input.getServiceId(), port))
                    .collect(Collectors.toList()));
        }

        return portLst;
    }

    /**
     * generate StaticRoute entity list
     *
     * @param input     entity comes from svc server
     * @param serviceId the field value comes from svc server
     * @param srcVrfName  source vrf name
     * @return StaticRoute entity list
     */
    public static List<NetFabricStaticRouteEntity> generateStaticRouteEntity(List<StaticRoute> input,
        String serviceId, String srcVrfName) {
        List<NetFabricStaticRouteEntity> routeLst = new ArrayList<>();

        if (!CollectionUtil.isCollectionEmpty(input)) {
            for (StaticRoute route : input) {
                NetFabricStaticRouteEntity entity = new NetFabricStaticRouteEntity();
                entity.setId(route.getId());
                entity.setServiceId(serviceId);
                entity.setVrf(route.getVrfName());

                // A Monopoly route with a blank vrf name falls back to the caller's source vrf.
                // All other routes keep their own vrf, even a blank one.
                if (StaticRouteType.Monopoly.equals(route.getType()) && StringUtil.isTrimStrEmpty(route
                    .getVrfName())) {
                    entity.setVrf(srcVrfName);
                }

                // destCidr must be non-null. Copying it into a HashSet drops duplicate CIDRs.
                entity.setDestCidr(new HashSet<>(route.getDestCidr()));
                // A missing preference falls back to the default "60".
                entity.setPreference(null == route.getPreference() ? PREFERENCE_DEFUALT : route.getPreference()
                        .toString());
                entity.setSourceId(route.getSourceId());
                entity.setOperType(EOperType.CREATE);
                entity.setTestName(route.getTrackTestName());
                entity.setAdminName(route.getTrackAdminName());

                genNexthopInfo(route.getNexthopType(), entity);

                routeLst.add(entity);
            }
        }

        return routeLst;
    }

    private static void genNexthopInfo(NexthopType nexthopType, NetFabricStaticRouteEntity entity) {
        if (nexthopType instanceof NexthopPort) {
            NexthopPort nexthop = (NexthopPort) nexthopType;
            entity.setNexthopType(ENexthopType.PORT);
            // For a port next hop, both the port name and its IP address are recorded.
            entity.setPort(nexthop.getName());
            entity.setNexthopAddr(nexthop.getIpaddress());
        } else if (nexthopType instanceof NexthopInstance) {
            NexthopInstance nexthop = (NexthopInstance) nexthopType;
            entity.setNexthopType(ENexthopType.INSTANCE);
            entity.setDestVrf(nexthop.getName());
            entity.setNexthopAddr(nexthop.getIpaddress());
        } else {
            // Any next hop that is neither a port nor an instance is cast to an IP-address next
            // hop. A null nexthopType throws NullPointerException on the getter, and any other
            // subtype throws ClassCastException.
            NexthopIpaddress ipadd = (NexthopIpaddress) nexthopType;
            entity.setNexthopType(ENexthopType.IPADDRESS);
            entity.setNexthopAddr(ipadd.getIpaddress());
        }
    }

    /**
     * generate VirtualNetwork entity manager
     *
     * @param input entity comes from svc server
     * @return virtual network manager
     */
    public static VirtualNetworkEntityManger generateVNEntity(NetVirtualNetwork input) {
        VirtualNetworkEntityManger vn = new VirtualNetworkEntityManger();

        vn.setVpn(generateL3VPNEntity(input));
        vn.getL2Ports().addAll(generateL2PortEntity(input));
        vn.getL3Ports().addAll(generateL3PortEntity(input));
        // Monopoly routes without a vrf default to this VPN's vrf name.
        vn.getStaticRoutes().addAll(generateStaticRouteEntity(input.getStaticRoute(),
            input.getServiceId(), input.getL3VpnInfo().getVrfName()));

        LOGGER.debug("VN info generated from input is: {}", vn);
        return vn;
    }

    /**
     * query virtual network manager by serviceId
     *
     * @param serviceId search string
     * @param gtId      gt id
     * @return virtual network manager
     * @throws BaseException gt id is invalid
     */
    public static VirtualNetworkEntityManger queryVNEntityByServiceId(String serviceId, String gtId)
        throws BaseException {
        VirtualNetworkEntityManger vn = new VirtualNetworkEntityManger(gtId);

        // The VPN may be null when the service has none. The port and route lists are still
        // filled.
        vn.setVpn(vn.getL3VPNDao().queryByServiceId(serviceId));
        vn.getL3Ports().addAll(vn.getL3PortDao().queryByServiceId(serviceId));
        vn.getL2Ports().addAll(vn.getL2PortDao().queryByServiceId(serviceId));
        vn.getStaticRoutes().addAll(vn.getStaticRouteDao().queryByServiceId(serviceId));

        return vn;
    }

    /**
     * query virtual network manager by serviceId and sourceID
     *
     * @param sourceId  sourceid string
     * @param serviceId service ID
     * @param gtId      gt id
     * @return virtual network manager
     * @throws BaseException gt id is invalid
     */
    public static VirtualNetworkEntityManger queryVNRoutesBySourceID(String sourceId, String serviceId, String gtId)
        throws BaseException {
        VirtualNetworkEntityManger vnMgr = new VirtualNetworkEntityManger(gtId);

        NetFabricL3VPNEntity vpn = vnMgr.getL3VPNDao().queryByServiceId(serviceId);
        if (null == vpn) {
            // Returns null when the service has no VPN, so callers must check before use.
            return null;
        }

        vnMgr.setVpn(vpn);
        vnMgr.getStaticRoutes().addAll(vnMgr.getStaticRouteDao().queryVNRoutesBySourceId(serviceId, sourceId));

        return vnMgr;
    }

    /**
     * delete virtual network manager by serviceId.
     *
     * @param serviceId   serviceId string
     * @param daoManager  the object of the need deleted
     * @throws BaseException delete to DB failed
     */
    public static void deleteVNEntityByServiceId(String serviceId, VirtualNetworkEntityManger daoManager)
            throws BaseException {
        // 1. delete vpn/ports.
        if (null != daoManager.getVpn()) {
            // DB rows go first, then the in-memory entities are marked DELETE so they can be
            // deployed as removals. Only entities already held by daoManager are marked.
            daoManager.getL3VPNDao().deleteByServiceId(serviceId);
            daoManager.getL3PortDao().deleteByServiceId(serviceId);
            daoManager.getL2PortDao().deleteByServiceId(serviceId);
            daoManager.getStaticRouteDao().deleteByServiceId(serviceId);

            // set operype.
            freshOperType2Del(daoManager);
        }
    }

    /**
     * mark vpn, ports and static routes as to be deleted.
     *
     * @param daoManager virtual network manager
     */
    private static void freshOperType2Del(VirtualNetworkEntityManger daoManager) {
        daoManager.getVpn().setOperType(EOperType.DELETE);
        // The address family is copied into its delete field so the removal can still be expressed
        // after deletion.
        daoManager.getVpn().setAddrFamily2Del(daoManager.getVpn().getAddrFamily());

        daoManager.getL3Ports().forEach(l3 -> l3.setOperType(EOperType.DELETE));
        daoManager.getL2Ports().forEach(l2 -> l2.setOperType(EOperType.DELETE));
        daoManager.getStaticRoutes().forEach(sr -> sr.setOperType(EOperType.DELETE));
    }

    /**
     * merge static route information.
     *
     * @param dbRoutes  binding interconnect db entity.
     * @param svcRoutes binding interconnect to add or modify
     */
    private static void mergeStaticRouteInfo(List<NetFabricStaticRouteEntity> dbRoutes, List<NetFabricStaticRouteEntity>
            svcRoutes) {
        // Each list is turned into a map keyed by route id, so ids must be unique within each
        // list: a repeated id makes Collectors.toMap throw IllegalStateException. The maps are
        // built before the loop, so adding to and removing from the two lists below does not
        // disturb the iteration or the later "route to add" lookup.
        Map<String, NetFabricStaticRouteEntity> extGtw2RouteDBMap = dbRoutes.stream()
                .collect(Collectors.toMap(NetFabricStaticRouteEntity::getId, route -> route));
        Map<String, NetFabricStaticRouteEntity> extGtw2RouteSvcMap = svcRoutes.stream()
                .collect(Collectors.toMap(NetFabricStaticRouteEntity::getId, route -> route));

        // On return, dbRoutes holds what the DB refresh should write and svcRoutes holds what
        // should be deployed. For example, db {A, B, C} and svc {A', B, D}, where A' is a changed
        // A and B is unchanged, end as dbRoutes {C DELETE, A' UPDATE, D} and svcRoutes {A' UPDATE,
        // D, C DELETE, A DELETE}.
        for (Map.Entry<String, NetFabricStaticRouteEntity> entry : extGtw2RouteDBMap.entrySet()) {
            NetFabricStaticRouteEntity tmpRouteEntity = extGtw2RouteSvcMap.get(entry.getKey());
            if (null == tmpRouteEntity) {
                // route to delete
                entry.getValue().setOperType(EOperType.DELETE);
                svcRoutes.add(entry.getValue());
            } else {
                // A changed route is deployed as two operations: the new entity marked UPDATE and
                // the old db entity marked DELETE. Only the new entity stays in the DB refresh
                // set.
                if (entry.getValue().ifRouteChanged(tmpRouteEntity)) {
                    tmpRouteEntity.setOperType(EOperType.UPDATE);
                    dbRoutes.add(tmpRouteEntity);

                    // route to delete
                    entry.getValue().setOperType(EOperType.DELETE);
                    svcRoutes.add(entry.getValue());

                    // db refresh status
                    dbRoutes.remove(entry.getValue());
                } else {
                    // route unchanged, nothing to refresh in db
                    dbRoutes.remove(entry.getValue());

                    // route unchanged, nothing to deploy
                    svcRoutes.remove(tmpRouteEntity);
                }
            }
        }

        // route to add
        dbRoutes.addAll(extGtw2RouteSvcMap.entrySet().stream()
                .filter(entry -> !extGtw2RouteDBMap.containsKey(entry.getKey()))
                .map(Map.Entry::getValue)
                .collect(Collectors.toList()));
    }
}
