/*
 * Builds the BGP configuration changes needed when devices are removed from a fabric.
 * processBgpConfig4RemoveNode uses DeviceConfigInfo to split the old and new device lists into
 * removed and remaining devices. It then collects three groups of configurations: DELETE
 * configurations for removed devices, redeploy configurations from ReDeployProcess, and UPDATE
 * configurations for remaining devices. Remaining devices already covered by a redeploy
 * configuration are skipped. All results are stamped with fabric data, passed through state
 * processing and appended to the process model's shared BgpConfigList.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.bgpoper;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigList;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpPeerIp;
import com.huawei.campus.fabric.fabricmanager.service.common.DeviceConfigInfo;
import com.huawei.campus.fabric.fabricmanager.service.common.FabricProcessModel;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpEvpnStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpOrchConfigProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.RoutePolicyProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * class Name:RemoveDcnDeviceProcess
 *
 */
public enum RemoveDcnDeviceProcess {
    /**
     * instance create from enum.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoveDcnDeviceProcess.class);

    /**
     * processBgpConfig4RemoveNode.
     *
     * @param processModel processModel
     * @param oldDcnDeviceList, oldDcnDeviceList
     * @param newDcnDeviceList, newDcnDeviceList
     * @throws BaseException if throw BaseException
     */
    public void processBgpConfig4RemoveNode(FabricProcessModel processModel,
            List<FabricDeviceEntity> oldDcnDeviceList, List<FabricDeviceEntity> newDcnDeviceList)
            throws BaseException {
        // The fourth constructor argument is null here; deviceDelConfigInit must run before any
        // delete or remain list is read from this object.
        DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo(processModel,
                oldDcnDeviceList, newDcnDeviceList, null);
        deviceConfigInfo.deviceDelConfigInit();
        // With no removed devices the method returns without adding anything to the config list or
        // the loopback queries.
        if (CollectionUtil.isCollectionEmpty(deviceConfigInfo.getDelNodeEntity())) {
            return;
        }
        LOGGER.info("begin remove node, removeNodeList={}", deviceConfigInfo.getDelNodeEntity());
        List<BgpConfigration> rmBgpConfig = bgpConfigRemoveNode4RemoveDevice(deviceConfigInfo);
        // Redeploy configurations are built before the remaining-device pass because their ids
        // become failIds, and any remaining device with one of those ids gets no separate UPDATE
        // configuration.
        List<BgpConfigration> reDeployBgpConfig = ReDeployProcess.INSTANCE.redeployConfigProcess(deviceConfigInfo);
        List<String> failIds = BgpEvpnStateProcess.getIdsByBgpConfigs(reDeployBgpConfig);
        List<BgpConfigration> existBgpConfig = bgpConfigRemoveNode4ExistDevice(deviceConfigInfo, failIds);
        // The combined list keeps the order: deletes first, then redeploys, then updates for
        // remaining devices.
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        bgpConfigrations.addAll(rmBgpConfig);
        bgpConfigrations.addAll(reDeployBgpConfig);
        bgpConfigrations.addAll(existBgpConfig);

        FabricManagerEntity fabricEntity = processModel.getFabricEntity();
        BgpConfigList configList = processModel.getConfigList();
        BgpOrchConfigProcess.refreshBgpConfigFabricInfo(fabricEntity, bgpConfigrations);
        BgpEvpnStateProcess.deviceConfigStateProcess(processModel.getGid(), fabricEntity.getId(),
                bgpConfigrations, processModel.getOperType());
        // Loopback queries are only requested when at least one device remains in the fabric.
        if (!CollectionUtil.isCollectionEmpty(deviceConfigInfo.getRemianEntityList())) {
            configList.getQueryLoopbackInput().addAll(BgpOrchConfigProcess.getQueryLoopbackInput(
                fabricEntity.getAsNumber(), deviceConfigInfo.getRemianEntityList()));
        }
        // Results are appended, not assigned, so configurations already in the shared list from
        // other steps are kept.
        configList.getBgpConfigrations().addAll(bgpConfigrations);
    }

    /**
     * Produces one DELETE configuration per removed device, in the order of the delete list.
     */
    private List<BgpConfigration> bgpConfigRemoveNode4RemoveDevice(DeviceConfigInfo deviceConfigInfo) {
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        for (FabricDeviceEntity entity : deviceConfigInfo.getDelNodeEntity()) {
            bgpConfigrations.add(BgpOrchConfigProcess.initBgpConfig(entity, BgpOperTypeEnum.DELETE));
        }
        return bgpConfigrations;
    }

    private List<BgpConfigration> bgpConfigRemoveNode4ExistDevice(DeviceConfigInfo deviceConfigInfo,
            List<String> failIds) {
        List<FabricDeviceEntity> existDeviceEntityList = deviceConfigInfo.getRemianEntityList();
        if (CollectionUtil.isCollectionEmpty(existDeviceEntityList)) {
            return new ArrayList<>();
        }
        LOGGER.info("begin process exist nodes, existNodeSize={}", existDeviceEntityList.size());
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        List<FabricDeviceEntity> delNodeEntity = deviceConfigInfo.getDelNodeEntity();
        List<FabricDeviceEntity> delNodeRREntity = deviceConfigInfo.getDelEntityRRList();
        // The map is keyed by device id; Collectors.toMap throws IllegalStateException if two new
        // devices share an id.
        Map<String, FabricDeviceEntity> allDeviceMap = deviceConfigInfo.getAllNewEntityList().stream()
                .collect(Collectors.toMap(FabricBaseEntity::getId, deviceEntity -> deviceEntity));

        for (FabricDeviceEntity entity : existDeviceEntityList) {
            if (failIds.contains(entity.getId())) {
                continue;
            }
            BgpConfigration configration = BgpOrchConfigProcess.initBgpConfig(entity, BgpOperTypeEnum.UPDATE);
            BgpOrchConfigProcess.bgpPeerProcess(entity, configration, delNodeEntity, delNodeRREntity, true);
            RoutePolicyProcess.INSTANCE.routePolicy4RemoveNode(allDeviceMap, entity, deviceConfigInfo, configration);
            LOGGER.info("exist bgp config={}", configration);
            // A device with no peers to delete and no route policy operation has nothing to
            // change, so no configuration is emitted for it.
            if (CollectionUtil.isCollectionEmpty(configration.getDelPeerList())
                    && configration.getRoutePolicyOper() == null) {
                continue;
            }
            // Overlapping route policy peers are removed before the configuration is kept, so a
            // deleted peer does not also appear as a route policy peer.
            mergeRoutePolicyPeer(configration);
            bgpConfigrations.add(configration);
            LOGGER.info("rm peer bgp config={}", bgpConfigrations);
        }
        return bgpConfigrations;
    }

    /**
     * Drops route policy peers whose device id is also in the delete peer list; for example,
     * delete peers for devices A and B with route policy peers A and C leave only C. The route
     * policy peer list must be mutable for removeIf.
     */
    private void mergeRoutePolicyPeer(BgpConfigration configration) {
        if (CollectionUtil.isCollectionEmpty(configration.getDelPeerList())
                || CollectionUtil.isCollectionEmpty(configration.getRoutePolicyPeerList())) {
            return;
        }
        Set<String> delPeer = configration.getDelPeerList().stream().map(BgpPeerIp::getDeviceId)
                .collect(Collectors.toSet());
        configration.getRoutePolicyPeerList().removeIf(rp -> delPeer.contains(rp.getDeviceId()));
    }
}
