/*
 * Handles redeploy by rebuilding BGP, route-policy, license and ECMP hash configs for devices
 * whose earlier configuration failed, and appends them to the process model's config list. The
 * entry point loads the fabric's removed devices, keeps the DCN ones, and lets DeviceConfigInfo
 * produce a map of failing devices and a map of their config states, both keyed by device id. With
 * no failing device only the license redeploy runs. Otherwise BGP configs are built, license and
 * ECMP hash configs are appended, and states are recorded before the configs are published.
 * redeployConfigProcess is also called by the add-device flow, which reuses the same
 * DeviceConfigInfo maps.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.bgpoper;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigList;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.service.common.DeviceConfigInfo;
import com.huawei.campus.fabric.fabricmanager.service.common.FabricProcessModel;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpEvpnStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpOrchConfigProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.EcmpHashProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.LicenseProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.LicenseStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.RoutePolicyProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.LicenseManagerUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum ReDeployProcess {
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(ReDeployProcess.class);

    /**
     * Asks the state DAO to move this fabric's LICENSE states that are in FAIL to CONFIGURING; it
     * is called only after the BGP config states are recorded.
     */
    private void redeployLicenseConfigState(String gid, String fabricId) throws DataAccessException {
        FabricDeviceConfigStateDao stateDao = new FabricDeviceConfigStateDao(gid);
        stateDao.updateConfigState(FabricCommonStateEnum.CONFIGURING, FabricBusinessType.LICENSE,
            Collections.singletonList(FabricCommonStateEnum.FAIL), fabricId);
    }

    /**
     * redeploy 操作之BGP下发
     * 流程：已有节点redeploy（按照刷新逻辑）+ license刷新
     *
     * @param processModel processModel
     * @param newDcnDeviceList newDcnDeviceList
     * @throws BaseException BaseException
     */
    public void processBgpConfig4Redeploy(FabricProcessModel processModel, List<FabricDeviceEntity> newDcnDeviceList)
        throws BaseException {
        FabricManagerEntity fabricEntity = processModel.getFabricEntity();
        // Devices removed from the fabric are loaded, filtered to DCN devices and handed to
        // DeviceConfigInfo as the third list, next to the new list.
        List<FabricDeviceEntity> rmDev =
            new FabricDeviceDao(processModel.getGid()).queryFabricRemoveDev(fabricEntity.getId());
        List<FabricDeviceEntity> rmDcnList = BgpOrchConfigProcess.getDcnDeviceInFabric(rmDev);
        DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo(processModel, null, newDcnDeviceList, rmDcnList);
        deviceConfigInfo.deviceReDeployInit();
        LOGGER.info("rmDev={} aaa{}", rmDev, deviceConfigInfo.getAllNewFailEntityMap());
        // When no device is failing, only the license state is redeployed and no BGP config is
        // built.
        if (CollectionUtil.isMapEmpty(deviceConfigInfo.getAllNewFailEntityMap())) {
            LicenseStateProcess.redeployLicense(processModel, newDcnDeviceList);
        } else {
            List<BgpConfigration> bgpConfigrations = INSTANCE.redeployConfigProcess(deviceConfigInfo);

            // license配置
            redeploy4LicenseAndEcmphash(deviceConfigInfo, bgpConfigrations);

            // License and ECMP hash configs have already been appended, so this list is empty only
            // when no failing device produced any config; in that case neither states nor the
            // shared list are touched.
            if (CollectionUtil.isCollectionEmpty(bgpConfigrations)) {
                LOGGER.info("bgpConfigrations is empty");
                return;
            }

            BgpOrchConfigProcess.refreshBgpConfigFabricInfo(fabricEntity, bgpConfigrations);
            BgpEvpnStateProcess.deviceConfigStateProcess(processModel.getGid(), fabricEntity.getId(), bgpConfigrations,
                processModel.getOperType());
            // 公共最后下发license
            redeployLicenseConfigState(processModel.getGid(), fabricEntity.getId());
            BgpConfigList configList = processModel.getConfigList();
            configList.getBgpConfigrations().addAll(bgpConfigrations);
            // Loopback queries are built from every failing device, including those that received
            // delete configs.
            configList.getQueryLoopbackInput().addAll(
                BgpOrchConfigProcess.getQueryLoopbackInput(fabricEntity.getAsNumber(),
                    new ArrayList<>(deviceConfigInfo.getAllNewFailEntityMap().values())));
        }
    }

    /**
     * redeployd的bgp下发
     *
     * @param deviceConfigInfo deviceConfigInfo
     * @return List<BgpConfigration>
     */
    public List<BgpConfigration> redeployConfigProcess(DeviceConfigInfo deviceConfigInfo) {
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        // Both maps are keyed by device id, and each failing device must have a state entry
        // because its operation is read without a null check.
        for (Map.Entry<String, FabricDeviceEntity> item : deviceConfigInfo.getAllNewFailEntityMap().entrySet()) {
            FabricDeviceEntity entity = item.getValue();
            // 获取设备对应的state信息，判断是否是create和delete
            FabricDeviceConfigStateEntity config =
                deviceConfigInfo.getAllNewFailStateMap().get(item.getKey());

            // 设备删除逻辑
            if (FabricCommonOperEnum.DELETEDEVICE.equals(config.getConfigOperation())
                || FabricCommonOperEnum.DELETE.equals(config.getConfigOperation())) {
                // A DELETE or DELETEDEVICE state gives a bare DELETE config, which is kept even
                // though it carries no peers.
                bgpConfigrations.add(BgpOrchConfigProcess.initBgpConfig(entity, BgpOperTypeEnum.DELETE));
                continue;
            }

            // A CREATE state gives CREATE; every other operation that is not a delete is
            // redeployed as UPDATE.
            BgpOperTypeEnum type = FabricCommonOperEnum.CREATE.equals(config.getConfigOperation())
                ? BgpOperTypeEnum.CREATE
                : BgpOperTypeEnum.UPDATE;
            BgpConfigration bgpConfigration = BgpOrchConfigProcess.initBgpConfig(entity, type);
            RoutePolicyProcess.INSTANCE.createPolicy(entity, deviceConfigInfo, bgpConfigration);
            BgpOrchConfigProcess.bgpPeerProcess(entity, bgpConfigration, deviceConfigInfo.getAllNewEntityList(),
                deviceConfigInfo.getAllNewRREntityList(), false);
            // A config with no added peer is dropped, together with the route policy just attached
            // to it.
            if (CollectionUtil.isCollectionEmpty(bgpConfigration.getAddPeerList())) {
                continue;
            }
            bgpConfigrations.add(bgpConfigration);
        }
        LOGGER.info("redeploy bgp config={}", bgpConfigrations);
        return bgpConfigrations;
    }

    /**
     * Appends to the caller's list instead of returning one. A CREATE device gets an open-license
     * config with its tenant's license expiry date, plus an ECMP hash create only when its role is
     * EDGE. A DELETE or DELETEDEVICE device gets a close-license config and an ECMP hash delete
     * whatever its role. Any other operation adds nothing.
     */
    private void redeploy4LicenseAndEcmphash(DeviceConfigInfo deviceConfigInfo,
        List<BgpConfigration> bgpConfigrations) throws BaseException {
        for (Map.Entry<String, FabricDeviceEntity> item : deviceConfigInfo.getAllNewFailEntityMap().entrySet()) {
            FabricDeviceEntity entity = item.getValue();
            FabricDeviceConfigStateEntity config =
                deviceConfigInfo.getAllNewFailStateMap().get(item.getKey());
            if (FabricCommonOperEnum.CREATE.equals(config.getConfigOperation())) {
                String expiredDate = LicenseProcess.INSTANCE.getLicenseExpiredDate(entity.getTenantId());
                BgpConfigration licenseBgpConfig = LicenseManagerUtil.initOpenLicenseConfig(entity, expiredDate);
                bgpConfigrations.add(licenseBgpConfig);
                if (DeviceRoleEnum.EDGE.equals(entity.getRole())) {
                    BgpConfigration ecmpHashBgpConfig = EcmpHashProcess.INSTANCE.initEcmpHashConfig(
                        entity.getFabricId(), entity.getId(), BgpOperTypeEnum.CREATE);
                    bgpConfigrations.add(ecmpHashBgpConfig);
                }
            } else if (FabricCommonOperEnum.DELETEDEVICE.equals(config.getConfigOperation())
                || FabricCommonOperEnum.DELETE.equals(config.getConfigOperation())) {
                BgpConfigration closeLicense = LicenseManagerUtil.initCloseLicenseConfig(entity, entity.getFabricId());
                bgpConfigrations.add(closeLicense);
                BgpConfigration undoEcmpHashConfig = EcmpHashProcess.INSTANCE.initEcmpHashConfig(entity.getFabricId(),
                    entity.getId(), BgpOperTypeEnum.DELETE);
                bgpConfigrations.add(undoEcmpHashConfig);
            }
        }
    }
}
