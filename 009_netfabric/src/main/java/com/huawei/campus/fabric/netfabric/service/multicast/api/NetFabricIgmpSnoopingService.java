/*
 * Turns IGMP snooping requests for subnets and VLANs into stored settings and per-device instance
 * rows, then builds the RPC inputs that push those changes to devices. One object is built per gid
 * and is meant for a single pass: updateIgmpSnooping or updateVlanIgmpSnooping compares the
 * request with the database, sorts instance rows into the shared create, delete and update lists
 * and writes them. anyRpc must then be called on the same object, because it reads those lists to
 * build merge and remove requests. The lists are never cleared, so a second update call on the
 * same object adds to what the first one left.
 */
package com.huawei.campus.fabric.netfabric.service.multicast.api;

import com.huawei.campus.fabric.netfabric.dao.multicast.entity.IgmpSnoopingEntity;
import com.huawei.campus.fabric.netfabric.dao.multicast.entity.IgmpSnoopingInsEntity;
import com.huawei.campus.fabric.netfabric.dao.multicast.impl.IgmpSnoopingDao;
import com.huawei.campus.fabric.netfabric.dao.multicast.impl.IgmpSnoopingInsDao;
import com.huawei.campus.fabric.netfabric.service.l2instance.L2InstanceService;
import com.huawei.campus.fabric.netfabric.service.multicast.MulticastUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.L2Multicast;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.L2Multicasts;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.L2VlanMulticast;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.L2VlanMulticasts;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.ServiceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.multicasts.L2MulticastItem;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.vlan.multicasts.L2VlanMulticastItem;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetFabricIgmpSnoopingService {
    private static final Logger log = LoggerFactory.getLogger(NetFabricIgmpSnoopingService.class);

    private final String gid;

    private final IgmpSnoopingDao dao;

    private final IgmpSnoopingInsDao insDao;

    /**
     * Device ids touched by the subnet path (created, kept or deleted instances), returned by
     * updateIgmpSnooping; the VLAN path never adds to it.
     */
    private final Collection<String> neIds = new HashSet<>();

    /**
     * Instance rows to insert, filled by the diff methods, written by the update methods and read
     * again by anyRpc as merge targets.
     */
    private final List<IgmpSnoopingInsEntity> createEntitys = new ArrayList<>();

    /**
     * Instance rows to delete; anyRpc turns these into per-device remove requests.
     */
    private final List<IgmpSnoopingInsEntity> deleteEntitys = new ArrayList<>();

    /**
     * Existing instance rows whose querier flag was reset, written back and then sent to devices
     * alongside the new rows.
     */
    private final List<IgmpSnoopingInsEntity> updateEntitys = new ArrayList<>();

    /**
     * Both DAOs share the gid, so every read and write in this object is scoped to it.
     */
    public NetFabricIgmpSnoopingService(String gid) {
        this.gid = gid;
        this.dao = new IgmpSnoopingDao(this.gid);
        this.insDao = new IgmpSnoopingInsDao(this.gid);
    }

    /**
     * Handles VLAN-level settings: input items are grouped by subnet, existing type-1 instance
     * rows for those subnets are loaded, and the diff fills the shared lists before all three are
     * written. Always returns an empty list, so callers get device ids only from
     * updateIgmpSnooping.
     */
    public Collection<String> updateVlanIgmpSnooping(L2VlanMulticasts input, ServiceInfo info) throws BaseException {
        // groupingBy keeps every item of a subnet, one per device, so a subnet may carry several
        // devices.
        Map<String, List<L2VlanMulticastItem>> subnet2ItemMap =
            input.getL2VlanMulticastItem().stream().collect(Collectors.groupingBy(L2VlanMulticast::getSubnetId));
        List<IgmpSnoopingInsEntity> igmpInsEntitys =
                insDao.findByIgmpSnoopingIdsAndL2Type(subnet2ItemMap.keySet(), 1);

        // Index of existing rows as subnet id to (device id to row); later steps remove matched
        // entries from it, so what is left marks rows to delete.
        Map<String, Map<String, IgmpSnoopingInsEntity>> oldMulticastIns2ne = new HashMap<>();
        for (IgmpSnoopingInsEntity entity : igmpInsEntitys) {
            if (!oldMulticastIns2ne.containsKey(entity.getIgmpSnoopingId())) {
                oldMulticastIns2ne.put(entity.getIgmpSnoopingId(), new HashMap<>());
            }
            oldMulticastIns2ne.get(entity.getIgmpSnoopingId()).put(entity.getNeId(), entity);
        }
        updateVlanIgmpInsEntity(subnet2ItemMap, oldMulticastIns2ne);
        // Insert, delete and update run in that order against the lists built just above.
        insDao.insert(createEntitys);
        insDao.delete(deleteEntitys);
        insDao.update(updateEntitys);
        return new ArrayList<>();
    }

    // 新旧对比
    private void updateVlanIgmpInsEntity(Map<String, List<L2VlanMulticastItem>> newSubnet2ItemMap,
        Map<String, Map<String, IgmpSnoopingInsEntity>> oldMulticastIns2ne) {
        // New device items collected across all subnets and turned into rows once at the end.
        List<L2VlanMulticastItem> createVlanItem = new ArrayList<>();
        for (Entry<String, List<L2VlanMulticastItem>> inputEntry : newSubnet2ItemMap.entrySet()) {
            // 下发的设备和开关 存在就更新，不存在新增，不在下发需删除
            Map<String, L2VlanMulticastItem> deviceInputMap = inputEntry
                .getValue()
                .stream()
                .filter(entry -> StringUtil.isNotEmpty(entry.getDeviceId()))
                .collect(Collectors.toMap(L2VlanMulticast::getDeviceId, va -> va));
            // Splits this subnet's devices into updates, creations and deletions, and drops the
            // subnet from the old index once handled.
            handleUpdateSenario(oldMulticastIns2ne, createVlanItem, inputEntry, deviceInputMap);
        }
        // 需要删除的vlan 了
        oldMulticastIns2ne.forEach((key, value) -> deleteEntitys.addAll(value.values()));
        // 需要创建的
        createEntitys.addAll(createVlanIgmpIns(createVlanItem));
    }

    /**
     * For a subnet with rows in the database, a device in both request and database gets its
     * querier flag updated and leaves the database map; a requested device with no row becomes a
     * creation; devices left in the map are deleted. Example: database {A,B}, request {B,C} gives
     * update B, create C, delete A. A subnet with no rows sends every requested device to
     * creation.
     */
    private void handleUpdateSenario(Map<String, Map<String, IgmpSnoopingInsEntity>> oldMulticastIns2ne, List<L2VlanMulticastItem> createVlanItem, Entry<String, List<L2VlanMulticastItem>> inputEntry,
        Map<String, L2VlanMulticastItem> deviceInputMap) {
        if (oldMulticastIns2ne.containsKey(inputEntry.getKey())) {
            Map<String, IgmpSnoopingInsEntity> dbEntityMap = oldMulticastIns2ne.get(inputEntry.getKey());
            for (Entry<String, L2VlanMulticastItem> ne2VlanEntry : deviceInputMap.entrySet()) {
                if (dbEntityMap.containsKey(ne2VlanEntry.getKey())) {
                    dbEntityMap.get(ne2VlanEntry.getKey()).setIgmpQuerierEnable(ne2VlanEntry.getValue().isQuerierEnable());
                    updateEntitys.add(dbEntityMap.get(ne2VlanEntry.getKey()));
                    // Removing the matched device here is what keeps it out of the deletion at the
                    // end of this branch.
                    dbEntityMap.remove(ne2VlanEntry.getKey());
                } else {
                    // 下发列表，不存在，全新的 需要新增的
                    createVlanItem.add(ne2VlanEntry.getValue());
                }
            }
            deleteEntitys.addAll(dbEntityMap.values());
            // Removing the subnet keeps the caller's sweep over leftover subnets from deleting the
            // same rows a second time.
            oldMulticastIns2ne.remove(inputEntry.getKey());
        } else {
            // 下发列表，不存在，全新的 需要新增的所有设备
            createVlanItem.addAll(deviceInputMap.values());
        }
    }

    /**
     * Builds type-1 rows with fresh random ids; items without a VLAN id are skipped, so they are
     * neither created nor reported. An empty or missing list yields an empty result.
     */
    private List<IgmpSnoopingInsEntity> createVlanIgmpIns(List<L2VlanMulticastItem> items) {
        List<IgmpSnoopingInsEntity> insEntities = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(items)) {
            items.stream()
                .filter(item -> item.getVlanId() != null)
                .forEach(item -> {
                IgmpSnoopingInsEntity entity = new IgmpSnoopingInsEntity();
                entity.setId(UUID.randomUUID().toString());
                entity.setIgmpSnoopingId(item.getSubnetId());
                entity.setNeId(item.getDeviceId());
                entity.setL2Id(item.getVlanId());
                entity.setL2Type(1);
                entity.setIgmpQuerierEnable(item.isQuerierEnable());
                    insEntities.add(entity);
                });
        }
        return insEntities;
    }

    /**
     * Handles subnet-level settings in three stages: write the subnet entities, diff the
     * per-device type-0 instance rows against the devices that host each subnet, then write the
     * instance lists. Returns the ids of every device whose instance row was created, kept or
     * deleted.
     */
    public Collection<String> updateIgmpSnooping(L2Multicasts l2multicast, ServiceInfo info)
        throws BaseException {
        // toMap throws IllegalStateException if two items share a subnet id, so each subnet may
        // appear once per request.
        Map<String, L2MulticastItem> newId2multicastMap =
            l2multicast.getL2MulticastItem().stream().collect(Collectors.toMap(L2Multicast::getSubnetId, va -> va));
        Map<String, IgmpSnoopingEntity> oldSubnet2IgmpEntity = new HashMap<>();
        List<IgmpSnoopingEntity> igmpEntities =    dao.findBySubnetIds(newId2multicastMap.keySet());
        // Kept apart from oldSubnet2IgmpEntity because the inner update removes disabled subnets
        // from that map, while their instance rows still have to be loaded so they can be deleted.
        Set<String> igmpIds = new HashSet<>();
        for (IgmpSnoopingEntity entity : igmpEntities) {
            oldSubnet2IgmpEntity.put(entity.getSubNetId(), entity);
            igmpIds.add(entity.getSubNetId());
        }
        Map<String, IgmpSnoopingEntity> l2id2IgmpEntityCreate = new HashMap<>();
        Map<String, IgmpSnoopingEntity> l2id2IgmpEntityDelete = new HashMap<>();
        // Fills the create and delete maps and strips disabled subnets from oldSubnet2IgmpEntity,
        // which afterwards holds only subnets being kept.
        updateIgmpSnooping(newId2multicastMap, oldSubnet2IgmpEntity, l2id2IgmpEntityCreate, l2id2IgmpEntityDelete,
            info);

        // 获取ins
        List<IgmpSnoopingInsEntity> igmpInsEntitys =
            insDao.findByIgmpSnoopingIdsAndL2Type(igmpIds, 0);
        Map<String, Map<String, IgmpSnoopingInsEntity>> oldMulticastIns2ne = new HashMap<>();
        for (IgmpSnoopingInsEntity entity : igmpInsEntitys) {
            if (!oldMulticastIns2ne.containsKey(entity.getIgmpSnoopingId())) {
                oldMulticastIns2ne.put(entity.getIgmpSnoopingId(), new HashMap<>());
            }
            oldMulticastIns2ne.get(entity.getIgmpSnoopingId()).put(entity.getNeId(), entity);
        }

        // Asks the layer-2 instance service which devices host each requested subnet for this
        // tenant.
        L2InstanceService l2InstanceService = new L2InstanceService(gid);
        Map<String, Set<String>> l2Id2Neids =
            l2InstanceService.getNeL2Instance(newId2multicastMap.keySet(), info.getTenantId());
        log.info("subnet to ne ids {}", l2Id2Neids);
        // Gives each requested subnet an entry, empty when no device was reported for it, so later
        // steps see an empty set rather than a missing key.
        for (L2MulticastItem item : l2multicast.getL2MulticastItem()) {
            if (l2Id2Neids.containsKey(item.getSubnetId())) {
                continue;
            }
            l2Id2Neids.put(item.getSubnetId(), new HashSet<>());
        }

        // Only items listing querier devices get an entry; toMap throws on a repeated subnet id
        // here as well.
        Map<String, List<String>> subnetToQuerierMap = l2multicast.getL2MulticastItem()
            .stream()
            .filter(mul -> !CollectionUtil.isCollectionEmpty(mul.getQuerierDevice()))
            .collect(Collectors.toMap(L2Multicast::getSubnetId, L2Multicast::getQuerierDevice));
        // New subnets get a row per hosting device, disabled subnets lose all rows, and kept
        // subnets are diffed device by device.
        createIgmpSnoopingIns(l2id2IgmpEntityCreate, l2Id2Neids, subnetToQuerierMap);
        deleteIgmpSnoopingIns(l2id2IgmpEntityDelete, oldMulticastIns2ne);
        updateIgmpSnoopingIns(oldSubnet2IgmpEntity, oldMulticastIns2ne, l2Id2Neids, subnetToQuerierMap);
        insDao.insert(createEntitys);
        insDao.delete(deleteEntitys);
        insDao.update(updateEntitys);
        // 此处不进行anyrpc
        return neIds;
    }

    /**
     * Sorts each requested subnet into create, update or delete and writes the subnet entities.
     * New and enabled means create; new and disabled means nothing at all; existing and enabled
     * means update with a freshly built entity; existing and disabled means delete. Created and
     * deleted entities are also placed in the caller's maps so the instance stage can follow them.
     */
    private void updateIgmpSnooping(Map<String, L2MulticastItem> newId2multicast,
                                    Map<String, IgmpSnoopingEntity> oldL2id2IgmpEntity, Map<String, IgmpSnoopingEntity> l2id2IgmpEntityCreate,
                                    Map<String, IgmpSnoopingEntity> l2id2IgmpEntityDelete, ServiceInfo info)
            throws BaseException {
        log.info("new input : {}, old db is :{}", newId2multicast, oldL2id2IgmpEntity);
        List<IgmpSnoopingEntity> createEntities = new ArrayList<>();
        List<IgmpSnoopingEntity> deleteEntities = new ArrayList<>();
        List<IgmpSnoopingEntity> updateEntities = new ArrayList<>();
        for (Entry<String, L2MulticastItem> entry : newId2multicast.entrySet()) {
            String subnetId = entry.getKey();
            if (!oldL2id2IgmpEntity.containsKey(entry.getKey())) {
                if (entry.getValue().isEnable()) {
                // db根本就没有，直接入库
                    IgmpSnoopingEntity entity = buildIgmpSnoopingEntity(info, entry);
                    createEntities.add(entity);
                    l2id2IgmpEntityCreate.put(subnetId, entity);
                }

            } else {
                // 开始更新了
                if (entry.getValue().isEnable()) {
                    // 直接更新该数据
                    updateEntities.add(buildIgmpSnoopingEntity(info, entry));
                } else {
                    // 开关关闭：设置关闭，然后删除该数据
                    oldL2id2IgmpEntity.get(subnetId).setEnableIgmpSnooping(false);
                    deleteEntities.add(oldL2id2IgmpEntity.get(subnetId));
                    l2id2IgmpEntityDelete.put(subnetId, oldL2id2IgmpEntity.get(subnetId));
                    // Dropping the subnet here keeps updateIgmpSnoopingIns from treating it as a
                    // kept subnet.
                    oldL2id2IgmpEntity.remove(subnetId);
                }
            }
        }
        log.info("create: {}, delete: {},update: {}", createEntities, deleteEntities, updateEntities);
        dao.insert(createEntities);
        dao.delete(deleteEntities);
        dao.update(updateEntities);
    }

    /**
     * Copies the request item into a new entity with the switch forced on; callers only reach it
     * for enabled items. Integer.parseInt throws NumberFormatException when the version text is
     * not a number.
     */
    private IgmpSnoopingEntity buildIgmpSnoopingEntity(ServiceInfo info, Entry<String, L2MulticastItem> entry) {
        IgmpSnoopingEntity entity = new IgmpSnoopingEntity();
        // 上层控制开关
        entity.setEnableIgmpSnooping(true);
        L2MulticastItem item = entry.getValue();
        entity.setDropUnknownEnable(item.isDropUnknown());
        entity.setPromptLeaveEnable(item.isPromptLeave());
        entity.setVersion(Integer.parseInt(item.getVersion()));
        entity.setSendQueryEnable(item.isSendQuery());
        entity.setRouterAgingTime(item.getRouteAgingTime());
        entity.setSuppressDynamicJoin(item.isSuppressDynamicJoin());
        entity.setRouterAlertEnable(item.isRouterAlter());
        entity.setReportSuppressEnable(item.isReportSuppress());
        entity.setReportSuppressTime(item.getReportSuppressTime());
        entity.setQueryInterval(item.getQueryInterval());
        entity.setRobustCount(item.getRobustCount());
        entity.setMaxResponseTime(item.getMaxResponseTime());
        entity.setL2Id(item.getBdId());
        entity.setSubNetId(item.getSubnetId());
        entity.setTenantId(info.getTenantId());
        return entity;
    }

    /**
     * For each kept subnet, compares devices with an existing row against devices that host the
     * subnet. Example: existing {A,B}, hosting {B,C} gives create C, keep B, delete A, and all
     * three go into neIds. Kept rows get their querier flag recomputed and are updated when the
     * stored entity's switch is on, otherwise deleted.
     */
    private void updateIgmpSnoopingIns(Map<String, IgmpSnoopingEntity> oldSubnet2IgmpEntity,
                                       Map<String, Map<String, IgmpSnoopingInsEntity>> oldMulticastIns2ne, Map<String, Set<String>> subNet2Nes,
                                       Map<String, List<String>> subnetToQuerierMap)
        throws BaseException {
        log.info("igmp entity {}, ins entity {}, subnet to ne id{}", oldSubnet2IgmpEntity, oldMulticastIns2ne,
            subNet2Nes);
        for (Entry<String, IgmpSnoopingEntity> entry : oldSubnet2IgmpEntity.entrySet()) {
            IgmpSnoopingEntity igmpSnooping = entry.getValue();
            // Subnets whose stored l2 id is 0 are passed over, so their instance rows are neither
            // created, changed nor removed.
            if (igmpSnooping.getL2Id() == 0) {
                continue;
            }
            // Copies are taken so the set operations below cannot alter the index or the device
            // map.
            Set<String> existNeIds = oldMulticastIns2ne.get(entry.getKey()) == null ? new HashSet<>()
                : new HashSet<>(oldMulticastIns2ne.get(entry.getKey()).keySet());
            Set<String> deployNeIds =
                subNet2Nes.get(entry.getKey()) == null ? new HashSet<>() : new HashSet<>(subNet2Nes.get(entry.getKey()));
            // subtract returns deploy minus existing, keeping Object elements, hence the casts to
            // String below.
            Collection<?> createNeIds = CollectionUtils.subtract(deployNeIds, existNeIds);
            for (String createNeId : createNeIds.stream()
                .map(id -> (String) id)
                .collect(Collectors.toList())) {
                IgmpSnoopingInsEntity entity = new IgmpSnoopingInsEntity();
                entity.setId(UUID.randomUUID().toString());
                entity.setIgmpSnoopingId(entry.getKey());
                entity.setL2Id(entry.getValue().getL2Id());
                entity.setL2Type(0);
                entity.setNeId(createNeId);
                entity.setIgmpQuerierEnable(isQuerierDevice(subnetToQuerierMap.get(entry.getKey()), createNeId));
                createEntitys.add(entity);
                neIds.add(createNeId);
            }
            Collection<?> updateNeIds = CollectionUtils.intersection(existNeIds, deployNeIds);
            for (String updateNeId : updateNeIds.stream()
                .map(id -> (String) id)
                .collect(Collectors.toList())) {
                // The key exists here because updateNeId came from this subnet's existing rows.
                IgmpSnoopingInsEntity update = oldMulticastIns2ne.get(entry.getKey()).get(updateNeId);
                update.setIgmpQuerierEnable(isQuerierDevice(subnetToQuerierMap.get(entry.getKey()), updateNeId));
                neIds.add(updateNeId);
                // Reads the switch as stored in the database; the request's own flag only decided
                // whether the subnet stayed in this map.
                if (igmpSnooping.getEnableIgmpSnooping()) {
                    updateEntitys.add(update);
                } else {
                    deleteEntitys.add(update);
                }
            }
            Collection<?> deleteNeIds = CollectionUtils.subtract(existNeIds, deployNeIds);
            for (String deletNeId : deleteNeIds.stream()
                .map(id -> (String) id)
                .collect(Collectors.toList())) {
                deleteEntitys.add(oldMulticastIns2ne.get(entry.getKey()).get(deletNeId));
                neIds.add(deletNeId);
            }
        }
        log.info("create {}, delete {}, update {}", createEntitys, deleteEntitys, updateEntitys);
    }

    /**
     * Creates a type-0 row for every device hosting each newly enabled subnet, using the l2 id of
     * the freshly built entity; a subnet with no hosting device gets no rows.
     */
    private void createIgmpSnoopingIns(Map<String, IgmpSnoopingEntity> id2IgmpEntity,
                                       Map<String, Set<String>> subNet2Nes, Map<String, List<String>> subnetToQuerierMap) {
        for (Entry<String, IgmpSnoopingEntity> entry : id2IgmpEntity.entrySet()) {
            Set<String> deployNeIds =
                subNet2Nes.get(entry.getKey()) == null ? new HashSet<>() : new HashSet<>(subNet2Nes.get(entry.getKey()));
            for (String createNeId : deployNeIds) {
                IgmpSnoopingInsEntity entity = new IgmpSnoopingInsEntity();
                entity.setId(UUID.randomUUID().toString());
                entity.setIgmpSnoopingId(entry.getKey());
                entity.setL2Id(entry.getValue().getL2Id());
                entity.setL2Type(0);
                entity.setNeId(createNeId);
                entity.setIgmpQuerierEnable(isQuerierDevice(subnetToQuerierMap.get(entry.getKey()), createNeId));
                createEntitys.add(entity);
                neIds.add(createNeId);
            }
        }
        log.info("IgmpSnoopingInsEntity {}", createEntitys);
    }

    // 是否是查询设备，如果在l2下发中带的，就是的
    private boolean isQuerierDevice(List<String> deviceList, String deviceId) {
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            return false;
        }
        return deviceList.contains(deviceId);
    }

    /**
     * Every existing instance row of a subnet that was switched off is queued for deletion;
     * subnets without rows add nothing.
     */
    private void deleteIgmpSnoopingIns(Map<String, IgmpSnoopingEntity> id2IgmpEntity,
                                       Map<String, Map<String, IgmpSnoopingInsEntity>> oldMulticastIns2ne) {
        for (Entry<String, IgmpSnoopingEntity> entry : id2IgmpEntity.entrySet()) {
            if (oldMulticastIns2ne.containsKey(entry.getKey())) {
                deleteEntitys.addAll(oldMulticastIns2ne.get(entry.getKey()).values());
            }
        }
        log.info("delete IgmpSnoopingInsEntity {}", deleteEntitys);
    }

    /**
     * Must run after an update call on this object, since it only reads the lists that call
     * filled; merge requests come before remove requests in the result.
     */
    public List<AnyrpcInput> anyRpc(ServiceInfo info) throws BaseException {
        List<AnyrpcInput> inputs = new ArrayList<>();
        inputs.addAll(processCreateAndUpdateInsEntity(info));
        inputs.addAll(processDeleteInsEntity(info));
        return inputs;
    }

    /**
     * Groups created and updated rows by device, then loads the subnet entities they point to so
     * the RPC builder has the full settings. Returns an empty list when both lists are empty,
     * without touching the database.
     */
    private List<AnyrpcInput> processCreateAndUpdateInsEntity(ServiceInfo info)
        throws BaseException {
        List<IgmpSnoopingInsEntity> allEntitys = new ArrayList<>();
        allEntitys.addAll(createEntitys);
        allEntitys.addAll(updateEntitys);
        if (CollectionUtil.isCollectionEmpty(allEntitys)) {
            log.info("no need merge multicast config");
            return Collections.emptyList();
        }
        Map<String, List<IgmpSnoopingInsEntity>> neIgmpIns = new HashMap<>();
        Set<String> igmpSnoopingIds = new HashSet<>();
        for (IgmpSnoopingInsEntity entity : allEntitys) {
            if (!neIgmpIns.containsKey(entity.getNeId())) {
                neIgmpIns.put(entity.getNeId(), new ArrayList<>());
            }
            neIgmpIns.get(entity.getNeId()).add(entity);
            igmpSnoopingIds.add(entity.getIgmpSnoopingId());
        }
        Map<String, IgmpSnoopingEntity> subnet2IgmpEntity =
              dao.findBySubnetIds(igmpSnoopingIds).stream().collect(Collectors.toMap(IgmpSnoopingEntity::getSubNetId, va -> va));
        return MulticastUtil.buildUpdateAnyRpc(info, neIgmpIns, subnet2IgmpEntity, gid);
    }

    private List<AnyrpcInput> processDeleteInsEntity(ServiceInfo info)
            throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(deleteEntitys)) {
            log.info("no need remove multicast config");
            return Collections.emptyList();
        }
        // For each device losing rows, true when the table still holds any instance row for it and
        // false when none remain.
        Map<String, Boolean> deviceGlobalMap = new HashMap<>();
        Set<String> deviceIds =
            deleteEntitys.stream().map(IgmpSnoopingInsEntity::getNeId).collect(Collectors.toSet());
        // Read after insDao.delete has run in the update call, so deleted rows no longer count.
        List<IgmpSnoopingInsEntity> entities =
                insDao.findByNeIds(deviceIds);
        Map<String, List<IgmpSnoopingInsEntity>> entityMap =
            entities.stream().collect(Collectors.groupingBy(IgmpSnoopingInsEntity::getNeId));
        for (String neId : deviceIds) {
            // 设备在 InsEntity 表中已无记录时，需要关闭总开关
            if (!CollectionUtil.isCollectionEmpty(entityMap.get(neId))) {
                deviceGlobalMap.put(neId, true);
            } else {
                deviceGlobalMap.put(neId, false);
            }
        }

        // Groups only the deleted rows per device; the flag map above travels with them so the
        // builder knows whether the device keeps any configuration.
        Map<String, List<IgmpSnoopingInsEntity>> neIgmpIns = new HashMap<>();
        for (IgmpSnoopingInsEntity entity : deleteEntitys) {
            if (!neIgmpIns.containsKey(entity.getNeId())) {
                neIgmpIns.put(entity.getNeId(), new ArrayList<>());
            }
            neIgmpIns.get(entity.getNeId()).add(entity);
        }
        return MulticastUtil.buildDeleteAnyRpc(info, neIgmpIns, gid, deviceGlobalMap);
    }

}
