/*
 * Builds the YANG input objects that deploy or undeploy one network resource service on one
 * device. deployResDevice puts together L3 VPN data, Vlanif and loopback L3 ports, L2 interconnect
 * ports, an optional route-policy name, the device's upstream interfaces read from the device
 * service, and static routes toward service servers unless the VRF is public. undeployResDevice
 * builds the matching undeploy input. For a device outside the fabric it also deletes the device
 * record and releases its loopback number. The enum holds no mutable state, so every value comes
 * from the entities passed in or from lookups made during the call.
 */
package com.huawei.campus.fabric.virtual.network.service.process.netres;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ConnType;
import com.huawei.campus.fabric.virtual.network.service.resource.CommonResourceManager;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.campus.networkresource.client.model.DeviceResponseBean;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployVirtualNetworkInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployVirtualNetworkInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.UndeployVirtualNetworkInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.UndeployVirtualNetworkInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AccessType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type.NexthopIpaddressBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list.L2Port;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list.L2PortBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.port.list.L3Port;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.port.list.L3PortBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.vpn.info.L3VpnInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.vpn.info.L3VpnInfoBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * 网络资源业务下发过程处理
 *
 */
public enum ResDeviceProcess {
    /**
     * Single shared instance; since no field changes after class loading, concurrent callers share
     * nothing but the constants.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(ResDeviceProcess.class);

    /**
     * Appended to the device VRF name, so VRF "vpn1" gives policy "vpn1-route-policy"; deploy and
     * undeploy build the name the same way so they address the same policy.
     */
    private static final String ROUTE_POLICY = "-route-policy";

    private static final String MASKV4 = "32";

    private static final String MASKV6 = "128";

    /**
     * VRF name meaning the public network; a match suppresses RD, route targets, VNI and AS number
     * in buildL3VpnInfo and suppresses static routes in deployResDevice.
     */
    private static final String PUBLIC_VRF = "_public_";

    private static final String LOOP_BACK = "LoopBack";

    /**
     * Service type key handed to CommonResourceManager when a loopback number is given back on
     * undeploy.
     */
    private static final String NETRES_SERVICE_TYPE = "NetServiceRes";

    /**
     * 构造网络通用资源业务的DC下发N5000和边界设备
     *
     * @param gid gid
     * @param resEntity 网络资源业务对象
     * @param resDeviceEntity 网络资源设备对象
     * @return 构建的下发N5000或边界设备对象
     * @throws BaseException 网络设备查询错误
     */
    public DataObject deployResDevice(String gid, NetServiceResEntity resEntity,
            NetServiceResDeviceEntity resDeviceEntity) throws BaseException {
        DeployVirtualNetworkInputBuilder inputBuilder = new DeployVirtualNetworkInputBuilder();
        inputBuilder.setGtId(gid);
        // Context id is the resource service id and service id is the per-device record id;
        // undeploy sets the same pair from resId and id so both inputs point at the same service.
        inputBuilder.setContextId(resEntity.getId());
        inputBuilder.setServiceId(resDeviceEntity.getId());
        inputBuilder.setDeviceId(resDeviceEntity.getDeviceId());
        inputBuilder.setFabricId(resEntity.getFabricId());
        inputBuilder.setL3VpnInfo(buildL3VpnInfo(resDeviceEntity, resEntity.getIpType()));
        inputBuilder.setL3Port(buildL3PortInfo(resDeviceEntity));
        inputBuilder.setL2Port(buildL2PortInfo(resDeviceEntity, resEntity.getConnType()));
        FabricDto fabricDto = VNCommonUtil.queryFabricById(resEntity.getFabricId());
        // Route policy is only listed for a DISTRIBUTION fabric with at least one interconnect
        // port. The fabric lookup result is dereferenced directly, so queryFabricById must return
        // a fabric with a type here.
        if (fabricDto.getType().equals(FabricType.DISTRIBUTION)
                && !CollectionUtil.isCollectionEmpty(resDeviceEntity.getIntconPort())) {
            inputBuilder.setPolicyNameList(Collections.singletonList(resDeviceEntity.getVrfName() + ROUTE_POLICY));
        }
        // Lookup uses the device id already set on the builder, so the device-id line above must
        // run first.
        DeviceResponseBean deviceResponseBean = DeviceServiceService.getDeviceById(inputBuilder.getDeviceId());
        if (!CollectionUtil.isCollectionEmpty(deviceResponseBean.getData())) {
            // Only the first returned device record is read; a null interface list leaves the
            // field unset, and entries equal to the text "null" in any case are dropped, so
            // ["GE1/0/1","NULL"] becomes ["GE1/0/1"].
            Optional.ofNullable(deviceResponseBean.getData().get(0).getUpstreamInterfaces())
                    .ifPresent(originIfs -> inputBuilder.setUpstreamInterfaces(originIfs.stream()
                    .filter(ifm -> !"null".equalsIgnoreCase(ifm)).collect(Collectors.toList())));
        }
        // 物理网路VRF为公网时，不下发静态路由
        if (!PUBLIC_VRF.equals(resEntity.getVrfName())) {
            // This check reads the VRF name of the resource entity, while buildL3VpnInfo checks
            // the VRF name on the device entity.
            inputBuilder.setStaticRoute(buildStaticRouteInfo(resEntity, resDeviceEntity));
        }

        // Built and logged before returning; the caller receives it as a plain DataObject.
        DeployVirtualNetworkInput input = inputBuilder.build();
        LOGGER.info("Deploy resDevice for net fabric, input = {}.", input);
        return input;
    }

    /**
     * 构造网络通用资源业务的DC撤销N5000和边界设备
     *
     * @param gid gid
     * @param resDeviceEntity 网络资源设备对象
     * @return 构建的撤销N5000或边界设备对象
     * @throws BaseException 网络设备查询错误
     */
    public DataObject undeployResDevice(String gid, NetServiceResDeviceEntity resDeviceEntity) throws BaseException {
        UndeployVirtualNetworkInputBuilder inputBuilder = new UndeployVirtualNetworkInputBuilder();
        inputBuilder.setGtId(gid);
        inputBuilder.setContextId(resDeviceEntity.getResId());
        inputBuilder.setServiceId(resDeviceEntity.getId());
        inputBuilder.setDeviceId(resDeviceEntity.getDeviceId());
        // Unlike deploy, the policy name is always listed here, whatever the fabric type or port
        // count.
        inputBuilder.setPolicyNameList(Collections.singletonList(resDeviceEntity.getVrfName() + ROUTE_POLICY));
        // Reads the device id back from the builder, so it has to come after the device-id line
        // above.
        addUpstreamInterfaces(inputBuilder);

        // The input is built before any record is deleted, so it reflects the entity as it was
        // passed in.
        UndeployVirtualNetworkInput input = inputBuilder.build();
        LOGGER.info("Undeploy resDevice for net fabric, input = {}.", input);
        // 非fabric内设备需要删除
        if (!resDeviceEntity.getInFabric()) {
            LOGGER.info("Remove device from fabric.");
            new NetServiceResDeviceDao(gid).delete(resDeviceEntity);
            if (resDeviceEntity.getLoopBackNum() != null) {
                // The number is released as its decimal text in a one-element list, so loopback
                // number 5 is released as "5" under the NetServiceRes type for this device.
                CommonResourceManager.INSTANCE.releaseLoopBackNum(gid, resDeviceEntity.getDeviceId(), NETRES_SERVICE_TYPE,
                        Arrays.asList(new MultiValue().value(String.valueOf(resDeviceEntity.getLoopBackNum()))));
            }
        }
        return input;
    }

    /**
     * Copies the upstream interfaces of the first device record as returned, with no filtering;
     * when the lookup returns no data the field is left unset.
     */
    private void addUpstreamInterfaces(UndeployVirtualNetworkInputBuilder inputBuilder) throws BaseException {
        DeviceResponseBean deviceResponseBean = DeviceServiceService.getDeviceById(inputBuilder.getDeviceId());
        if (!CollectionUtil.isCollectionEmpty(deviceResponseBean.getData())) {
            inputBuilder.setUpstreamInterfaces(deviceResponseBean.getData().get(0).getUpstreamInterfaces());
        }
    }

    private L3VpnInfo buildL3VpnInfo(NetServiceResDeviceEntity resDeviceEntity, IPType ipType) {
        L3VpnInfoBuilder l3VpnInfoBuilder = new L3VpnInfoBuilder();
        // Device id and VRF name are set for every VRF, including the public one.
        l3VpnInfoBuilder.setNeId(resDeviceEntity.getDeviceId());
        l3VpnInfoBuilder.setVrfName(resDeviceEntity.getVrfName());
        // VRF不为公网时，以下参数才有效
        if (!PUBLIC_VRF.equals(resDeviceEntity.getVrfName())) {
            l3VpnInfoBuilder.setRouteDistinguisher(resDeviceEntity.getRd());
            // Import lists carry both the import and export values while export lists carry only
            // the export value: import "100:1" and export "100:2" give import [100:1, 100:2] and
            // export [100:2], for both VRF and EVPN.
            l3VpnInfoBuilder.setVrfImportRt(Arrays.asList(resDeviceEntity.getVrfRtImport(), resDeviceEntity.getVrfRtExport()));
            l3VpnInfoBuilder.setVrfExportRt(Arrays.asList(resDeviceEntity.getVrfRtExport()));
            l3VpnInfoBuilder.setEvpnImportRt(Arrays.asList(resDeviceEntity.getVrfRtImport(), resDeviceEntity.getVrfRtExport()));
            l3VpnInfoBuilder.setEvpnExportRt(Arrays.asList(resDeviceEntity.getVrfRtExport()));
            // VNI and AS number are sent as decimal strings built with String.valueOf.
            l3VpnInfoBuilder.setL3Vni(String.valueOf(resDeviceEntity.getL3Vni()));
            l3VpnInfoBuilder.setAsNumber(String.valueOf(resDeviceEntity.getAsNum()));
        }
        // IPV4 maps to Ipv4 and IPV6 to Ipv6; any other IP type, null included, maps to Both.
        if (IPType.IPV4.equals(ipType)) {
            l3VpnInfoBuilder.setAddressFamily(AddressFamilyType.Ipv4);
        } else if (IPType.IPV6.equals(ipType)) {
            l3VpnInfoBuilder.setAddressFamily(AddressFamilyType.Ipv6);
        } else {
            l3VpnInfoBuilder.setAddressFamily(AddressFamilyType.Both);
        }
        return l3VpnInfoBuilder.build();
    }

    // 构建Vlanif口和loopback口
    private List<L3Port> buildL3PortInfo(NetServiceResDeviceEntity resDeviceEntity) {
        // Yields zero, one or two ports: a Vlanif when a vlanif id is present and a loopback when
        // a loopback id is present, in that order.
        List<L3Port> l3Ports = new ArrayList<>();
        if (StringUtil.isNotEmpty(resDeviceEntity.getVlanifId())) {
            L3PortBuilder l3PortBuilder = new L3PortBuilder();
            l3PortBuilder.setId(resDeviceEntity.getVlanifId());
            // Name and VLAN both come from the interconnect VLAN, so VLAN 100 gives "Vlanif100";
            // the VLAN must be non-null whenever a vlanif id is set because shortValue is called
            // on it.
            l3PortBuilder.setName("Vlanif" + resDeviceEntity.getIntconVlan());
            l3PortBuilder.setVlan(resDeviceEntity.getIntconVlan().shortValue());
            if (StringUtil.isNotEmpty(resDeviceEntity.getVlanDesc())) {
                l3PortBuilder.setDescp(resDeviceEntity.getVlanDesc());
            }
            l3PortBuilder.setGateway(resDeviceEntity.getIntconIp());
            l3PortBuilder.setMask(String.valueOf(resDeviceEntity.getMask()));
            l3PortBuilder.setConnectType(ConnectType.External);
            // IPv6 on the Vlanif is enabled only when an IPv6 interconnect address exists, and it
            // then takes the stored IPv6 mask.
            if (StringUtil.isNotEmpty(resDeviceEntity.getIntconIpV6())) {
                l3PortBuilder.setEnableIpv6(Boolean.TRUE);
                l3PortBuilder.setGatewayV6(resDeviceEntity.getIntconIpV6());
                l3PortBuilder.setMaskV6(String.valueOf(resDeviceEntity.getMaskV6()));
            }
            l3Ports.add(l3PortBuilder.build());
        }
        if (StringUtil.isNotEmpty(resDeviceEntity.getLoopBackId())) {
            L3PortBuilder builder = new L3PortBuilder();
            builder.setId(resDeviceEntity.getLoopBackId());
            // Named from the loopback number, so number 3 gives "LoopBack3"; the masks are fixed
            // host masks, 32 for IPv4 and 128 for IPv6.
            builder.setName(LOOP_BACK + resDeviceEntity.getLoopBackNum());
            builder.setGateway(resDeviceEntity.getLoopBackIp());
            builder.setMask(MASKV4);
            builder.setConnectType(ConnectType.External);
            if (StringUtil.isNotEmpty(resDeviceEntity.getLoopBackIpV6())) {
                builder.setEnableIpv6(Boolean.TRUE);
                builder.setGatewayV6(resDeviceEntity.getLoopBackIpV6());
                builder.setMaskV6(MASKV6);
            }
            l3Ports.add(builder.build());
        }
        return l3Ports;
    }

    private List<L2Port> buildL2PortInfo(NetServiceResDeviceEntity resDeviceEntity, ConnType connType) {
        List<L2Port> l2Ports = new ArrayList<>();
        // With no interconnect ports no L2 ports are built, and deployResDevice then also skips
        // the route-policy name.
        if (CollectionUtil.isCollectionEmpty(resDeviceEntity.getIntconPort())) {
            return l2Ports;
        }

        // LSW连接方式为dot1q方式，其它情况为untag方式
        AccessType accessType = AccessType.Untag;
        // Only the LSW connection type uses dot1q tagging; any other type, including null, keeps
        // untagged access.
        if (ConnType.LSW.equals(connType)) {
            accessType = AccessType.Dot1q;
        }

        for (String portName : resDeviceEntity.getIntconPort()) {
            L2PortBuilder l2PortBuilder = new L2PortBuilder();
            // Port id joins the device record id and port name, e.g. "dev1" and "GE1/0/1" give
            // "dev1GE1/0/1", so ids are unique per port within one device record.
            l2PortBuilder.setId(resDeviceEntity.getId() + portName);
            l2PortBuilder.setPortName(portName);
            // Every port gets the same interconnect VLAN that names the Vlanif port, so the L2
            // ports and the Vlanif share one VLAN.
            l2PortBuilder.setAccessVlan(resDeviceEntity.getIntconVlan().shortValue());
            l2PortBuilder.setNeid(resDeviceEntity.getDeviceId());
            l2PortBuilder.setConnectType(ConnectType.External);
            l2PortBuilder.setAccessType(accessType);
            l2Ports.add(l2PortBuilder.build());
        }
        return l2Ports;
    }

    private List<StaticRoute> buildStaticRouteInfo(NetServiceResEntity resEntity, NetServiceResDeviceEntity resDeviceEntity) {
        List<StaticRoute> staticRoutes = new ArrayList<>();

        // 下发v4静态路由
        if (StringUtil.isNotEmpty(resDeviceEntity.getPeerIp())) {
            List<String> destCidrs = new ArrayList<>();
            // Destinations are gathered before the builder is filled, because refreshRouteBuilder
            // stores the list it is given.
            refreshDestCidrs(resEntity, destCidrs);

            StaticRouteBuilder routeBuilder = new StaticRouteBuilder();
            refreshRouteBuilder(resDeviceEntity, destCidrs, routeBuilder);

            staticRoutes.add(routeBuilder.build());
        }

        // 下发v6静态路由
        if (StringUtil.isNotEmpty(resDeviceEntity.getPeerIpV6())) {
            List<String> destCidrs = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(resEntity.getDhcpServerV6())) {
                // IPv6 DHCP servers get /128 appended, while the portal URL address and other
                // servers are added as given.
                destCidrs.addAll(toSegments(resEntity.getDhcpServerV6(), MASKV6));
            }
            if (StringUtil.isNotEmpty(resEntity.getPortalUrlIpV6())) {
                destCidrs.add(resEntity.getPortalUrlIpV6());
            }
            if (!CollectionUtil.isCollectionEmpty(resEntity.getOtherServerV6())) {
                destCidrs.addAll(resEntity.getOtherServerV6());
            }

            StaticRouteBuilder routeBuilder = new StaticRouteBuilder();
            refreshRouteBuilder2(resDeviceEntity, destCidrs, routeBuilder);

            staticRoutes.add(routeBuilder.build());
        }

        return staticRoutes;
    }

    private void refreshRouteBuilder2(NetServiceResDeviceEntity resDeviceEntity, List<String> destCidrs,
                                      StaticRouteBuilder routeBuilder) {
        // Suffixing the record id with the family name, e.g. "dev1IPV6", keeps the IPv6 route id
        // apart from the IPv4 one; both routes share the record id as source id.
        routeBuilder.setId(resDeviceEntity.getId() + IPType.IPV6.name());
        routeBuilder.setVrfName(resDeviceEntity.getVrfName());
        routeBuilder.setDestCidr(destCidrs);
        NexthopIpaddressBuilder nexthopIpaddressBuilder = new NexthopIpaddressBuilder();
        nexthopIpaddressBuilder.setIpaddress(resDeviceEntity.getPeerIpV6());
        routeBuilder.setNexthopType(nexthopIpaddressBuilder.build());
        routeBuilder.setSourceId(resDeviceEntity.getId());
    }

    private void refreshRouteBuilder(NetServiceResDeviceEntity resDeviceEntity, List<String> destCidrs,
                                     StaticRouteBuilder routeBuilder) {
        // Produces ids such as "dev1IPV4", with the IPv4 peer address as next hop.
        routeBuilder.setId(resDeviceEntity.getId() + IPType.IPV4.name());
        routeBuilder.setVrfName(resDeviceEntity.getVrfName());
        routeBuilder.setDestCidr(destCidrs);
        NexthopIpaddressBuilder nexthopIpaddressBuilder = new NexthopIpaddressBuilder();
        nexthopIpaddressBuilder.setIpaddress(resDeviceEntity.getPeerIp());
        routeBuilder.setNexthopType(nexthopIpaddressBuilder.build());
        routeBuilder.setSourceId(resDeviceEntity.getId());
    }

    /**
     * Appends destinations in a fixed order: DHCP, RADIUS and portal servers as /32 host routes,
     * then the portal URL address, then other servers with no mask added.
     */
    private void refreshDestCidrs(NetServiceResEntity resEntity, List<String> destCidrs) {
        // dhcpServer
        if (!CollectionUtil.isCollectionEmpty(resEntity.getDhcpServer())) {
            destCidrs.addAll(toSegments(resEntity.getDhcpServer(), MASKV4));
        }

        // radiusServerIP
        if (!CollectionUtil.isCollectionEmpty(resEntity.getRadiusServerIp())) {
            destCidrs.addAll(toSegments(resEntity.getRadiusServerIp(), MASKV4));
        }

        // portal
        if (!CollectionUtil.isCollectionEmpty(resEntity.getPortalServerIp())) {
            destCidrs.addAll(toSegments(resEntity.getPortalServerIp(), MASKV4));
            // The IPv4 portal URL address is added only when portal server addresses exist,
            // whereas the IPv6 URL is added on its own.
            if (StringUtil.isNotEmpty(resEntity.getPortalUrlIp())) {
                destCidrs.add(resEntity.getPortalUrlIp());
            }
        }

        // other server
        if (!CollectionUtil.isCollectionEmpty(resEntity.getOtherServer())) {
            destCidrs.addAll(resEntity.getOtherServer());
        }
    }

    /**
     * Returns null for an empty or null list; every caller checks for emptiness first, so addAll
     * never receives that null.
     */
    private List<String> toSegments(List<String> server, String mask) {
        if (CollectionUtil.isCollectionEmpty(server)) {
            return null;
        }
        return server.stream().map(sl -> sl + "/" + mask).collect(Collectors.toList());
    }
}
