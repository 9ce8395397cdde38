/*
 * Drives the license part of a fabric's configuration state. redeployLicense reads the fabric's
 * failed license records and turns the matching devices into open or close license configurations
 * appended to the process model. It then marks those failed records as configuring.
 * asyncRedeployLicense runs each configuration as a separate task on a shared thread pool.
 * updateLicenseConfigState creates or refreshes a device's license state record before deployment.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.DeviceConfigStateQueryDto;
import com.huawei.campus.fabric.fabricmanager.service.common.FabricProcessModel;
import com.huawei.campus.fabric.fabricmanager.service.task.FabricDmqDepolyTask;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.LicenseManagerUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LicenseStateProcess
 *
 */
public final class LicenseStateProcess {
    private static final Logger log = LoggerFactory.getLogger(LicenseStateProcess.class);

    private LicenseStateProcess() {
    }

    /**
     * redeploy Fabric License
     *
     * @param processModel 任务模型
     * @param fabricDeviceEntities 设备实体列表
     * @throws BaseException 异常信息
     */
    public static void redeployLicense(FabricProcessModel processModel, List<FabricDeviceEntity> fabricDeviceEntities)
            throws BaseException {
        // 获取failed状态的license配置
        FabricDeviceConfigStateDao stateDao = new FabricDeviceConfigStateDao(processModel.getGid());
        DeviceConfigStateQueryDto inputCondition = new DeviceConfigStateQueryDto();
        String fabricId = processModel.getFabricEntity().getId();
        inputCondition.setFabricId(fabricId);
        inputCondition.setFabricBusinessType(Collections.singletonList(FabricBusinessType.LICENSE));
        inputCondition.setConfigState(Collections.singletonList(FabricCommonStateEnum.FAIL));
        // The DAO is bound to the process gid. The query returns only LICENSE records in FAIL
        // state for this fabric, which is what redeploy retries.
        List<FabricDeviceConfigStateEntity> licenseFailList = stateDao.queryDeviceServiceStates(inputCondition);
        // Only the passed-in devices that have a failed license record are kept. Failed records
        // for devices not in the list are not rebuilt here, but their state is still reset by the
        // bulk update at the end.
        List<FabricDeviceEntity> fabricDeviceEntityList = fabricDeviceEntities.stream()
            .filter(dev -> licenseFailList.stream()
                .map(FabricDeviceConfigStateEntity::getDeviceId).collect(Collectors.toList()).contains(dev.getId()))
            .collect(Collectors.toList());
        // With no matching device, nothing is appended and no state is changed.
        if (CollectionUtil.isCollectionEmpty(fabricDeviceEntityList)) {
            return;
        }
        // Collectors.toMap throws IllegalStateException if two failed records share a device id.
        Map<String, FabricDeviceConfigStateEntity> configStateMap = licenseFailList.stream()
            .collect(Collectors.toMap(FabricDeviceConfigStateEntity::getDeviceId, stateEntity -> stateEntity));
        // 构造license配置
        List<BgpConfigration> bgpConfigurations = buildLicenseConfiguration(fabricDeviceEntityList, configStateMap);
        // 更新配置状态
        processModel.getConfigList().getBgpConfigrations().addAll(bgpConfigurations);
        // This runs after the configurations are appended and moves every FAIL license record of
        // the fabric to CONFIGURING in one update.
        stateDao.updateConfigState(FabricCommonStateEnum.CONFIGURING, FabricBusinessType.LICENSE,
            Collections.singletonList(FabricCommonStateEnum.FAIL), fabricId);
    }

    /**
     * checkOnlyLicenseConfig
     *
     * @param bgpConfigurations bgp配置列表
     * @return 判定结果
     */
    public static boolean checkOnlyLicenseConfig(List<BgpConfigration> bgpConfigurations) {
        // True only when every configuration carries a license operation type; an empty list also
        // gives true, as allMatch does on an empty stream.
        return bgpConfigurations.stream().allMatch(item -> item.getLicenseOperType() != null);
    }

    private static List<BgpConfigration> buildLicenseConfiguration(List<FabricDeviceEntity> fabricDeviceEntityList,
            Map<String, FabricDeviceConfigStateEntity> configStateMap) throws BaseException {
        List<BgpConfigration> bgpConfigurations = new ArrayList<>();
        for (FabricDeviceEntity entity : fabricDeviceEntityList) {
            FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = configStateMap.get(entity.getId());
            // The map lookup cannot miss, because the device list was filtered to ids present in
            // the failed records. CREATE opens a license, and DELETEDEVICE or DELETE close one.
            // Any other operation adds nothing, so that device is left out of the result.
            if (FabricCommonOperEnum.CREATE.equals(fabricDeviceConfigStateEntity.getConfigOperation())) {
                // 体验license
                String expiredDate = LicenseProcess.INSTANCE.getLicenseExpiredDate(entity.getTenantId());
                BgpConfigration licenseBgpConfig = LicenseManagerUtil.initOpenLicenseConfig(entity, expiredDate);
                bgpConfigurations.add(licenseBgpConfig);
            } else if (FabricCommonOperEnum.DELETEDEVICE.equals(fabricDeviceConfigStateEntity.getConfigOperation())
                    || FabricCommonOperEnum.DELETE.equals(fabricDeviceConfigStateEntity.getConfigOperation())) {
                // 回收license
                BgpConfigration closeLicense = LicenseManagerUtil.initCloseLicenseConfig(entity, entity.getFabricId());
                bgpConfigurations.add(closeLicense);
            }
        }
        log.info("redeploy buildLicenseConfiguration ={}", bgpConfigurations);
        return bgpConfigurations;
    }

    /**
     * 异步redeploy license
     *
     * @param bgpConfigrations license配置列表
     * @throws BaseException 异常
     */
    public static void asyncRedeployLicense(List<BgpConfigration> bgpConfigrations) throws BaseException {
        // The executor is looked up by pool and group name on each call; a missing pool fails the
        // whole call with BusinessException before any task is queued.
        ExecutorService executorService =
                ManagedExecutors.getInstance().getThreadPool("fabricService", "commonTask");
        if (null == executorService) {
            log.error("Fail to get execuService for Async redeploy license Deploy.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        // Each configuration becomes an independent task; the method returns without waiting, so
        // run order and completion are not tracked here.
        for (BgpConfigration bgpConfigration : bgpConfigrations) {
            executorService.execute(new FabricDmqDepolyTask(bgpConfigration));
        }
    }

    /**
     * 更新配置状态
     *
     * @param bgpConfiguration [bgp配置]
     * @throws DataAccessException 异常
     */
    public static void updateLicenseConfigState(BgpConfigration bgpConfiguration) throws DataAccessException {
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao();
        // Lookup is by device id and the LICENSE business type only, so records from any fabric
        // for that device are matched.
        List<FabricDeviceConfigStateEntity> configStateDeviceEntities =
                fabricDeviceConfigStateDao.queryByDeviceIdAndBusinessType(
                        Collections.singletonList(bgpConfiguration.getDeviceId()),
                        FabricBusinessType.LICENSE);
        // With no record, a new one is saved with a random UUID, state CONFIGURING and the current
        // time in milliseconds.
        if (CollectionUtil.isCollectionEmpty(configStateDeviceEntities)) {
            FabricDeviceConfigStateEntity entity = new FabricDeviceConfigStateEntity();
            entity.setId(UUID.randomUUID().toString());
            entity.setDeviceId(bgpConfiguration.getDeviceId());
            entity.setFabricId(bgpConfiguration.getFabricId());
            entity.setConfigState(FabricCommonStateEnum.CONFIGURING);
            entity.setConfigTime(new Date().getTime());
            entity.setFabricBusinessType(FabricBusinessType.LICENSE);
            // Only a CREATE license operation maps to CREATE; every other value, null included, is
            // stored as DELETE.
            entity.setConfigOperation(bgpConfiguration.getLicenseOperType() == BgpOperTypeEnum.CREATE
                    ? FabricCommonOperEnum.CREATE : FabricCommonOperEnum.DELETE);
            fabricDeviceConfigStateDao.save(entity);
        } else {
            // Every existing record gets the same state, time and operation, while its fabric id
            // is kept unchanged.
            configStateDeviceEntities.forEach(item -> {
                item.setConfigState(FabricCommonStateEnum.CONFIGURING);
                item.setConfigTime(new Date().getTime());
                item.setConfigOperation(bgpConfiguration.getLicenseOperType() == BgpOperTypeEnum.CREATE
                        ? FabricCommonOperEnum.CREATE : FabricCommonOperEnum.DELETE);
            });
            fabricDeviceConfigStateDao.update(configStateDeviceEntities);
        }
    }
}
