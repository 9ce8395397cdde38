/*
 * Builds the BGP configuration batch for devices newly added to a fabric and appends it to the
 * shared config list held by the process model. The public entry point has DeviceConfigInfo
 * classify the old and new device lists, then gathers three groups of configs. The first is a full
 * create config with route policy and peers for each added device. The second is a redeploy config
 * for each failing device, built by ReDeployProcess. The third is a peer-only update that points
 * existing devices at the new ones. Nothing is returned; results leave only through processModel's
 * BgpConfigList, whose loopback query input and config list both grow.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.bgpoper;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigList;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.LoopbackDetail;
import com.huawei.campus.fabric.fabricmanager.service.common.DeviceConfigInfo;
import com.huawei.campus.fabric.fabricmanager.service.common.FabricProcessModel;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpEvpnStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpOrchConfigProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.RoutePolicyProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum AddDcnDeviceProcess {
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(AddDcnDeviceProcess.class);

    /**
     * 添加节点业务IBN BGP下发处理逻辑
     *
     * @param processModel processModel
     * @param oldDcnDeviceList oldDcnDeviceList
     * @param newDcnDeviceList newDcnDeviceList
     * @throws BaseException BaseException
     */
    public void processBgpConfig4AddNode(FabricProcessModel processModel, List<FabricDeviceEntity> oldDcnDeviceList,
        List<FabricDeviceEntity> newDcnDeviceList) throws BaseException {
        DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo(processModel, oldDcnDeviceList, newDcnDeviceList,
            null);

        // Runs the add-node classification on the lists given to the constructor; every list read
        // from deviceConfigInfo below is read only after this call.
        deviceConfigInfo.deviceAddConfigInit();
        LOGGER.info("add NodeList={}", deviceConfigInfo.getAddNodeEntity());
        FabricManagerEntity fabricEntity = processModel.getFabricEntity();
        BgpConfigList bgpConfigList = processModel.getConfigList();
        // Border and edge loopback queries are queued even when no node is added or no config
        // results, because this append happens before the empty-config return below.
        if (!CollectionUtil.isCollectionEmpty(deviceConfigInfo.getBorderEdgeSwitchEntity())) {
            LOGGER.info("borderedge switch={}", deviceConfigInfo.getBorderEdgeSwitchEntity());
            bgpConfigList.getQueryLoopbackInput().addAll(getBorderEdgeQueryLoopbackInput(fabricEntity.getAsNumber(),
                deviceConfigInfo.getBorderEdgeSwitchEntity()));
        }

        // 更新bgp配置
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        // With no added node all three groups are skipped, and the method returns below having
        // appended only the border/edge queries.
        if (!CollectionUtil.isCollectionEmpty(deviceConfigInfo.getAddNodeEntity())) {
            List<BgpConfigration> addBgpConfig = bgpConfigAddNode4AddDevice(deviceConfigInfo);
            List<BgpConfigration> reDeployBgpConfig = ReDeployProcess.INSTANCE.redeployConfigProcess(deviceConfigInfo);
            List<String> failIds = BgpEvpnStateProcess.getIdsByBgpConfigs(reDeployBgpConfig);
            // Devices whose ids appear in the redeploy configs are excluded, so a device already
            // rebuilt against the whole new device list does not also get a peer-only update
            // toward the added nodes.
            List<BgpConfigration> existBgpConfig = bgpConfigAddNode4ExistDevice(deviceConfigInfo, failIds);
            // The combined list keeps this order: added devices first, then redeploys, then
            // updates of existing devices.
            bgpConfigrations.addAll(addBgpConfig);
            bgpConfigrations.addAll(reDeployBgpConfig);
            bgpConfigrations.addAll(existBgpConfig);
        }

        if (CollectionUtil.isCollectionEmpty(bgpConfigrations)) {
            return;
        }

        // Fabric-level fields are refreshed and config states recorded before the configs are
        // placed in the shared list.
        BgpOrchConfigProcess.refreshBgpConfigFabricInfo(fabricEntity, bgpConfigrations);
        BgpEvpnStateProcess.deviceConfigStateProcess(processModel.getGid(), fabricEntity.getId(), bgpConfigrations,
            processModel.getOperType());
        // Loopback queries here cover only the added nodes, not the redeployed or existing
        // devices.
        bgpConfigList.getQueryLoopbackInput()
            .addAll(BgpOrchConfigProcess.getQueryLoopbackInput(fabricEntity.getAsNumber(),
                deviceConfigInfo.getAddNodeEntity()));
        bgpConfigList.getBgpConfigrations().addAll(bgpConfigrations);
    }

    /**
     * Turns each border or edge device into a loopback query that carries its id, site, connect
     * interface number and type, role, and the fabric AS number. Devices with no role or another
     * role are skipped, so the result can be shorter than the input or empty. An empty input logs
     * an error and yields a new empty list.
     */
    private List<LoopbackDetail> getBorderEdgeQueryLoopbackInput(String asNumber, List<FabricDeviceEntity> entityList) {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            LOGGER.error("input is null in getQueryLoopbackInput");
            return new ArrayList<>();
        }

        List<LoopbackDetail> ret = new ArrayList<>();
        for (FabricDeviceEntity entity : entityList) {
            if (!(entity.getRole() != null) || !(DeviceRoleEnum.BORDER == entity.getRole()
                || DeviceRoleEnum.EDGE == entity.getRole())) {
                continue;
            }

            LoopbackDetail loopbackDetail = new LoopbackDetail();
            loopbackDetail.setDeviceId(entity.getId());
            loopbackDetail.setSiteId(entity.getSiteId());
            loopbackDetail.setNumber(entity.getConnectInterfaceNumber());
            loopbackDetail.setType(entity.getConnectInterfaceType());
            loopbackDetail.setRole(entity.getRole());
            loopbackDetail.setAsNumber(asNumber);
            ret.add(loopbackDetail);
        }
        return ret;
    }

    // 添加设备下发路由和peer
    private List<BgpConfigration> bgpConfigAddNode4AddDevice(DeviceConfigInfo deviceConfigInfo) {
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        List<FabricDeviceEntity> allNewEntityList = deviceConfigInfo.getAllNewEntityList();
        List<FabricDeviceEntity> allNewRREntityList = deviceConfigInfo.getAllNewRREntityList();

        // Each added device gets a CREATE config whose route policy and peers are computed against
        // every device and every RR in the new topology, which includes the other added devices.
        for (FabricDeviceEntity entity : deviceConfigInfo.getAddNodeEntity()) {
            BgpConfigration configration = BgpOrchConfigProcess.initBgpConfig(entity, BgpOperTypeEnum.CREATE);
            RoutePolicyProcess.INSTANCE.createPolicy(entity, deviceConfigInfo, configration);
            BgpOrchConfigProcess.bgpPeerProcess(entity, configration, allNewEntityList, allNewRREntityList, false);
            bgpConfigrations.add(configration);
        }

        LOGGER.info("route policy add node bgp config={}", bgpConfigrations);
        return bgpConfigrations;
    }

    // 已存在设备下发路由只下发peer
    private List<BgpConfigration> bgpConfigAddNode4ExistDevice(DeviceConfigInfo deviceConfigInfo,
        List<String> failIds) {
        // With no old devices nothing already in the fabric needs new peers, so an empty list is
        // returned.
        if (CollectionUtil.isCollectionEmpty(deviceConfigInfo.getAllOldEntityList())) {
            return new ArrayList<>();
        }

        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        List<FabricDeviceEntity> addNodeEntity = deviceConfigInfo.getAddNodeEntity();
        List<FabricDeviceEntity> addNodeRREntity = deviceConfigInfo.getAddEntityRRList();

        for (FabricDeviceEntity entity : deviceConfigInfo.getAllOldEntityList()) {
            if (failIds.contains(entity.getId())) {
                continue;
            }
            BgpConfigration configration = BgpOrchConfigProcess.initBgpConfig(entity, BgpOperTypeEnum.UPDATE);
            // Peers are computed only against the added devices and added RRs, not against the
            // whole topology.
            BgpOrchConfigProcess.bgpPeerProcess(entity, configration, addNodeEntity, addNodeRREntity, false);
            // An existing device that gains no peer gets no config at all, so unchanged devices
            // are not touched.
            if (CollectionUtil.isCollectionEmpty(configration.getAddPeerList())) {
                continue;
            }
            bgpConfigrations.add(configration);
        }

        LOGGER.info("route policy exist node bgp config={}", bgpConfigrations);
        return bgpConfigrations;
    }
}
