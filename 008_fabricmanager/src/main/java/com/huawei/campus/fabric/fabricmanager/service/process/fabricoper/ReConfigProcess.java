/*
 * Re-deploys BGP configuration for chosen devices of an existing fabric. setBgpConfig validates
 * the request and requests an advisory lock from the DAO. It then loads the fabric's devices,
 * including those marked removed. It keeps the ids that FabricReDeployValidator accepts from the
 * config list. When any remain, it writes the fabric entity and the re-deploy BGP operation type
 * to the task context map. It then fills the result DTO with the chosen devices.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.fabricoper;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceProcess;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricReDeployValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum ReConfigProcess {
    INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(ReConfigProcess.class);

    /**
     * Returns without writing any context when no id passes the filter; failures found by the
     * filter go into fabricResultDto.
     */
    public void setBgpConfig(String gid, String taskServiceId, FabricDto input) throws BaseException {
        FabricReDeployValidator validator = new FabricReDeployValidator();
        // Do basic verify.
        validator.checkReDeploy(gid, input);

        FabricDeviceDao deviceDao = new FabricDeviceDao(gid);
        // The lock key is the String hashCode of a fixed literal, so every call passes the same
        // type and key pair.
        deviceDao.getAdvisoryLock(AdvisoryLockType.FABRIC_DEVICE.getValue(), "fabricmanager_device_lock_key"
            .hashCode());
        FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
        inputCondition.setFabricId(input.getId());
        // Includes removed devices so config list ids that refer to them can still be resolved by
        // the validator.
        inputCondition.setRemoveIncluded(Boolean.TRUE);
        List<FabricDeviceEntity> allEntityList = deviceDao.queryFabricDevs(inputCondition);
        // Collectors.toMap throws IllegalStateException if two loaded devices share an id.
        Map<String, FabricDeviceEntity> allEntityMap = allEntityList.stream().collect(Collectors.toMap(
            FabricBaseEntity::getId, deviceEntity -> deviceEntity));

        FabricManagerEntity fabricManEntity = FabricDeviceProcess.INSTANCE.getFabricManagerEntity(gid, input);
        FabricDto fabricResultDto = FabricDeviceProcess.INSTANCE.initFabricResultDto(gid, taskServiceId, input,
            fabricManEntity);

        // Valid config list:
        List<String> validIds = validator.filterValidReDeploy(input.getConfigList(), allEntityMap, fabricResultDto);
        if (CollectionUtil.isCollectionEmpty(validIds)) {
            LOGGER.info("ids is empty in checkBgpAlreadyConfig");
            return;
        }

        // Context is written before the result DTO is refreshed, and only when there is something
        // to re-deploy.
        globalVariable4ReDeploy(gid, taskServiceId, input);
        List<FabricDeviceEntity> reDeployDev = FabricDeviceProcess.INSTANCE.getEntitiesByIds(validIds, allEntityMap);
        FabricDeviceProcess.INSTANCE.refresFabricResultDto(fabricResultDto, reDeployDev);
    }

    /**
     * Loads the fabric entity again instead of reusing the one read in setBgpConfig. It then
     * stores it, with the RE_DEPLOY_BGP_CONFIG operation, as one-element arrays under the same
     * context keys the add-device flow uses.
     */
    private void globalVariable4ReDeploy(String gid, String taskServiceId, FabricDto input) throws BaseException {
        FabricManagerEntity fabricManEntity = FabricDeviceProcess.INSTANCE.getFabricManagerEntity(gid, input);
        List<FabricManagerEntity> fabricManEntities = new ArrayList<>();
        fabricManEntities.add(fabricManEntity);
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_db_list",
            fabricManEntities.toArray(new FabricManagerEntity[0]));
        List<FabricBgpOperType> fabricBgpOperType = new ArrayList<>();
        fabricBgpOperType.add(FabricBgpOperType.RE_DEPLOY_BGP_CONFIG);
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_oper_bgp_type",
            fabricBgpOperType.toArray(new FabricBgpOperType[0]));
    }
}
