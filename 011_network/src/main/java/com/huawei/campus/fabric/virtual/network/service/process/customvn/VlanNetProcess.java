/*
 * Turns a VLAN virtual network into the input for deploying or undeploying it on the fabric.
 * deployVlanNet is the main path: an empty segment list becomes an undeploy request. Otherwise it
 * makes sure a config-state record exists and builds the L3VPN info first, which also sets the VN
 * entity's VRF name and fills the DHCP relay addresses. It then builds the internal L3 ports,
 * which use those relays, and then the external gateway ports and static routes, which use that
 * VRF name, and packs everything into a DeployVirtualNetworkInput. repairVN builds the same
 * request from a VirtualNetWork model, keeping only segments that have a device port.
 */
package com.huawei.campus.fabric.virtual.network.service.process.customvn;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DeviceDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.DevicePort;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DhcpMode;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployVirtualNetworkInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.UndeployVirtualNetworkInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.UndeployVirtualNetworkInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list.L2Port;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list.L2PortBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.port.list.L3Port;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.port.list.L3PortBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.vpn.info.L3VpnInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterOutput;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum VlanNetProcess {
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(VlanNetProcess.class);

    /**
     * Index of the first element, used to pick the border device port and the first mounted device
     * of a net service.
     */
    private static final int FIRST = 0;

    /**
     * 部署Vlan网络
     *
     * @param gid gid
     * @param vn vn实体类
     * @param segments 子网段列表
     * @param borderDevId 边界设备id
     * @return DataObject DeployVirtualNetworkInput
     * @throws BaseException BaseException
     */
    public DataObject deployVlanNet(final String gid, final VNEntity vn, final List<SubnetSegmentEntity> segments,
                                    final String borderDevId) throws BaseException {
        // With no segments, deployment turns into an undeploy request, which is why the return
        // type is the general DataObject.
        if (CollectionUtil.isCollectionEmpty(segments)) {
            return deleteVlanNet(gid, vn.getId());
        }
        // 如果不存在则预先插入一条配置状态数据
        if (!VirtualNetworkUtil.existsVNConfigState(gid, vn.getId())) {
            // The config state is created before any building, and only when none exists yet for
            // this gid and VN.
            VirtualNetworkUtil.createVNConfigState(gid, vn.getId(), vn.getName(), vn.getFabricId(), vn.getTenantId());
        }
        // 下发 l3Vpn
        L3VpnInfoBuilder l3VpnInfoBuilder = new L3VpnInfoBuilder();

        List<L2Port> l2Ports = new ArrayList<>();
        List<L3Port> l3Ports = new ArrayList<>();
        List<StaticRoute> staticRoutes = new ArrayList<>();
        List<String> dhcpRelays = new ArrayList<>();

        // This flag becomes the ARP proxy setting on every internal L3 port.
        boolean isL2Isolate = VNCommonUtil.isL2Isolate(vn);
        LOGGER.info("vlan net is l2 isolate, {}", isL2Isolate);

        // 构建VlanNetL3Vpn配置
        vlanNetL3VpnInfoBuilder(dhcpRelays, vn, segments, l3VpnInfoBuilder, borderDevId);

        // Must run after vlanNetL3VpnInfoBuilder, which fills dhcpRelays; the same list object is
        // set on every relay-mode port.
        vlanNetL3PortBuilder(segments, dhcpRelays, l3Ports, isL2Isolate);
        // Must also run after the L3VPN step, because vn.getVrfName() is set there and the
        // external static routes use it.
        extNetBuilder(vn, segments, l2Ports, l3Ports, staticRoutes);
        DeployVirtualNetworkInputBuilder vlanNetInputBuilder = new DeployVirtualNetworkInputBuilder();

        vlanNetInputBuilder.setFabricId(vn.getFabricId());
        vlanNetInputBuilder.setGtId(gid);
        vlanNetInputBuilder.setL2Port(l2Ports);
        vlanNetInputBuilder.setL3Port(l3Ports);
        vlanNetInputBuilder.setL3VpnInfo(l3VpnInfoBuilder.build());
        vlanNetInputBuilder.setServiceId(vn.getId());
        // All four lists are set even when empty; an empty list here means nothing of that kind is
        // deployed.
        vlanNetInputBuilder.setStaticRoute(staticRoutes);
        return vlanNetInputBuilder.build();
    }

    /**
     * 修复VN
     *
     * @param gid 全局树ID
     * @param serviceId serviceId
     * @param vn 修复下VN信息
     * @return DataObject
     * @throws BaseException BaseException
     */
    public DataObject repairVN(final String gid, final String serviceId, final VirtualNetWork vn) throws BaseException {
        // 没有设备端口时直接删除VN
        if (CollectionUtil.isCollectionEmpty(vn.getSubnet().getDevicePorts())) {
            return deleteVlanNet(gid, vn.getVnId());
        }
        // Maps each segment id to its device port. Collectors.toMap throws IllegalStateException
        // if two ports share a segment id.
        Map<String, DevicePort> segmentDeviceMap = vn.getSubnet().getDevicePorts().stream()
                .collect(Collectors.toMap(DevicePort::getSegmentId, val -> val));
        List<Segment> deployedSeg = new ArrayList<>();
        // Keeps only segments whose key has a device port. For example, segments a, b and c with
        // ports on a and c deploy only a and c.
        vn.getSubnet().getSegments().forEach((key, val) -> {
            if (segmentDeviceMap.containsKey(key)) {
                deployedSeg.add(val);
            }
        });
        // The border device is taken from the first device port in list order.
        String borderDevId = vn.getSubnet().getDevicePorts().get(FIRST).getDeviceId();
        VNEntity vNEntity = VirtualNetworkUtil.changeParam2VNEntity(vn);
        // If no segment matched a port, deployedSeg is empty and deployVlanNet returns an undeploy
        // request instead.
        return deployVlanNet(gid, vNEntity, VirtualNetworkUtil.changeParam2SubEntitys(vn, deployedSeg), borderDevId);
    }

    /**
     * 删除Vlan网络
     *
     * @param gid gid
     * @param vnId vnId
     * @return UndeployVirtualNetworkInput UndeployVirtualNetworkInput
     */
    public UndeployVirtualNetworkInput deleteVlanNet(final String gid, final String vnId) {
        // An undeploy needs only the global tree id and the VN id as service id, with no ports or
        // routes.
        UndeployVirtualNetworkInputBuilder deleteVlanInputBuilder = new UndeployVirtualNetworkInputBuilder();
        deleteVlanInputBuilder.setGtId(gid);
        deleteVlanInputBuilder.setServiceId(vnId);
        return deleteVlanInputBuilder.build();
    }

    /**
     * 扩展网络构建(l2port,l3port,静态路由)
     *
     * @param vn vn
     * @param segments segments
     * @param l2Ports l2Ports
     * @param l3Ports l3Ports
     * @param staticRoutes staticRoutes
     * @throws BaseException BaseException
     */
    private void extNetBuilder(final VNEntity vn, final List<SubnetSegmentEntity> segments,
                               final List<L2Port> l2Ports, final List<L3Port> l3Ports,
                               final List<StaticRoute> staticRoutes)
        throws BaseException {
        LOGGER.info("deployVlanNet, extNetBuilder");
        // Without external gateway ids, no external ports or routes are built, and the VN's stored
        // export routes are skipped too.
        if (CollectionUtil.isArrayEmpty(vn.getExternalgatewayIds())) {
            return;
        }

        // 网络静态路由
        StaticRouteUtil.INSTANCE.extStaticRouterBuilder(vn.getId(), vn.getVrfName(), staticRoutes);

        // The gateway service is fetched from the Spring context on each call.
        IExternalGatewayService iExternalGatewayService =
            SpringBeanFactory.getBean(IExternalGatewayService.class);
        for (String extgatewayId : vn.getExternalgatewayIds()) {
            ExternalGatewayDto input = new ExternalGatewayDto();
            // Only the part before the first "_" is used as the gateway id. For example, "gw1_x"
            // queries "gw1".
            input.setId(extgatewayId.split("_")[0]);
            ExternalGatewayDto output = iExternalGatewayService.queryExternalGatewayById(null, input);
            for (DeviceDto deviceDto : output.getFabric().getDeviceList()) {
                // Devices without a local IP get no external ports.
                if (StringUtil.isStringEmpty(deviceDto.getLocalIp())) {
                    continue;
                }
                // This test does not depend on the device. EXCLUSIVE gateways get external L2 and
                // L3 ports, while other types fall through to epRouteBuilder, which adds routes
                // only for SHARED.
                if (!VrfType.EXCLUSIVE.equals(output.getVrfType())) {
                    continue;
                }
                extL2PortBuilder(l2Ports, deviceDto);

                extL3PortBuilder(l3Ports, deviceDto);
            }
            // 构建扩展路由下发
            StaticRouteUtil.INSTANCE.epRouteBuilder(vn.getVrfName(), segments, staticRoutes, output);
        }
    }

    /**
     * Builds one external L3 interface per device. Its gateway is the device's local IP and its
     * name is "Vlanif" plus the VLAN, so VLAN 100 gives "Vlanif100". ARP proxy and IPv6 are both
     * turned off.
     */
    private void extL3PortBuilder(final List<L3Port> l3Ports, final DeviceDto deviceDto) {
        L3PortBuilder l3PortBuilder = new L3PortBuilder();
        l3PortBuilder.setId(deviceDto.getId());
        l3PortBuilder.setEnableArpProxy(false);
        l3PortBuilder.setGateway(deviceDto.getLocalIp());
        l3PortBuilder.setMask(deviceDto.getMask().toString());
        l3PortBuilder.setConnectType(ConnectType.External);
        l3PortBuilder.setEnableIpv6(false);
        // The VLAN is narrowed with shortValue to fit the port model.
        l3PortBuilder.setVlan(deviceDto.getVlan().shortValue());
        l3PortBuilder.setName("Vlanif" + deviceDto.getVlan());
        l3Ports.add(l3PortBuilder.build());
    }

    // 终结点扩展下发l2Port
    private void extL2PortBuilder(final List<L2Port> l2Ports, final DeviceDto deviceDto) {
        // Builds one access port per local port. The id is the device id followed by the port
        // name, so ports on the same device stay distinct.
        for (String localPort : deviceDto.getLocalPorts()) {
            L2PortBuilder l2PortBuilder = new L2PortBuilder();
            l2PortBuilder.setConnectType(ConnectType.External);
            l2PortBuilder.setId(deviceDto.getId() + localPort);
            l2PortBuilder.setAccessVlan(deviceDto.getVlan().shortValue());
            l2PortBuilder.setPortName(localPort);
            l2PortBuilder.setNeid(deviceDto.getDeviceId());
            l2Ports.add(l2PortBuilder.build());
        }
    }

    // l3 port
    private void vlanNetL3PortBuilder(final List<SubnetSegmentEntity> segments, final List<String> dhcpRelays,
                                      final List<L3Port> l3Ports, final boolean isL2Isolate) {
        LOGGER.info("deployVlanNet, vlanNetL3PortBuilder");
        // Builds one internal L3 port per segment, using the segment id as the port id.
        for (SubnetSegmentEntity segment : segments) {
            L3PortBuilder l3PortBuilder = new L3PortBuilder();
            l3PortBuilder.setEnableArpProxy(isL2Isolate);
            // Relay segments get the relay role and the shared relay list, which is empty when no
            // DHCP net service matched. Server segments get the server role and their DNS servers.
            // Any other mode sets no DHCP role.
            if (DhcpMode.RELAY.equals(segment.getDhcpMode())) {
                l3PortBuilder.setDhcpRole(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet
                    .rev181020.DhcpMode.Relay);
                l3PortBuilder.setDhcpRelays(dhcpRelays);
            } else if (DhcpMode.SERVER.equals(segment.getDhcpMode())) {
                l3PortBuilder.setDhcpRole(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.
                    rev181020.DhcpMode.Server);
                l3PortBuilder.setDnsServers(Arrays.asList(segment.getDnsIps()));
            }
            l3PortBuilder.setGateway(segment.getGateway());
            l3PortBuilder.setDescp(segment.getDescp());
            l3PortBuilder.setMask(segment.getSegment().split("/")[1]);
            l3PortBuilder.setConnectType(ConnectType.Internal);
            l3PortBuilder.setVlan((short) segment.getVlan());
            l3PortBuilder.setName("Vlanif" + segment.getVlan());
            l3PortBuilder.setId(segment.getId());
            l3Ports.add(l3PortBuilder.build());
        }
    }

    // 从逻辑路由获取参数构建l3vpn
    private void vlanNetL3VpnInfoBuilder(final List<String> dhcpRelays, final VNEntity vn,
                                         final List<SubnetSegmentEntity> segments,
                                         final L3VpnInfoBuilder l3VpnInfoBuilder, final String borderDevId)
        throws BaseException {
        LOGGER.info("deployVlanNet, vlanNetL3VpnInfoBuilder");
        GetLogicRouterOutput getlogicRouterUpdateOutput;
        try {
            // Reads the logic router for the VN's subnet id. An interrupted or failed call is
            // wrapped in a BusinessException.
            getlogicRouterUpdateOutput = LogicModelUtil.getlogicRouterUpdateOutput(vn.getSubnetId());
            LOGGER.info("get update logic router output:{}", getlogicRouterUpdateOutput);
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Get DCN logic port failed.");
            throw new BusinessException("Get DCN logic router failed.", e);
        }

        // The VRF name and route distinguisher come from the logic router; the AS number comes
        // from the VN's fabric.
        l3VpnInfoBuilder.setVrfName(getlogicRouterUpdateOutput.getVrfName().getValue());
        l3VpnInfoBuilder.setRouteDistinguisher(getlogicRouterUpdateOutput.getVrfRd());
        l3VpnInfoBuilder.setAsNumber(String.valueOf(VNCommonUtil.queryFabricById(vn.getFabricId()).getAsNumber()));
        // Writes the VRF name back into the VN entity, where extNetBuilder later reads it for
        // static routes.
        vn.setVrfName(l3VpnInfoBuilder.getVrfName());
        List<String> epRt = new ArrayList<>();
        // Import and export route targets both start as "0:" plus the L3 VNI, so VNI 5000 gives
        // "0:5000". They are kept in separate lists because each one is extended differently
        // below.
        epRt.add("0:" + getlogicRouterUpdateOutput.getL3Vni().getValue());
        List<String> ipRt = new ArrayList<>();
        ipRt.add("0:" + getlogicRouterUpdateOutput.getL3Vni().getValue());
        l3VpnInfoBuilder.setVrfExportRt(epRt);
        l3VpnInfoBuilder.setVrfImportRt(ipRt);
        l3VpnInfoBuilder.setNeId(borderDevId);
        l3VpnInfoBuilder.setAddressFamily(AddressFamilyType.Ipv4);

        // netService
        if (CollectionUtil.isCollectionEmpty(vn.getNetSerResIds())) {
            // Without net services, dhcpRelays stays empty and the route targets keep only the VNI
            // entry.
            return;
        }
        NetServiceResDao resDao = new NetServiceResDao();
        NetServiceResDeviceDao dao = new NetServiceResDeviceDao();
        List<String> netRtExport = new ArrayList<>();
        List<String> netRtImport = new ArrayList<>();
        // Computed once for all net services: true only when some segment uses DHCP relay.
        boolean isDhcp = isDhcp(segments);
        for (String netSerResId : vn.getNetSerResIds()) {
            NetServiceResEntity netRes = resDao.queryById(netSerResId, vn.getTenantId());
            NetServiceResDeviceEntity netServiceDevice =
                    dao.queryMountDevices(netSerResId).get(FIRST);
            netRtExport.add(netServiceDevice.getVrfRtExport());
            netRtImport.add(netServiceDevice.getVrfRtImport());
            // Relay addresses are gathered from every DHCP-capable service, but each match
            // overwrites the DHCP id, so the last matching service's id is kept.
            if (isDhcp && netRes.getServerType().contains(ServerType.DHCP)) {
                dhcpRelays.addAll(netRes.getDhcpServer());
                l3VpnInfoBuilder.setDhcpId(netSerResId);
            }
        }
        // The targets cross over: the services' export targets are added to the VN's import list,
        // and their import targets to its export list.
        l3VpnInfoBuilder.getVrfImportRt().addAll(netRtExport);
        l3VpnInfoBuilder.getVrfExportRt().addAll(netRtImport);
    }

    /**
     * Returns true as soon as one segment uses relay mode; server-mode segments do not count.
     */
    private boolean isDhcp(final List<SubnetSegmentEntity> segments) {
        for (SubnetSegmentEntity segment : segments) {
            if (DhcpMode.RELAY.equals(segment.getDhcpMode())) {
                return true;
            }
        }
        return false;
    }
}
