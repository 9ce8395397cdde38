/*
 * Builds the DeployMulticastSourceInput requests that add or remove multicast source ports on
 * fabric devices for one virtual network. deployMulticastSource reads the previous multicast
 * entities from the GT map for this gid and task and compares them with the requested models to
 * find interfaces to delete. It then turns the current sources into dot1q external L2 ports and
 * derives per-device global VLAN lists. deleteMulticastSource does the same for stored entities
 * that are being removed. Both paths build port ids the same way (model or entity id, then device
 * id, then interface name), so delete ids match the ports deployed earlier.
 */
package com.huawei.campus.fabric.virtual.network.service.process.multicast;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VirtualMulticastDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VirtualMulticastEntity;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.InterfaceInfo;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.MulticastSource;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastModel;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.service.util.multicast.MulticastHandlerUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SegmentDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.DeployMulticastSourceInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.DeployMulticastSourceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.global.vlans.GlobalVlanItem;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.global.vlans.GlobalVlanItemBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AccessType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list.L2Port;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list.L2PortBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos.PortVlanInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MulticastSourceProcess {
    private static final Logger log = LoggerFactory.getLogger(MulticastSourceProcess.class);

    /**
     * GT id sent in every request; it also keys the GT map lookup and the port VLAN query, and it
     * may be null.
     */
    private final String gid;

    /**
     * Together with gid, keys the GT map entry that holds the previous multicast entities.
     */
    private final String taskServiceId;

    private final VirtualMulticastDao dao;

    public MulticastSourceProcess(String gid, String taskServiceId) {
        this.gid = gid;
        this.taskServiceId = taskServiceId;
        // A null gid selects the DAO's no-argument constructor; otherwise the DAO is built with
        // the gid.
        this.dao = gid == null? new VirtualMulticastDao() : new VirtualMulticastDao(gid);
    }

    /**
     * Returns null when there are no models, so there is nothing to send. Otherwise deleteIds is
     * set only when some interface was removed, while L2 ports and global VLAN items are always
     * set, and either may be an empty list.
     */
    public DeployMulticastSourceInput deployMulticastSource(VirtualMulticastServiceBo input) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(input.getModels())) {
            return null;
        }
        DeployMulticastSourceInputBuilder inputBuilder = new DeployMulticastSourceInputBuilder();
        inputBuilder.setFabricId(input.getFabricId());
        inputBuilder.setGtId(gid);
        // The service id is the VN id plus a fixed suffix, the same one deleteMulticastSource
        // uses.
        inputBuilder.setServiceId(input.getVnId() + "_multicast");
        inputBuilder.setTenantId(input.getTenantId());

        SubnetDto subnetDto = MulticastHandlerUtil.getSegment(input.getVnId(), input.getTenantId());
        // Maps segment id to VLAN so each L2 port gets the access VLAN of its model's subnet;
        // duplicate segment ids make toMap throw IllegalStateException.
        Map<String, Integer> subnet2Vlan = subnetDto.getSegments().stream()
                .collect(Collectors.toMap(SegmentDto::getSegmentId, SegmentDto::getVlan));

        // Expects at least one value under this key for gid and taskServiceId, and only the first
        // one is used. A null or non-list value leaves oldEntities null, which getDeleteSourceIds
        // treats as nothing to delete.
        Collection<Serializable> value = GtMapUtil.getValue(gid, taskServiceId,
                "old_virtual_multicast_list");
        List<VirtualMulticastEntity> oldEntities = serializable2List(value.iterator().next());
        Set<String> sourceDeviceIds = new HashSet<>();
        // Must run before buildGlobalVlan, because it adds devices that lose interfaces to
        // sourceDeviceIds so their VLAN lists are sent again.
        List<String> deleteIds = getDeleteSourceIds(oldEntities, input.getModels(), sourceDeviceIds);
        if (!CollectionUtil.isCollectionEmpty(deleteIds)) {
            inputBuilder.setDeleteIds(deleteIds);
        }
        // Adds every device that has a current source port to the same set, after the deleted
        // devices.
        List<L2Port> l2Ports = getL2Ports(input, subnet2Vlan, sourceDeviceIds);
        inputBuilder.setGlobalVlanItem(buildGlobalVlan(sourceDeviceIds, subnetDto, input.getVnId()));
        log.info("build multicast source size is :{}", l2Ports.size());
        inputBuilder.setL2Port(l2Ports);
        return inputBuilder.build();
    }

    /**
     * Models without source info, or with an empty source list, contribute no ports.
     */
    private List<L2Port> getL2Ports(VirtualMulticastServiceBo input, Map<String, Integer> subnet2Vlan,
                                    Set<String> sourceDeviceIds) {
        List<L2Port> l2Ports = new ArrayList<>();
        for (VirtualMulticastModel model : input.getModels()) {
            if (model.getSourceInfos() == null ||
                    CollectionUtil.isCollectionEmpty(model.getSourceInfos().getSourceList())) {
                continue;
            }
            buildL2Port(subnet2Vlan, sourceDeviceIds, l2Ports, model);
        }
        return l2Ports;
    }

    /**
     * Emits one port per interface of each source. Example: model m1, device d1 and interface
     * GE0/0/1 give id m1d1GE0/0/1, with the access VLAN of m1's subnet. The subnet must be in
     * subnet2Vlan, otherwise unboxing the missing VLAN throws NullPointerException.
     */
    private void buildL2Port(Map<String, Integer> subnet2Vlan, Set<String> sourceDeviceIds, List<L2Port> l2Ports,
                             VirtualMulticastModel model) {
        for (MulticastSource source : model.getSourceInfos().getSourceList()) {
            for (InterfaceInfo itf : source.getInterfaceInfos()) {
                L2PortBuilder builder = new L2PortBuilder();
                builder.setId(model.getId() + source.getDeviceId() + itf.getInterfaceName());
                builder.setAccessType(AccessType.Dot1q);
                builder.setAccessVlan(subnet2Vlan.get(model.getSubnetId()).shortValue());
                builder.setConnectType(ConnectType.External);
                builder.setNeid(source.getDeviceId());
                sourceDeviceIds.add(source.getDeviceId());
                builder.setPortName(itf.getInterfaceName());
                l2Ports.add(builder.build());
            }
        }
    }

    /**
     * For each source device with port VLAN info in this VN, collects the union of the VLANs in
     * use. Returns an empty list when there are no devices or none of them match; a failed port
     * VLAN query is thrown.
     */
    private List<GlobalVlanItem> buildGlobalVlan(Set<String> sourceIds, SubnetDto subnetDto, String vnId)
            throws BaseException {
        log.info("buildGlobalVlan sourceids:{}", sourceIds);
        if (CollectionUtil.isCollectionEmpty(sourceIds)) {
            return new ArrayList<>();
        }
        // Keeps only the port VLAN records of the given source devices, grouped by device id; a
        // device with no record gets no item.
        Map<String, List<PortVlanInfo>> portVlanInfos =
                MulticastHandlerUtil.getPortVlanInfos(vnId, gid).stream().filter(port -> sourceIds.contains(
                        port.getDevId())).collect(Collectors.groupingBy(PortVlanInfo::getDevId));
        if (CollectionUtil.isMapEmpty(portVlanInfos)) {
            return new ArrayList<>();
        }
        // VLANs of dynamic-VLAN and VLAN-pool segments. A port of dynamic VLAN type may carry any
        // of them, so such a port contributes all of them.
        Set<Integer> dynamicVlan = subnetDto.getSegments().stream()
                .filter(seg -> seg.getVlanType().equals(SubnetVlanType.DYNAMICVLAN) ||
                        seg.getVlanType().equals(SubnetVlanType.VLANPOOL))
                .map(SegmentDto::getVlan)
                .collect(Collectors.toSet());

        List<GlobalVlanItem> result = new ArrayList<>();
        portVlanInfos.forEach((device, value) -> {
            GlobalVlanItemBuilder builder = new GlobalVlanItemBuilder();
            builder.setDeviceId(device);

            // Example: segments 20 (dynamic) and 30 (pool), a static port on VLAN 10 tagged with
            // 40, and a dynamic port give this device {10, 20, 30, 40}; the set drops repeats.
            Set<Integer> vlans = new HashSet<>();
            value.forEach(port -> {
                if (Objects.equals(port.getVlanType(), VlanType.StaticVlan)) {
                    vlans.add(port.getStaticVlan());
                } else if (Objects.equals(port.getVlanType(), VlanType.DynamicVlan)) {
                    vlans.addAll(dynamicVlan);
                }
                if (!CollectionUtil.isCollectionEmpty(port.getTaggedVlans())) {
                    vlans.addAll(port.getTaggedVlans());
                }
            });
            builder.setVlans(new ArrayList<>(vlans));
            result.add(builder.build());
        });
        log.info("buildGlobalVlan result is :{}", result);
        return result;
    }

    /**
     * For each old entity that still exists in the new models, finds the interfaces no longer
     * listed and returns their port ids. Old entities that are absent from the models, or that
     * have no sources, yield nothing here. Devices losing at least one interface go into
     * deleteDeviceIds, and duplicate model or entity ids make toMap throw.
     */
    private List<String> getDeleteSourceIds(List<VirtualMulticastEntity> oldEntities, List<VirtualMulticastModel> models
            , Set<String> deleteDeviceIds) {
        List<String> result = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(oldEntities)) {
            return result;
        }
        Map<String, VirtualMulticastEntity> oldEntityMap = oldEntities.stream()
                .collect(Collectors.toMap(VirtualMulticastEntity::getId, va -> va));
        Map<String, VirtualMulticastModel> modelMap = models.stream()
                .collect(Collectors.toMap(VirtualMulticastModel::getId, value -> value));
        oldEntityMap.forEach((key, value) -> {
            if (value.getSourceInfos() == null ||
                    CollectionUtil.isCollectionEmpty(value.getSourceInfos().getSourceList())) {
                return;
            }
            if (!modelMap.containsKey(key)) {
                return;
            }
            Map<String, List<InterfaceInfo>> oldIntInfoMap = getOldInterMap(modelMap, key, value);
            log.info("old interface info map :{}", oldIntInfoMap);
            buildSourceIds(deleteDeviceIds, result, key, oldIntInfoMap);
        });
        log.info("the deleteIds:{} deleteDeviceIds :{}", result, deleteDeviceIds);
        return result;
    }

    /**
     * Ids are built the same way as in buildL2Port, so they name the exact ports deployed before.
     * A device whose remaining list is empty lost nothing and is skipped.
     */
    private void buildSourceIds(Set<String> deleteDeviceIds, List<String> result, String key,
                                Map<String, List<InterfaceInfo>> oldIntInfoMap) {
        oldIntInfoMap.forEach((device, infoList) -> {
            if (CollectionUtil.isCollectionEmpty(infoList)) {
                return;
            }
            deleteDeviceIds.add(device);
            infoList.forEach(info -> result.add(key + device + info.getInterfaceName()));
        });
    }

    /**
     * Copies each old device's interfaces, then removes those the new model still lists for the
     * same device, using InterfaceInfo equality. The copy keeps removeAll from changing the
     * entity's own list. Example: old d1 {A, B} and new d1 {B} leave d1 {A}. A device absent from
     * the new model, or a model with no sources, keeps its full list, so all its interfaces are
     * deleted.
     */
    private Map<String, List<InterfaceInfo>> getOldInterMap(Map<String, VirtualMulticastModel> modelMap, String key,
                                                            VirtualMulticastEntity value) {
        Map<String, List<InterfaceInfo>> oldIntInfoMap = new HashMap<>();
        // If the old list names a device twice, the later entry replaces the earlier one.
        value.getSourceInfos().getSourceList().forEach(sou -> oldIntInfoMap.put(sou.getDeviceId(),
                new ArrayList<>(sou.getInterfaceInfos())));
        if (modelMap.get(key).getSourceInfos() != null && !CollectionUtil.isCollectionEmpty(
                modelMap.get(key).getSourceInfos().getSourceList())) {
            modelMap.get(key).getSourceInfos().getSourceList().forEach(sou -> {
                if (oldIntInfoMap.containsKey(sou.getDeviceId())) {
                    oldIntInfoMap.get(sou.getDeviceId()).removeAll(sou.getInterfaceInfos());
                }
            });
        }
        return oldIntInfoMap;
    }

    /**
     * Returns null for null or non-list input. Each element is cast to VirtualMulticastEntity, so
     * any other element type throws ClassCastException during collection.
     */
    private List<VirtualMulticastEntity> serializable2List(Serializable serializable) {
        if (serializable == null) {
            return null;
        }
        if (serializable instanceof List) {
            List<?> lists = (List<?>) serializable;
            return lists.stream().map(va -> (VirtualMulticastEntity) va).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * Loads the stored entities named by deleteIds for the tenant, and returns null if none exist.
     * Every interface of every source in them becomes a delete id, and their devices get refreshed
     * global VLAN items.
     */
    public DeployMulticastSourceInput deleteMulticastSource(VirtualMulticastServiceBo input) throws BaseException {
        List<VirtualMulticastEntity> entities = dao.findByIdsAndTenant(input.getDeleteIds(), input.getTenantId());
        if (CollectionUtil.isCollectionEmpty(entities)) {
            return null;
        }

        DeployMulticastSourceInputBuilder inputBuilder = new DeployMulticastSourceInputBuilder();
        inputBuilder.setFabricId(input.getFabricId());
        inputBuilder.setGtId(gid);
        inputBuilder.setServiceId(input.getVnId() + "_multicast");
        inputBuilder.setTenantId(input.getTenantId());


        Set<String> sourceIds = new HashSet<>();
        List<String> deleteSourceIds = new ArrayList<>();
        for (VirtualMulticastEntity entity : entities) {
            buildDeleteSource(sourceIds, deleteSourceIds, entity);
        }
        log.info("delete source ids :{}", deleteSourceIds);
        // The segments are needed only for the dynamic VLAN set inside buildGlobalVlan.
        SubnetDto subnetDto = MulticastHandlerUtil.getSegment(input.getVnId(), input.getTenantId());
        inputBuilder.setGlobalVlanItem(buildGlobalVlan(sourceIds, subnetDto, input.getVnId()));
        inputBuilder.setDeleteIds(deleteSourceIds);
        return inputBuilder.build();
    }

    private void buildDeleteSource(Set<String> sourceIds, List<String> deleteSourceIds,
                                   VirtualMulticastEntity entity) {
        // Entities without sources add neither devices nor ids.
        if (entity.getSourceInfos() == null ||
                CollectionUtil.isCollectionEmpty(entity.getSourceInfos().getSourceList())) {
            return;
        }
        for (MulticastSource source : entity.getSourceInfos().getSourceList()) {
            sourceIds.add(source.getDeviceId());
            for (InterfaceInfo itf : source.getInterfaceInfos()) {
                String deleteId = entity.getId() + source.getDeviceId() + itf.getInterfaceName();
                deleteSourceIds.add(deleteId);
            }
        }
    }
}
