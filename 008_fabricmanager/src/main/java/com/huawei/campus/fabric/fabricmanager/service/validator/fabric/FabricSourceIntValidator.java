/*
 * Validates requests that change the BGP source interface of fabric devices. checkSetSourceInt
 * rejects a null input or an empty device list and fills any missing interface type or number on
 * each device in place. It then runs the default border service check. filterValidSetSourceIntId
 * sorts each device into the result DTO's fail list, its success list, or the returned list of ids
 * still to change. After that it refuses the whole request when the result DTO has L3 route
 * enabled.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator.fabric;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.RoutePolicyProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricSourceIntValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricSourceIntValidator.class);

    /**
     * 修改Fabric关联的L3Route服务的Bgp SourceInt入参校验
     *
     * @param gid GID
     * @param input input
     * @throws BaseException BaseException
     */
    public void checkSetSourceInt(String gid, FabricDto input) throws BaseException {
        // This null check has to come before checkFabricCanOper, which receives the input.
        if (null == input) {
            LOGGER.error("input is null in setDeviceLoopback");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        FabricValidator.checkFabricCanOper(gid, input);
        if (CollectionUtil.isCollectionEmpty(input.getModifyDevices())) {
            LOGGER.error("device is null in setDeviceLoopback");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", "modifyDevices");
        }
        // A missing type becomes "LoopBack", and a missing number is copied from the device's
        // loopback value. This gives every device a concrete source interface before
        // filterValidSetSourceIntId compares it with the stored entity.
        for (FabricDeviceDto deviceDto : input.getModifyDevices()) {
            if (null == deviceDto.getConnectInterfaceType()) {
                deviceDto.setConnectInterfaceType("LoopBack");
            }
            if (null == deviceDto.getConnectInterfaceNumber()) {
                deviceDto.setConnectInterfaceNumber(deviceDto.getLoopback());
            }
        }
        // 校验默认下公网路由服务是否存在
        RoutePolicyProcess.INSTANCE.validatorDefaultBorderService(gid, input);
    }

    /**
     * 检查修改Fabric关联的L3Route服务的Bgp SourceInt的输入设备是否有效
     *
     * @param gid gid
     * @param input Fabric输入配置
     * @param allEntityMap 所有入库Fabric设备
     * @param fabricResultDto 封装修改结果到该Dto
     * @return 有效设备Id集合
     * @throws BaseException BaseException
     */
    public List<String> filterValidSetSourceIntId(String gid, FabricDto input,
        Map<String, FabricDeviceEntity> allEntityMap, FabricDto fabricResultDto) throws BaseException {
        // validIds holds only ids that passed every check. So a repeated id is reported as a
        // repeat only when an earlier copy passed. A repeat of a failed id goes through the checks
        // again and fails with its own reason.
        List<String> validIds = new ArrayList<>();
        for (FabricDeviceDto item : input.getModifyDevices()) {
            if (validIds.contains(item.getId())) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(item.getId(), item.getName(),
                    "publicinfocode.config.info.repeat.validator.0x00c80034", null);
                fabricResultDto.getFailDevices().add(errorDto);
                // 对于重复id，直接校验失败，不需要进入分支逻辑校验。
                continue;
            }
            // 如果不存在
            if (!allEntityMap.containsKey(item.getId())) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(item.getId(), item.getName(),
                    "fabricmanager.validator.device.does.not.in.current.fabric.0x014b0007", null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            FabricDeviceEntity entity = allEntityMap.get(item.getId());
            // 设备角色是否有效
            if (!FabricDeviceUtil.isVxlanRoleDevice(entity)) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(entity.getId(), entity.getName(),
                    "publicinfocode.not.supported.modify.0x00c80020", null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            // 校验设备是否被业务引用
            String errorReason = CommonValidator.checkFabricDeviceUsed(gid, fabricResultDto.getType(), entity);
            if (!StringUtil.isStringEmpty(errorReason)) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(entity.getId(), entity.getName(),
                    errorReason, null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            // 与已有配置相同，直接视为成功
            if (entity.getConnectInterfaceType().equals(item.getConnectInterfaceType())
                && entity.getConnectInterfaceNumber().equals(item.getConnectInterfaceNumber())) {
                fabricResultDto.getSuccessDevices().add(FabricDeviceUtil.changeEntity2Dto(entity));
                continue;
            }
            // 校验源接口类型和编号是否有效
            if (!com.huawei.campus.fabric.fabricmanager.service.validator.device.DeviceValidator
                .checkDeviceLoopback(item.getConnectInterfaceNumber(), item.getConnectInterfaceType())) {
                LOGGER.error("checkDeviceLoopback error.id={}", item.getId());
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(entity.getId(), entity.getName(),
                    "publicinfocode.input.para.invalid.validator.0x00c80035", null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            validIds.add(item.getId());
        }
        // This runs after the loop, so the fail and success lists are already filled when it
        // throws. When it throws, no id list is returned.
        validateOthers(fabricResultDto.getL3RouteEnable());
        return validIds;
    }

    private void validateOthers(Boolean isL3RouteEnable) throws BaseException {
        // Boolean.TRUE.equals treats null as false, so only an explicit TRUE blocks the request.
        if (Boolean.TRUE.equals(isL3RouteEnable)) {
            throw new ValidatorException("fabricmanager.validator.update.fabric.forbid.modify.0x014b001e",
                "L3RouteService", "BGP Source Interface");
        }
    }
}
