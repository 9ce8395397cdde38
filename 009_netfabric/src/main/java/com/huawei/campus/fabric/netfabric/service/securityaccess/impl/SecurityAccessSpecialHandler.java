package com.huawei.campus.fabric.netfabric.service.securityaccess.impl;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.api.IDeviceConfigDao;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessInterfaceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SegmentVlanPoolInfo;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.VlanExtendConfig;
import com.huawei.campus.fabric.netfabric.model.identify.ISecurityAccessIdentify;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.AbstractConfig;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.ExtendVlan;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.InterfaceVlan;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This operation is special operation
 */
public class SecurityAccessSpecialHandler extends AbstractSpecialHandler implements ISecurityAccessIdentify {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecurityAccessSpecialHandler.class);

    /**
     * Keeps interfaces isolated that are already isolated in the database,
     * for devices that have an interface set to not isolated.
     *
     * @param netElements net elements store isolate info
     * @param deviceConfigDao device config dao
     * @throws BaseException set error code and error message
     */
    public void handleIsolate(Map<String, Map<String, NetElementConfig>> netElements,
            IDeviceConfigDao deviceConfigDao) throws BaseException {
        // A device is added once per policy entry that has a not-isolated interface, so it can
        // appear several times. The list is only used as a query filter.
        List<String> deviceIds = new ArrayList<>();
        for (Map.Entry<String, Map<String, NetElementConfig>> deviceEntry : netElements.entrySet()) {
            for (Map.Entry<String, NetElementConfig> policyEntity : deviceEntry.getValue().entrySet()) {
                SecurityAccessSpecialHandlerHelper.buildIsolate(deviceIds, policyEntity);
            }
        }

        // Skips the database query when no interface asks to be set not isolated.
        if (deviceIds.isEmpty()) {
            return;
        }
        // Records of every service on these devices are read, not only the current one.
        List<SecurityAccessDeviceConfig> allDeviceEntitys = deviceConfigDao.queryByDeviceIds(deviceIds);
        LOGGER.info("allDeviceEntitys are {}", deviceIds);

        // Set actual isolation status
        SecurityAccessSpecialHandlerHelper.setRealIsolate(netElements, allDeviceEntitys);
    }

    /**
     * Keeps the pvid of interfaces that still have one configured in the database
     * from being deleted.
     *
     * @param netElements network elements
     * @param deviceConfigDao dao
     * @throws BaseException e
     */
    public void handlePvidForDefultVn(Map<String, Map<String, NetElementConfig>> netElements,
            IDeviceConfigDao deviceConfigDao) throws BaseException {
        List<String> deviceIdsNew = new ArrayList<>();
        for (Map.Entry<String, Map<String, NetElementConfig>> deviceEntry : netElements.entrySet()) {
            for (Map.Entry<String, NetElementConfig> policyEntity : deviceEntry.getValue().entrySet()) {
                build4DefaultVNPvid(deviceIdsNew, policyEntity);
            }
        }

        // Skips the database query when no interface carries a pvid to delete.
        if (deviceIdsNew.isEmpty()) {
            return;
        }
        List<SecurityAccessDeviceConfig> allDeviceEntitys = deviceConfigDao.queryByDeviceIds(deviceIdsNew);

        LOGGER.info("test allDeviceEntitys for pvid are [{}]", deviceIdsNew);
        setRealDeletePvid(netElements, allDeviceEntitys);
    }

    /**
     * Adds the policy's device id as soon as one InterfaceVlan config carries a pvid to delete.
     * The break keeps it to one entry per policy.
     */
    private void build4DefaultVNPvid(List<String> deviceIdsNew, Map.Entry<String, NetElementConfig> policyEntity) {
        for (Map.Entry<String, AbstractConfig> interfaceInfo : policyEntity.getValue().getConfigs().entrySet()) {
            if (interfaceInfo.getValue() instanceof InterfaceVlan
                    && null != ((InterfaceVlan) interfaceInfo.getValue()).getDeletedPvid()) {
                deviceIdsNew.add(policyEntity.getValue().getDeviceId());
                break;
            }
        }
    }

    private void setRealDeletePvid(Map<String, Map<String, NetElementConfig>> netElements,
            List<SecurityAccessDeviceConfig> allDeviceEntitys) {
        // Keys are "deviceId:interface". For example, device "d1" with interface "GE0/0/1" gives
        // "d1:GE0/0/1". They must match the keys built in build4DeletePvid. Any stored non-null
        // pvid counts, whatever service owns the record.
        List<String> alreadyExistPvid = new ArrayList<>();

        allDeviceEntitys.forEach(entity -> {
            for (Map.Entry<String, SecurityAccessInterfaceConfig> interfaceInfo : entity.getInterfaceConfig().entrySet()) {
                if (null != interfaceInfo.getValue().getPvid()) {
                    String deviceInterfaceInfo = entity.getDeviceId() + ":" + interfaceInfo.getKey();
                    alreadyExistPvid.add(deviceInterfaceInfo);
                }
            }
        });

        for (Map.Entry<String, Map<String, NetElementConfig>> deviceEntry : netElements.entrySet()) {
            for (Map.Entry<String, NetElementConfig> policyEntity : deviceEntry.getValue().entrySet()) {
                build4DeletePvid(alreadyExistPvid, policyEntity);
            }
        }
    }

    /**
     * Clearing the pending deletion keeps the pvid on an interface that a stored record still
     * configures.
     */
    private void build4DeletePvid(List<String> alreadyExistPvid, Map.Entry<String, NetElementConfig> policyEntity) {
        for (Map.Entry<String, AbstractConfig> interfaceInfo : policyEntity.getValue().getConfigs().entrySet()) {
            if (interfaceInfo.getValue() instanceof InterfaceVlan
                    && null != ((InterfaceVlan) interfaceInfo.getValue()).getDeletedPvid()) {
                String deviceInterfaceInfo = policyEntity.getValue().getDeviceId() + ":" + interfaceInfo.getKey();
                // If the interface still has a pvid in the database, drop the pending pvid deletion.
                if (alreadyExistPvid.contains(deviceInterfaceInfo)) {
                    ((InterfaceVlan) interfaceInfo.getValue()).setDeletedPvid(null);
                }
            }
        }
    }

    /**
     * Marks interfaces for deletion that are not used by other services
     *
     * @param netElements network elements
     * @param deviceConfigDao device config dao
     * @param serviceId id of the current service
     * @param needToDeleteInterface interfaces to delete, as deviceId:interface
     * @throws BaseException database error
     */
    public void handleDeleteInterface(Map<String, Map<String, NetElementConfig>> netElements,
            IDeviceConfigDao deviceConfigDao, String serviceId, Set<String> needToDeleteInterface) throws BaseException {
        // An empty set ends early and leaves netElements unchanged.
        if (CollectionUtil.isCollectionEmpty(needToDeleteInterface)) {
            LOGGER.info("No interface need to DELETE!");
            return;
        }

        // Entries are "deviceId:interface"; the device id is the text before the first colon.
        // distinct keeps each device once in the query.
        List<String> deviceIds = needToDeleteInterface.stream().map(itf -> itf.split(":")[0])
                .distinct().collect(Collectors.toList());
        List<SecurityAccessDeviceConfig> allDeviceEntitys = deviceConfigDao.queryByDeviceIds(deviceIds);

        Set<String> onUsingInterface = new HashSet<>();
        allDeviceEntitys.forEach(entity -> {
            for (Map.Entry<String, SecurityAccessInterfaceConfig> interfaceInfo : entity.getInterfaceConfig().entrySet()) {
                // An interface counts as in use only when another service's record gives it a
                // non-null link type. The current service's own records never block its deletion.
                if (!serviceId.equals(entity.getServiceId())
                        && null != interfaceInfo.getValue()
                        && null != interfaceInfo.getValue().getLinkType()) {
                    String deviceInterfaceInfo = entity.getDeviceId() + ":" + interfaceInfo.getKey();
                    onUsingInterface.add(deviceInterfaceInfo);
                }
            }
        });

        LOGGER.info("onUsingInterface is {}", onUsingInterface);
        // Collect interfaces that need to be deleted and not be using
        Set<String> realNeedToDeleteInt = needToDeleteInterface.stream()
                .filter(itf -> !onUsingInterface.contains(itf)).collect(Collectors.toSet());
        LOGGER.info("realNeedToDeleteInt is {}", realNeedToDeleteInt);
        // For example, if "d1:a" and "d1:b" are pending and another service uses "d1:b", only
        // "d1:a" is marked for deletion.
        for (Map.Entry<String, Map<String, NetElementConfig>> deviceEntry : netElements.entrySet()) {
            for (Map.Entry<String, NetElementConfig> policyEntity : deviceEntry.getValue().entrySet()) {
                build4DeleteInterfaceVlan(realNeedToDeleteInt, policyEntity);
            }
        }
    }

    /**
     * Only sets the flag to true. Interfaces outside the set keep whatever flag they already had.
     */
    private void build4DeleteInterfaceVlan(Set<String> realNeedToDeleteInt, Map.Entry<String, NetElementConfig> policyEntity) {
        for (Map.Entry<String, AbstractConfig> interfaceInfo : policyEntity.getValue().getConfigs().entrySet()) {
            if (interfaceInfo.getValue() instanceof InterfaceVlan) {
                String deviceInterfaceInfo = policyEntity.getValue().getDeviceId() + ":" + interfaceInfo.getKey();
                if (realNeedToDeleteInt.contains(deviceInterfaceInfo)) {
                    ((InterfaceVlan) interfaceInfo.getValue()).setNeedToDelete(true);
                }
            }
        }
    }

    /**
     * Global ND snooping is enabled on a device when any of its extended vlans
     * in the database has ND snooping enabled
     *
     * @param netElements the device list requesting to deploy
     * @param deviceConfigDao device config dao
     * @throws BaseException database error
     */
    public void handleGlobalNDSnooping(Map<String, Map<String, NetElementConfig>> netElements,
            IDeviceConfigDao deviceConfigDao) throws BaseException {
        // Every device in netElements is queried. When none has a stored record, the early return
        // leaves all ExtendVlan flags untouched.
        Set<String> deviceIds = netElements.keySet();
        List<SecurityAccessDeviceConfig> allDeviceEntitys = deviceConfigDao.queryByDeviceIds(deviceIds);
        if (CollectionUtil.isCollectionEmpty(allDeviceEntitys)) {
            return;
        }

        Set<String> enableDeviceIds = new HashSet<>();
        allDeviceEntitys.forEach(deviceEntity -> {
            // A device is enabled when at least one of its stored extended vlans passes
            // checkNdSnoopingEnable. The flag is global per device, not per vlan.
            if (!CollectionUtil.isMapEmpty(deviceEntity.getExtendVlan())
                    && !CollectionUtil.isCollectionEmpty(deviceEntity.getExtendVlan()
                    .values().stream().filter(VlanExtendConfig::checkNdSnoopingEnable)
                    .collect(Collectors.toList()))) {
                enableDeviceIds.add(deviceEntity.getDeviceId());
            }
        });

        for (Map.Entry<String, Map<String, NetElementConfig>> deviceEntry : netElements.entrySet()) {
            build4NdSnooping(enableDeviceIds, deviceEntry);
        }
    }

    /**
     * Sets the flag on every ExtendVlan, to false as well as true, so a device with no enabled
     * vlan gets the global setting turned off.
     */
    private void build4NdSnooping(Set<String> enableDeviceIds,
            Map.Entry<String, Map<String, NetElementConfig>> deviceEntry) {
        for (Map.Entry<String, NetElementConfig> policyEntity : deviceEntry.getValue().entrySet()) {
            for (Map.Entry<String, AbstractConfig> extendInfo : policyEntity.getValue().getConfigs().entrySet()) {
                if (extendInfo.getValue() instanceof ExtendVlan) {
                    ((ExtendVlan) extendInfo.getValue()).setGlobalNdSnoopingEnable((enableDeviceIds.contains(
                            policyEntity.getValue().getDeviceId())));
                }
            }
        }
    }

    /**
     * The vlanpool can only be deleted when no one is using it
     *
     * @param configMap the config map to be deployed
     * @param deviceConfigDao dao for get vlan pool info
     * @throws BaseException e
     */
    public void handleVlanPoolConfig(Map<String, Map<String, NetElementConfig>> configMap,
            IDeviceConfigDao deviceConfigDao) throws BaseException {
        // Stored records of all services on these devices, including the current one, count as
        // pool users.
        List<SecurityAccessDeviceConfig> allDeviceEntities = deviceConfigDao.queryByDeviceIds(configMap.keySet());
        if (CollectionUtil.isCollectionEmpty(allDeviceEntities)) {
            return;
        }

        // this structure :deviceId, All vlan info of this device
        Map<String, Map<String, SegmentVlanPoolInfo>> vlanPoolInfoMap = new HashMap<>();
        for (SecurityAccessDeviceConfig entity : allDeviceEntities) {
            if (!CollectionUtil.isMapEmpty(entity.getVlanPoolInfo())) {
                vlanPoolInfoMap.computeIfAbsent(entity.getDeviceId(), vlanInfo -> new HashMap<>());

                // Each record's pools are merged into the device's map, keyed by pool name, so the
                // members of a pool named in several records are all kept.
                Map<String, SegmentVlanPoolInfo> vlanPoolInfo = vlanPoolInfoMap.get(entity.getDeviceId());
                entity.getVlanPoolInfo().forEach((key, value) -> {
                    vlanPoolInfo.computeIfAbsent(key, vlan -> new SegmentVlanPoolInfo());
                    vlanPoolInfo.get(key).getVlanPoolMembers().addAll(value.getVlanPoolMembers());
                });
            }
        }

        // With no stored pool info at all, every pending pool deletion stands unchanged.
        if (CollectionUtil.isMapEmpty(vlanPoolInfoMap)) {
            LOGGER.info("other entity don't have vlan pool info");
            return;
        }

        // Each config is checked only against the pools in use on its own device.
        for (Map.Entry<String, Map<String, NetElementConfig>> deviceEntry : configMap.entrySet()) {
            String deviceId = deviceEntry.getKey();
            for (Map.Entry<String, NetElementConfig> configEntry : deviceEntry.getValue().entrySet()) {
                SecurityAccessSpecialHandlerHelper.checkVlanPoolRealDelete(vlanPoolInfoMap, deviceId, configEntry);
            }
        }
    }
}
