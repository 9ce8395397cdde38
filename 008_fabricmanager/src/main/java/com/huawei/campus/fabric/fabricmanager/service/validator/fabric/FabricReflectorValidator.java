/*
 * Validates changes to the route reflector flag of fabric devices. checkReflector requires an
 * input, runs the fabric operability check and then requires modifyDevices.
 * filterValidSetReflector returns ids of VXLAN-role devices whose flag really changes, puts
 * unchanged ones in successDevices and reports the rest as failures. It then refuses the whole
 * request if any stored device is in BGP CONFIGURING. checkFabricLimit checks reflector placement,
 * counts reflectors and checks the cluster id against that count.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator.fabric;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpStatusEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description Fabric入参校验
 *
 */
public class FabricReflectorValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricReflectorValidator.class);

    /**
     * Description 校验service层传参
     *
     * @param input FabricDto
     * @throws BaseException 非法异常
     */
    public void checkReflector(String gid, FabricDto input) throws BaseException {
        if (null == input) {
            LOGGER.error("input is null in SetRouterReflector");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        FabricValidator.checkFabricCanOper(gid, input);
        if (CollectionUtil.isCollectionEmpty(input.getModifyDevices())) {
            LOGGER.error("device is null in SetRouterReflector");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"modifyDevices"});
        }
    }

    /**
     * Description 过滤无效请求
     *
     * @param input 输入请求
     * @param allEntityMap 所有数据库设备
     * @param fabricResultDto 错误响应对象
     * @return 过滤后的请求
     */
    public List<String> filterValidSetReflector(FabricDto input, Map<String,
            FabricDeviceEntity> allEntityMap, FabricDto fabricResultDto) throws BaseException {
        List<String> validIds = new ArrayList<>();
        for (FabricDeviceDto item : input.getModifyDevices()) {
            // Repeats are detected only against accepted ids, so an unchanged device listed twice
            // is added to successDevices twice.
            if (validIds.contains(item.getId())) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(item.getId(), item.getName(),
                        "publicinfocode.config.info.repeat.validator.0x00c80034", null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            if (!allEntityMap.containsKey(item.getId())) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(item.getId(), item.getName(),
                        "fabricmanager.validator.device.does.not.in.current.fabric.0x014b0007", null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            FabricDeviceEntity entity = allEntityMap.get(item.getId());
            // Devices outside a VXLAN role cannot change reflector state and are reported as
            // unsupported.
            if (!FabricDeviceUtil.isVxlanRoleDevice(entity)) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(entity.getId(),
                        entity.getName(), "publicinfocode.not.supported.modify.0x00c80020", null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            // A requested flag equal to the stored flag counts as success with nothing to change.
            if (entity.getRouterReflectorEnable().equals(item.getRouterReflectorEnable())) {
                fabricResultDto.getSuccessDevices().add(item);
                continue;
            }

            validIds.add(item.getId());
        }
        // This runs after the loop even when no id was accepted, and throws instead of recording
        // per-device failures.
        validateOthers(allEntityMap);

        return validIds;
    }

    /**
     * Description 校验反射器是否超过指定限制
     *
     * @param allEntityList 所有设备
     * @param fabricManEntity fabric信息对象
     * @throws BaseException 异常
     */
    public void checkFabricLimit(List<FabricDeviceEntity> allEntityList, FabricManagerEntity fabricManEntity)
            throws BaseException {
        CommonValidator.checkRRLocation(allEntityList, fabricManEntity);
        // The reflector count returned here is what the cluster id check uses.
        int rrNum = CommonValidator.checkRouterReflectorDeviceNum(allEntityList);
        // 校验Cluster Id
        CommonValidator.checkClusterIdIsExist(fabricManEntity, rrNum);
    }

    /**
     * Checks every stored device, not only the requested ones: a single device in BGP CONFIGURING
     * anywhere in the map rejects the whole request with a BusinessException.
     */
    private void validateOthers(Map<String, FabricDeviceEntity> allEntityMap) throws BaseException {
        // 正在bgp配置的不允许修改反射器状态
        List<String> configIds = allEntityMap.values().stream()
                .filter(dev -> BgpStatusEnum.CONFIGURING.equals(dev.getBgpStatus())).map(dev -> dev.getId())
                .collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(configIds)) {
            throw new BusinessException("fabricmanager.validator.bgp.configuring.0x014b0019");
        }
    }
}
