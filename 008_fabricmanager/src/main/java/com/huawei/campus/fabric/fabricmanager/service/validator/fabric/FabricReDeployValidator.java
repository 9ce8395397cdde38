/*
 * Validates a redeploy request. checkReDeploy requires an input, runs the fabric operability check
 * and then requires a non-empty configList. filterValidReDeploy reduces the requested ids to known
 * ids without repeats, reporting the rest on the result DTO without throwing.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator.fabric;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description Fabric class
 *
 */

public class FabricReDeployValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger( FabricReDeployValidator.class);

    /**
     * Description 校验service层传参
     *
     * @param input FabricDto
     * @throws BaseException 非法异常
     */
    public void checkReDeploy(String gid, FabricDto input) throws BaseException {
        if (null == input) {
            LOGGER.error("fabricDto is null in setBgpConfig");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        // Fabric operability is checked before configList, so a fabric that cannot be operated
        // fails with that error even when configList is empty.
        FabricValidator.checkFabricCanOper(gid, input);
        if (CollectionUtil.isCollectionEmpty(input.getConfigList())) {
            LOGGER.error("device is null in redeployDeviceConfig");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"configList"});
        }
    }

    /** 过滤无效入參
     *
     * @param reDeployds 再部署的ID入參
     * @param allEntityMap 所有设备
     * @param fabricResultDto 错误响应对象
     * @return 校验后的入参
     */
    public List<String> filterValidReDeploy(List<String> reDeployds, Map<String, FabricDeviceEntity> allEntityMap,
            FabricDto fabricResultDto) {
        // validIds keeps request order; unknown ids use the device-does-not-exist code rather than
        // the not-in-fabric code used by the other filters.
        List<String> validIds = new ArrayList<>();
        for (String id : reDeployds) {
            if (!allEntityMap.containsKey(id)) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(id, null,
                        "publicinfocode.device.does.not.exist.validator.0x00c8003c", null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            FabricDeviceEntity deviceEntity = allEntityMap.get(id);
            // Repeats are checked only against accepted ids, so an unknown id listed twice is
            // reported as not existing both times.
            if (validIds.contains(id)) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(deviceEntity.getId(),
                        deviceEntity.getName(), "publicinfocode.config.info.repeat.validator.0x00c80034", null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            validIds.add(id);
        }
        return validIds;
    }
}
