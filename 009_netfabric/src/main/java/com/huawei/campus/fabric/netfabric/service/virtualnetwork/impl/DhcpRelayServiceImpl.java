/*
 * Propagates a new DHCP server address list for a DHCP group to stored relay records and, for one
 * device, to its relay interfaces. updateDhcpGroup picks a path by whether device info is present.
 * Without it, the path rewrites the group's comma-joined server string and every DhcpRelayEntity
 * of that group. With it, the path compares per-node relay records and then L3 VLAN port records
 * against the new list, saves the changed ones, and gathers one Portlist per changed interface
 * into a shared list. That list becomes an UpdateDhcpRelayInput handed to GtMapUtil;
 * buildAnyRpcInput separately wraps such an input as an RPC payload. IPv4 and IPv6 addresses are
 * told apart only by whether they contain a colon.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.impl;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL3PortEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL3VPNEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.impl.L3PortDaoImpl;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.impl.L3VPNDaoImpl;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.api.IDhcpRelayService;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.sdn.acdcn.fabric.repository.manager.dao.advanced.NodeDhcpRelayDao;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.advanced.NodeDhcpRelayEntity;
import com.huawei.sdn.acdcn.fabric.repository.service.dao.advanced.DhcpRelayDao;
import com.huawei.sdn.acdcn.fabric.repository.service.dao.basic.RouterPortDao;
import com.huawei.sdn.acdcn.fabric.repository.service.entity.advanced.DhcpRelayEntity;
import com.huawei.sdn.acdcn.fabric.repository.service.entity.basic.RouterPortEntity;
import com.huawei.sdn.acdcn.l2l3app.dao.common.DaoUtil;
import com.huawei.sdn.acdcn.l2l3app.dao.dao.publicconfig.dhcpgroup.DhcpGroupDao;
import com.huawei.sdn.acdcn.l2l3app.dao.entity.publicconfig.dhcpgroup.DhcpGroupDBEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.BindVnInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.NetDhcpRelay;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.dhcp.action.rev180417.UpdateDhcpRelayInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.dhcp.action.rev180417.UpdateDhcpRelayInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.dhcp.action.rev180417.update.dhcp.relay.input.Portlist;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.dhcp.action.rev180417.update.dhcp.relay.input.PortlistBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.PortType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.DhcpRelayBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.dhcp.relay.VpnServerAddressBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * dhcp relay服务
 */
@Service
public class DhcpRelayServiceImpl implements IDhcpRelayService {
    private static final Logger LOGGER = LoggerFactory.getLogger(DhcpRelayServiceImpl.class);

    /**
     * Dispatches on input.getDevInfo(): null means a group-level update of stored data only,
     * non-null means a device-level update that may also emit interface configuration.
     */
    @Override
    public void updateDhcpGroup(NetDhcpRelay input, String serviceId) throws BaseException {
        if (input.getDevInfo() == null) {
            // DC更新，先更新dhcp组,
            DhcpGroupDao dhcpGroupDao = DaoUtil.getGtDao(input.getGtId(), DhcpGroupDao.class);
            // A group id with no stored group ends the call with nothing changed, including the
            // relay entities.
            DhcpGroupDBEntity dhcpGroupDBEntity = dhcpGroupDao.getDhcpGroupByGroupId(input.getDhcpGroupId());
            if (dhcpGroupDBEntity == null) {
                return;
            }

            // The stored string is split on commas without trimming. The two-way containsAll check
            // treats the lists as equal regardless of order or duplicates: stored "a,b" against
            // input [b,a,a] counts as unchanged and returns early.
            List<String> oldDhcpServerIps = Arrays.asList(dhcpGroupDBEntity.getDhcpServer().split(","));
            if (input.getServiceIps().containsAll(oldDhcpServerIps) && oldDhcpServerIps.containsAll(
                    input.getServiceIps())) {
                return;
            }
            // Any spaces are removed from the joined list so the comma split above reads back the
            // addresses unpadded on a later call.
            dhcpGroupDBEntity.setDhcpServer(StringUtil.arrayToStr(input.getServiceIps()).replace(" ", ""));
            dhcpGroupDao.updateDhcpGroup(dhcpGroupDBEntity);

            // 更新dhcprelay服务
            List<DhcpRelayEntity> dhcpRelayEntities = findDhcpRelayEntity(input);
            // The group row is already saved at this point, so an empty result only skips the
            // relay-entity step.
            if (CollectionUtil.isCollectionEmpty(dhcpRelayEntities)) {
                return;
            }
            for (DhcpRelayEntity dhcpRelayEntity : dhcpRelayEntities) {
                // Every relay entity of the group receives the full new list, IPv4 and IPv6 mixed,
                // with no per-entity comparison.
                dhcpRelayEntity.setServerIps(input.getServiceIps().toArray(new String[input.getServiceIps().size()]));
                DhcpRelayDao.getInstance().update(input.getGtId(), dhcpRelayEntity);
            }
        } else {
            // 更新dhcp relay
            if (CollectionUtil.isCollectionEmpty(input.getBindVnInfos())) {
                // With no bound virtual networks, nothing is read, saved or emitted for the
                // device.
                return;
            }
            // Shared accumulator. Node relay ports are added first, then VLAN ports, and
            // buildUpdateDhcpRelay emits only if at least one entry was added.
            List<Portlist> portlists = new ArrayList<>();
            updateNodeDhcpRelay(input, portlists);
            updateNodeDhcpRelayVlan(input, portlists);
            // 下发数据到网元
            buildUpdateDhcpRelay(serviceId, input, portlists);
        }
    }

    /**
     * Builds the RPC envelope. The transaction id becomes the gid, the node id comes from the
     * input's NE id, and the input itself is serialised to XML by ModelTransformer as the data
     * object.
     */
    @Override
    public AnyrpcInput buildAnyRpcInput(UpdateDhcpRelayInput input, String serviceId) {
        AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
        inputBuilder.setGid(input.getTransactionId());
        inputBuilder.setServiceid(serviceId);
        inputBuilder.setServiceName("dhcp_relay");
        inputBuilder.setNodeId(input.getNeId());
        inputBuilder.setMethodName("updateDhcpRelay");
        inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(input));
        ExtentAttrBuilder extAttrBuilder1 = new ExtentAttrBuilder();
        extAttrBuilder1.setAttrName("QName");
        // The QName names the update-dhcp-relay RPC of the same YANG module and revision as the
        // imported UpdateDhcpRelayInput, so the payload can be mapped back to that type.
        extAttrBuilder1.setAttrValue(
                "(urn:huawei:yang:huawei-ac-iapi-dal-dhcp-action?revision=2018-04-17)update-dhcp-relay");
        ExtentAttrBuilder extAttrBuilder2 = new ExtentAttrBuilder();
        extAttrBuilder2.setAttrName("RegisterDTP");
        // A second extent attribute, RegisterDTP, is always sent as the string "false".
        extAttrBuilder2.setAttrValue("false");
        inputBuilder.setExtentAttr(Arrays
                .asList(extAttrBuilder1.build(), extAttrBuilder2.build()));
        return inputBuilder.build();
    }

    /**
     * 更新NetFabricL3PortEntity,下发LinePort类型
     *
     * @param input DC透传入参
     * @param portlists 下发参数
     * @throws DataAccessException 异常
     */
    private void updateNodeDhcpRelayVlan(NetDhcpRelay input, List<Portlist> portlists) throws DataAccessException {
        // VPN records are matched on both the DHCP group id and the device id, so ports of other
        // devices are never touched here.
        List<NetFabricL3VPNEntity> netFabricL3VPNEntities = getNetFabricL3VPNEntity(input);
        if (CollectionUtil.isCollectionEmpty(netFabricL3VPNEntities)) {
            return;
        }

        // One DAO bound to the transaction id serves both the lookup and the final batch update.
        L3PortDaoImpl l3PortDaoImpl = new L3PortDaoImpl(input.getGtId());
        List<NetFabricL3PortEntity> netFabricL3PortEntities = getNetFabricL3PortEntity(l3PortDaoImpl,
                netFabricL3VPNEntities);

        if (CollectionUtil.isCollectionEmpty(netFabricL3PortEntities)) {
            return;
        }

        // VLAN interfaces are compared against and rewritten with the IPv4 addresses only. The
        // IPv6 list is filled by the shared splitter but not read in this method.
        List<String> ipv4s = new ArrayList<>();
        List<String> ipv6s = new ArrayList<>();
        initIpV4OrV6(input, ipv4s, ipv6s);

        List<NetFabricL3PortEntity> updateL3PortEntities = new ArrayList<>();
        for (NetFabricL3PortEntity netFabricL3PortEntity : netFabricL3PortEntities) {
            // A port with no DHCP servers configured is skipped, so relay settings are only
            // changed on ports that already have them, never added to new ones.
            if (CollectionUtil.isCollectionEmpty(netFabricL3PortEntity.getDhcpServers())) {
                continue;
            }

            // Two-way containsAll is a set comparison, so reordering or duplicating the same IPv4
            // servers causes no update.
            if (ipv4s.containsAll(netFabricL3PortEntity.getDhcpServers())
                    && netFabricL3PortEntity.getDhcpServers().containsAll(ipv4s)) {
                continue;
            }

            // The Portlist is built before the entity's list is cleared and refilled in place,
            // which requires getDhcpServers to return a mutable list.
            portlists.add(buildLinePort4DhcpVlan(input, netFabricL3PortEntity, ipv4s));
            netFabricL3PortEntity.getDhcpServers().clear();
            netFabricL3PortEntity.getDhcpServers().addAll(ipv4s);
            updateL3PortEntities.add(netFabricL3PortEntity);
        }

        if (!updateL3PortEntities.isEmpty()) {
            // Only changed ports are written, in a single batch call.
            l3PortDaoImpl.update(updateL3PortEntities);
        }
    }

    private List<NetFabricL3VPNEntity> getNetFabricL3VPNEntity(NetDhcpRelay input) throws DataAccessException {
        L3VPNDaoImpl l3vpnDaoImpl = new L3VPNDaoImpl(input.getGtId());

        // HQL with positional parameters ?0 and ?1, bound in order to the group id and the device
        // id.
        String hql = "from NetFabricL3VPNEntity where dhcpId = ?0 and neId = ?1";
        List<NetFabricL3VPNEntity> netFabricL3VPNEntities
                = l3vpnDaoImpl.find(hql, input.getDhcpGroupId(), input.getDevInfo().getDevId());
        LOGGER.info("{}", netFabricL3VPNEntities);

        return netFabricL3VPNEntities;
    }

    private List<NetFabricL3PortEntity> getNetFabricL3PortEntity(L3PortDaoImpl l3PortDaoImpl,
                                                                 List<NetFabricL3VPNEntity> netFabricL3VPNEntities)
            throws DataAccessException {
        String hql;
        List<NetFabricL3PortEntity> netFabricL3PortEntities;
        // The IN parameter is the list of service ids of the matched VPN records. It is non-empty
        // because the caller returns early on an empty VPN list.
        hql = "from NetFabricL3PortEntity where serviceId in ?0";
        netFabricL3PortEntities = l3PortDaoImpl.find(hql, netFabricL3VPNEntities.stream().map(entity
                -> entity.getServiceId()).collect(Collectors.toList()));
        LOGGER.info("{}", netFabricL3PortEntities);

        return netFabricL3PortEntities;
    }

    private List<DhcpRelayEntity> findDhcpRelayEntity(NetDhcpRelay input) throws DataAccessException {
        // Matches relay entities of the group on every device, since no device filter is applied.
        String hql = "from DhcpRelayEntity where dhcpGroupId = ?0";
        return DhcpRelayDao.getInstance().find(input.getGtId(), hql, input.getDhcpGroupId());
    }

    private void buildUpdateDhcpRelay(String serviceId, NetDhcpRelay input, List<Portlist> portlists) {
        // No interface changed means no UpdateDhcpRelayInput is built or stored.
        if (!portlists.isEmpty()) {
            UpdateDhcpRelayInputBuilder updateDhcpRelayInputBuilder = new UpdateDhcpRelayInputBuilder();
            updateDhcpRelayInputBuilder.setPortlist(portlists);
            // The DHCP group id is carried as the context, the device id as the NE id, and the
            // transaction id as the gtId.
            updateDhcpRelayInputBuilder.setContext(input.getDhcpGroupId());
            updateDhcpRelayInputBuilder.setNeId(input.getDevInfo().getDevId());
            updateDhcpRelayInputBuilder.setTransactionId(input.getGtId());
            UpdateDhcpRelayInput updateDhcpRelayInput = updateDhcpRelayInputBuilder.build();
            LOGGER.info("{}", updateDhcpRelayInput);
            // The built input is registered under the transaction id, the service id and the key
            // "nefabric-virtualnetwork".
            GtMapUtil.putValue(input.getGtId(), serviceId, "nefabric-virtualnetwork", updateDhcpRelayInput);
        }
    }

    /**
     * Processes the device's relay records. It resolves each record's virtual network before any
     * record is saved.
     */
    private void updateNodeDhcpRelay(NetDhcpRelay input, List<Portlist> portlists) throws BaseException {
        // 更新NodeDhcpRelayEntity,下发LinePort类型
        List<NodeDhcpRelayEntity> nodeDhcpRelayEntities = findNodeDhcpRelay(input);
        if (CollectionUtil.isCollectionEmpty(nodeDhcpRelayEntities)) {
            return;
        }

        // Loads the router ports referenced by the relay records, so each port can be tied to its
        // logical router.
        List<RouterPortEntity> routerPortEntities = findRouterPort(input,
                nodeDhcpRelayEntities.stream().map(entity -> entity.getPortId()).collect(Collectors.toList()));

        // Keyed by subnet id. Collectors.toMap throws IllegalStateException if two bind infos
        // share a subnet id.
        Map<String, BindVnInfo> routerVnInfoMap = input.getBindVnInfos().stream()
                .collect(Collectors.toMap(BindVnInfo::getSubnetId, info -> info));

        // 根据路由器ID和子网ID定位到vn
        Map<String, BindVnInfo> portServiceIdMap = initRouterVnInfoMap(routerPortEntities, routerVnInfoMap);

        List<String> ipv4s = new ArrayList<>();
        List<String> ipv6s = new ArrayList<>();
        initIpV4OrV6(input, ipv4s, ipv6s);

        for (NodeDhcpRelayEntity nodeDhcpRelayEntity : nodeDhcpRelayEntities) {
            // A record whose full server list already equals the input, ignoring order and
            // duplicates, is neither emitted nor saved.
            List<String> oldDhcpServerIps = Arrays.asList(nodeDhcpRelayEntity.getServerIps());
            if (input.getServiceIps().containsAll(oldDhcpServerIps)
                    && oldDhcpServerIps.containsAll(input.getServiceIps())) {
                continue;
            }

            // ipv4和ipv6同时下发,与入参完全相同时才不下发IP。
            List<String> oldIpv4s = new ArrayList<>();
            List<String> oldIpv6s = new ArrayList<>();
            initIpV4OrV6(nodeDhcpRelayEntity, oldIpv4s, oldIpv6s);
            List<String> deployIps = new ArrayList<>();

            if (containerIpV4(nodeDhcpRelayEntity.getCidrs())
                    && (!ipv4s.containsAll(oldIpv4s) || !oldIpv4s.containsAll(ipv4s))) {
                deployIps.addAll(ipv4s);
            }

            if (containerIpV6(nodeDhcpRelayEntity.getCidrs())
                    && (!ipv6s.containsAll(oldIpv6s) || !oldIpv6s.containsAll(ipv6s))) {
                deployIps.addAll(ipv6s);
            }

            LOGGER.info("{}", deployIps);
            // deployIps can be empty, for example when only IPv4 servers changed on a port with
            // only IPv6 CIDRs. In that case no Portlist is added, but the record below is still
            // saved.
            if (!deployIps.isEmpty()) {
                portlists.add(
                        buildLinePort4Dhcp(input, nodeDhcpRelayEntity, portServiceIdMap.get(nodeDhcpRelayEntity.getPortId()),
                                deployIps));
            }

            nodeDhcpRelayEntity
                    .setServerIps(input.getServiceIps().toArray(new String[input.getServiceIps().size()]));
            NodeDhcpRelayDao.getInstance().update(input.getGtId(), nodeDhcpRelayEntity);
        }
    }

    /**
     * Each router port's logical router id is looked up in the subnet-keyed map. The first port
     * with no match throws a BusinessException with an empty message.
     */
    private Map<String, BindVnInfo> initRouterVnInfoMap(List<RouterPortEntity> routerPortEntities,
            Map<String, BindVnInfo> routerVnInfoMap) throws BusinessException {
        LOGGER.info("{}", routerVnInfoMap);
        LOGGER.info("{}", routerPortEntities);
        Map<String, BindVnInfo> portServiceIdMap = new HashMap<>();
        for(RouterPortEntity routerPortEntity : routerPortEntities) {
            BindVnInfo bindVnInfo = routerVnInfoMap.get(routerPortEntity.getLogicRouter().getId());
            if (bindVnInfo != null) {
                portServiceIdMap.put(routerPortEntity.getId(), bindVnInfo);
            } else {
                throw new BusinessException("");
            }
        }
        return portServiceIdMap;
    }

    /**
     * Splits a record's stored server addresses by family using the colon test.
     */
    private void initIpV4OrV6(NodeDhcpRelayEntity nodeDhcpRelayEntity, List<String> oldIpv4s, List<String> oldIpv6s) {
        Arrays.stream(nodeDhcpRelayEntity.getServerIps()).forEach(ip -> {
            if (isIpV4(ip)) {
                oldIpv4s.add(ip);
            } else {
                oldIpv6s.add(ip);
            }
        });
    }

    /**
     * Splits the input's new server addresses by family, appending to the caller's lists.
     */
    private void initIpV4OrV6(NetDhcpRelay input, List<String> ipv4s, List<String> ipv6s) {
        input.getServiceIps().forEach(ip -> {
            if (isIpV4(ip)) {
                ipv4s.add(ip);
            } else {
                ipv6s.add(ip);
            }
        });
    }

    private boolean isIpV4(String ip) {
        // Any string without a colon counts as IPv4, including an empty string or a host name.
        return !ip.contains(":");
    }

    private List<NodeDhcpRelayEntity> findNodeDhcpRelay(NetDhcpRelay input)
            throws DataAccessException, DataAccessException {
        // The device id is parsed with UUID.fromString, which throws IllegalArgumentException when
        // the id is not in UUID form.
        String hql = "from NodeDhcpRelayEntity where dhcpGroupId = ?0 and nodeId = ?1";
        List<NodeDhcpRelayEntity> nodeDhcpRelayEntities = NodeDhcpRelayDao.getInstance()
                .find(input.getGtId(), hql, input.getDhcpGroupId(), UUID.fromString(input.getDevInfo().getDevId()));
        return nodeDhcpRelayEntities;
    }

    private List<RouterPortEntity> findRouterPort(NetDhcpRelay input, List<String> portIdList)
            throws DataAccessException, DataAccessException {
        // IN query over the relay records' port ids.
        String hql = "from RouterPortEntity where id in ?0 ";
        return RouterPortDao.getInstance().find(input.getGtId(), hql, portIdList);
    }

    private boolean containerIpV4(String[] ips) {
        // True when at least one entry lacks a colon. An empty array gives false.
        return Arrays.stream(ips).filter(ip -> isIpV4(ip)).findAny().isPresent();
    }

    private boolean containerIpV6(String[] ips) {
        // True when at least one entry contains a colon.
        return Arrays.stream(ips).filter(ip -> !isIpV4(ip)).findAny().isPresent();
    }

    /**
     * The interface name is the record's VBDIF name and the VRF comes from the record. The source
     * interface comes from the device info, and the NE group id is the bound virtual network's id.
     */
    private Portlist buildLinePort4Dhcp(NetDhcpRelay netDhcpRelay, NodeDhcpRelayEntity nodeDhcpRelay,
                                        BindVnInfo bindVnInfo, List<String> deployIps) {
        PortlistBuilder portBuilder = new PortlistBuilder();
        portBuilder.setIfName(nodeDhcpRelay.getVbdifName());
        portBuilder.setPortType(PortType.LinePort);
        DhcpRelayBuilder dhcpRelay = new DhcpRelayBuilder();
        dhcpRelay.setVpnServerAddress(new ArrayList<>());
        dhcpRelay.setSourceInterface(netDhcpRelay.getDevInfo().getSourceInterface());
        dhcpRelay.setVrfName(nodeDhcpRelay.getL3VrfName());
        // One VpnServerAddress per deployed address, in deployIps order.
        for (String ip : deployIps) {
            VpnServerAddressBuilder addrBuilder = new VpnServerAddressBuilder();
            addrBuilder.setServerIpAddress(ip);
            dhcpRelay.getVpnServerAddress().add(addrBuilder.build());
        }
        portBuilder.setDhcpRelay(dhcpRelay.build());
        portBuilder.setNeGroupId(bindVnInfo.getVnId());
        return portBuilder.build();
    }

    private Portlist buildLinePort4DhcpVlan(NetDhcpRelay netDhcpRelay, NetFabricL3PortEntity l3Port,
                                            List<String> deployIps) {
        PortlistBuilder portBuilder = new PortlistBuilder();
        // The interface name is built from the port's VLAN number, for example VLAN 100 gives
        // "Vlanif100".
        portBuilder.setIfName("Vlanif" + l3Port.getVlan());
        portBuilder.setPortType(PortType.LinePort);
        DhcpRelayBuilder dhcpRelay = new DhcpRelayBuilder();
        dhcpRelay.setVpnServerAddress(new ArrayList<>());
        dhcpRelay.setSourceInterface(netDhcpRelay.getDevInfo().getSourceInterface());
        dhcpRelay.setVrfName(l3Port.getVrfName());
        for (String ip : deployIps) {
            VpnServerAddressBuilder addrBuilder = new VpnServerAddressBuilder();
            addrBuilder.setServerIpAddress(ip);
            dhcpRelay.getVpnServerAddress().add(addrBuilder.build());
        }
        portBuilder.setDhcpRelay(dhcpRelay.build());
        // The L3 port's service id serves as the NE group id here, where the node relay variant
        // uses the virtual network id.
        portBuilder.setNeGroupId(l3Port.getServiceId());
        return portBuilder.build();
    }
}
