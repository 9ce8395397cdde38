/*
 * Builds BGP configuration changes when route reflector roles in a fabric change.
 * DeviceConfigInfo.deviceSetRRConfigInit splits the old and new device lists into devices gaining
 * and losing the reflector role. If the fabric had no reflector before, every new device gets a
 * CREATE configuration with route policy and peers, and loopback queries are requested. Otherwise,
 * enabling reflectors gives every new device an UPDATE configuration that peers it with the added
 * reflectors. Disabling reflectors removes peers toward the old reflectors and adds peers from the
 * demoted devices to the remaining reflectors, merging both changes per device. The results go
 * through state processing and are appended to the shared BgpConfigList.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.bgpoper;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigList;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.service.common.DeviceConfigInfo;
import com.huawei.campus.fabric.fabricmanager.service.common.FabricProcessModel;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpEvpnStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpOrchConfigProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.RoutePolicyProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * class Name:RouterReflectorProcess
 *
 */
public enum RouterReflectorProcess {
    /**
     * instance create from enum.
     */
    INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(RouterReflectorProcess.class);

    /**
     * processBgpConfig4SetRouterReflector.
     *
     * @param processModel processModel
     * @param oldDcnDeviceList oldDcnDeviceList
     * @param newDcnDeviceList newDcnDeviceList
     * @throws BaseException for illegal data
     */
    public void processBgpConfig4SetRouterReflector(FabricProcessModel processModel,
            List<FabricDeviceEntity> oldDcnDeviceList, List<FabricDeviceEntity> newDcnDeviceList)
            throws BaseException {
        // An empty old list is logged as an error and leaves the config list untouched.
        if (CollectionUtil.isCollectionEmpty(oldDcnDeviceList)) {
            LOGGER.error("no border or edge device in fabric");
            return;
        }
        LOGGER.info("set router reflector.oldEntityList={}, newEntityList={}", oldDcnDeviceList, newDcnDeviceList);
        DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo(processModel,
                oldDcnDeviceList, newDcnDeviceList, null);
        // This init call must run before isOldRRExist or any enable/disable reflector list is
        // read.
        deviceConfigInfo.deviceSetRRConfigInit();

        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        FabricManagerEntity fabricEntity = processModel.getFabricEntity();
        BgpConfigList bgpConfigList = processModel.getConfigList();
        if (!deviceConfigInfo.isOldRRExist()) {
            bgpConfigrations.addAll(bgpConfigSetRR4NoOldRR(deviceConfigInfo));
            BgpOrchConfigProcess.refreshBgpConfigFabricInfo(fabricEntity, bgpConfigrations);
            // Loopback queries use the full new device list passed in, and are only requested in
            // the first-reflector branch.
            bgpConfigList.getQueryLoopbackInput().addAll(BgpOrchConfigProcess.getQueryLoopbackInput(
                fabricEntity.getAsNumber(), newDcnDeviceList));
        } else {
            // Fabric data is stamped inside this branch's helpers because the disable path stamps
            // its removal configurations differently from its additions.
            bgpConfigrations.addAll(bgpConfigSetRR4OldRRExist(fabricEntity, deviceConfigInfo));
        }
        BgpEvpnStateProcess.deviceConfigStateProcess(processModel.getGid(), fabricEntity.getId(),
                bgpConfigrations, processModel.getOperType());
        bgpConfigList.getBgpConfigrations().addAll(bgpConfigrations);
    }

    private List<BgpConfigration> bgpConfigSetRR4NoOldRR(DeviceConfigInfo deviceConfigInfo) {
        LOGGER.info("first set RR in fabric. newRREntity={}", deviceConfigInfo.getEnableRREntities());
        // Returns an empty list when no reflector is being enabled or when isExistDeviceNumMore1
        // is false.
        if (CollectionUtil.isCollectionEmpty(deviceConfigInfo.getEnableRREntities())
                || !deviceConfigInfo.isExistDeviceNumMore1()) {
            return new ArrayList<>();
        }
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        List<FabricDeviceEntity> newEntityList = deviceConfigInfo.getAllNewEntityList();
        for (FabricDeviceEntity entity : newEntityList) {
            // Every new device, reflectors included, gets a CREATE configuration; its route policy
            // is created before its peers are computed.
            BgpConfigration configration = BgpOrchConfigProcess.initBgpConfig(entity, BgpOperTypeEnum.CREATE);
            RoutePolicyProcess.INSTANCE.createPolicy(entity, deviceConfigInfo, configration);
            BgpOrchConfigProcess.bgpPeerProcess(entity, configration,
                    newEntityList, deviceConfigInfo.getEnableRREntities(), false);
            bgpConfigrations.add(configration);
        }
        return bgpConfigrations;
    }

    private List<BgpConfigration> bgpConfigSetRR4OldRRExist(FabricManagerEntity fabricEntity,
            DeviceConfigInfo deviceConfigInfo) {
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        // Enabling takes precedence: when both the enable and disable lists are non-empty, only
        // the enable path runs.
        if (!CollectionUtil.isCollectionEmpty(deviceConfigInfo.getEnableRREntities())) {
            bgpConfigrations.addAll(bgpConfig4RREnable(deviceConfigInfo, deviceConfigInfo.getEnableRREntities()));
            BgpOrchConfigProcess.refreshBgpConfigFabricInfo(fabricEntity, bgpConfigrations);
        } else if (!CollectionUtil.isCollectionEmpty(deviceConfigInfo.getDisableRREntities())) {
            LOGGER.info("disable RR in fabric. delRREntity={}", deviceConfigInfo.getDisableRREntities());
            // Peer removal is computed first and stamped with cluster data; peer addition is
            // stamped with ordinary fabric data; the two lists are then merged so each device
            // appears at most once.
            List<BgpConfigration> rmBgpConfig = bgpConfigRRDisable4RmPeer(deviceConfigInfo);
            refreshBgpConfigWithClusterId(fabricEntity, rmBgpConfig);

            List<BgpConfigration> updateBgpConfig = bgpConfigRRDisable4AddPeer(deviceConfigInfo);
            BgpOrchConfigProcess.refreshBgpConfigFabricInfo(fabricEntity, updateBgpConfig);

            List<BgpConfigration> bgpconfigs = mergeSameDevice(rmBgpConfig, updateBgpConfig);

            bgpConfigrations.addAll(bgpconfigs);
        }
        return bgpConfigrations;
    }

    private List<BgpConfigration> bgpConfig4RREnable(DeviceConfigInfo deviceConfigInfo,
            List<FabricDeviceEntity> addRREntities) {
        LOGGER.info("enable RR in fabric. addRREntity={}", addRREntities);
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        List<FabricDeviceEntity> newEntityList = deviceConfigInfo.getAllNewEntityList();
        // Every new device gets an UPDATE configuration even if no peer changes result, unlike the
        // disable path, which filters out empty results.
        for (FabricDeviceEntity entity : newEntityList) {
            BgpConfigration configration = BgpOrchConfigProcess.initBgpConfig(entity, BgpOperTypeEnum.UPDATE);
            BgpOrchConfigProcess.bgpPeerProcess(entity, configration, newEntityList, addRREntities, false);
            bgpConfigrations.add(configration);
        }
        return bgpConfigrations;
    }

    private List<BgpConfigration> bgpConfigRRDisable4RmPeer(DeviceConfigInfo deviceConfigInfo) {
        // old devices that are not route reflectors in the new list
        List<FabricDeviceEntity> entities2Config = removeEntities(deviceConfigInfo.getAllOldEntityList(),
                deviceConfigInfo.getAllNewRREntityList());
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        for (FabricDeviceEntity entity : entities2Config) {
            BgpConfigration bgpConfigration = BgpOrchConfigProcess.initBgpConfig(entity, BgpOperTypeEnum.UPDATE);
            // Peers are evaluated against the full old list and the demoted reflectors, with the
            // flag set to true; a configuration is kept only if it ends up with peers to delete.
            BgpOrchConfigProcess.bgpPeerProcess(entity, bgpConfigration,
                    deviceConfigInfo.getAllOldEntityList(), deviceConfigInfo.getDisableRREntities(), true);
            if (CollectionUtil.isCollectionEmpty(bgpConfigration.getDelPeerList())) {
                continue;
            }
            bgpConfigrations.add(bgpConfigration);
        }
        return bgpConfigrations;
    }

    private List<BgpConfigration> bgpConfigRRDisable4AddPeer(DeviceConfigInfo deviceConfigInfo) {
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        for (FabricDeviceEntity entity : deviceConfigInfo.getDisableRREntities()) {
            BgpConfigration configration = BgpOrchConfigProcess.initBgpConfig(entity, BgpOperTypeEnum.UPDATE);
            // No device list is passed, only the reflectors in the new list; a configuration is
            // kept only if it ends up with peers to add.
            BgpOrchConfigProcess.bgpPeerProcess(entity, configration,
                    null, deviceConfigInfo.getAllNewRREntityList(), false);
            if (CollectionUtil.isCollectionEmpty(configration.getAddPeerList())) {
                continue;
            }
            bgpConfigrations.add(configration);
        }
        return bgpConfigrations;
    }

    /**
     * The result starts with all add configurations. A removal configuration whose device has no
     * add configuration is appended after them. Otherwise its delete peers and cluster fields are
     * copied onto the add configuration, and the removal entry itself is dropped. For example,
     * removals for A and B with additions for B and C give [B with B's delete fields, C, A].
     * Duplicate device ids among the additions make toMap throw.
     */
    private List<BgpConfigration> mergeSameDevice(List<BgpConfigration> rmBgpConfigs,
            List<BgpConfigration> addBgpConfigs) {
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        bgpConfigrations.addAll(addBgpConfigs);
        if (CollectionUtil.isCollectionEmpty(rmBgpConfigs)) {
            return bgpConfigrations;
        }
        Map<String, BgpConfigration> addBgpConfigMap = addBgpConfigs.stream().collect(Collectors
                .toMap(BgpConfigration::getDeviceId, config -> config));
        for (BgpConfigration rmItem : rmBgpConfigs) {
            if (!addBgpConfigMap.containsKey(rmItem.getDeviceId())) {
                bgpConfigrations.add(rmItem);
                continue;
            }
            BgpConfigration configration = addBgpConfigMap.get(rmItem.getDeviceId());
            configration.setDelPeerList(rmItem.getDelPeerList());
            configration.setDelClusterId(rmItem.getDelClusterId());
            configration.setClusterId(rmItem.getClusterId());
        }
        return bgpConfigrations;
    }

    private void refreshBgpConfigWithClusterId(FabricManagerEntity fabricEntity,
            List<BgpConfigration> bgpConfigrations) {
        if (CollectionUtil.isCollectionEmpty(bgpConfigrations)) {
            return;
        }
        for (BgpConfigration item : bgpConfigrations) {
            // The service id is "BGP_" plus the fabric id, so fabric id f1 gives BGP_f1.
            // Long.parseLong throws NumberFormatException if the AS number is not a decimal long.
            item.setServiceId("BGP_" + fabricEntity.getId());
            item.setAsNumber(Long.parseLong(fabricEntity.getAsNumber()));
            item.setGracefulRestart(fabricEntity.isGracefulRestart());
            // The VTEP flag is the inverse of the fabric's L3 route setting.
            item.setIsVtepFromBgp(!fabricEntity.isL3RouteEnable());
            item.setFabricName(fabricEntity.getName());
            // The cluster id is set and flagged for deletion only when peerRRClient is exactly
            // TRUE; a null value is treated like false.
            if (Boolean.TRUE.equals(item.getPeerRRClient())) {
                item.setClusterId(fabricEntity.getClusterId());
                item.setDelClusterId(true);
            }
        }
    }

    /**
     * Returns the devices of the first list whose ids are absent from the second. For example, ids
     * [a, b, c] minus [b] leaves [a, c]; removeAll drops every occurrence of a matching id.
     */
    private List<FabricDeviceEntity> removeEntities(List<FabricDeviceEntity> entityList1,
            List<FabricDeviceEntity> entityList2) {
        List<String> ids1 = getDeviceIdsByEntityList(entityList1);
        List<String> ids2 = getDeviceIdsByEntityList(entityList2);
        Map<String, FabricDeviceEntity> map1 = getDeviceHashsByEntityList(entityList1);
        ids1.removeAll(ids2);
        return FabricDeviceUtil.getDeviceEntitiesByHash(ids1, map1);
    }

    /**
     * A null or empty input yields a new mutable list, so removeAll in removeEntities still works.
     */
    private List<String> getDeviceIdsByEntityList(List<FabricDeviceEntity> entityList) {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return new ArrayList<>();
        }
        return entityList.stream().map(FabricBaseEntity::getId).collect(Collectors.toList());
    }

    /**
     * Collectors.toMap throws IllegalStateException if two devices in the list share an id.
     */
    private Map<String, FabricDeviceEntity> getDeviceHashsByEntityList(List<FabricDeviceEntity> entityList) {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return new HashMap<>();
        }
        return entityList.stream().collect(Collectors.toMap(FabricBaseEntity::getId, dev-> dev));
    }
}
