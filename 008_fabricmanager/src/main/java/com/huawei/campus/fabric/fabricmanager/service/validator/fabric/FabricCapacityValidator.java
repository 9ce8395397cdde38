/*
 * Validates requests that change the roles of devices already in a fabric. checkSetCapacityInput
 * rejects a missing or empty device list and then runs fabric-wide operability, border-service and
 * configuration-state checks. filterValidSetCapacity walks each requested device and records
 * failures and unchanged roles on the result DTO. It returns the ids whose role really changes,
 * and splits role changes that cross the VXLAN-role boundary into add and remove lists, which are
 * checked together at the end. checkFabricLimit checks a device list against border count, edge
 * count and route reflector placement limits.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator.fabric;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricPolicyDomainProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.RoutePolicyProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.LicenseManagerUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Description Fabric类校验
 *
 */

public class FabricCapacityValidator {
    /**
     * Description 校验修改加入fabric设备
     *
     * @param input FabricDto
     * @throws BaseException 参数非法
     */
    public void checkSetCapacityInput(String gid, FabricDto input) throws BaseException {
        // A null input and an empty modifyDevices list fail with the same null-parameter code, so
        // the checks below can rely on at least one device being present.
        if (Objects.isNull(input) || CollectionUtil.isCollectionEmpty(input.getModifyDevices())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        // Each of these fabric-level checks throws on failure and stops the request before any
        // per-device filtering.
        FabricValidator.checkFabricCanOper(gid, input);
        RoutePolicyProcess.INSTANCE.validatorDefaultBorderService(gid, input);
        FabricDeviceStateProcess.INSTANCE.validatorFabricConfigState(input);
        FabricPolicyDomainProcess.INSTANCE.validatorFabricConfigState(input);
    }

    /**
     * Description 校验fabric是否超过指定限制
     *
     * @param allEntityList 所有设备
     * @param fabricManEntity fabric信息对象
     * @throws BaseException 异常
     */
    public void checkFabricLimit(List<FabricDeviceEntity> allEntityList, FabricManagerEntity fabricManEntity)
            throws BaseException {
        CommonValidator.checkBorderDeviceNum(allEntityList, fabricManEntity);
        CommonValidator.checkEdgeDeviceNum(allEntityList, fabricManEntity);
        CommonValidator.checkRRLocation(allEntityList, fabricManEntity);
    }

    /**
     * Description 过滤无效请求
     *
     * @param gid gid
     * @param input 输入请求
     * @param allEntityMap 所有数据库设备
     * @param fabricResultDto 错误响应对象
     * @return 过滤后的请求
     */
    public List<String> filterValidSetCapacity(String gid, FabricDto input, Map<String,
            FabricDeviceEntity> allEntityMap, FabricDto fabricResultDto) throws BaseException {
        // ids collects only devices that passed every check and whose role changes; addIds and
        // removeIds hold the subset of those that enter or leave a VXLAN role.
        List<String> ids = new ArrayList<>();
        List<String> addIds = new ArrayList<>();
        List<String> removeIds = new ArrayList<>();
        for (FabricDeviceDto item : input.getModifyDevices()) {
            // Repeats are detected only against accepted ids, so a device whose role is unchanged
            // is not counted as a repeat: a request [A, A] with A's stored role lands in
            // successDevices twice.
            if (ids.contains(item.getId())) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(item.getId(), item.getName(),
                        "publicinfocode.config.info.repeat.validator.0x00c80034", null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            // Ids missing from the stored device map are reported as failures rather than thrown,
            // so the other devices are still processed.
            if (!allEntityMap.containsKey(item.getId())) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(item.getId(), item.getName(),
                        "fabricmanager.validator.device.does.not.in.current.fabric.0x014b0007", null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            // The stored name replaces the name sent by the client, so success and later error
            // entries carry the stored name.
            item.setName(allEntityMap.get(item.getId()).getName());
            // A device whose requested role equals the stored role is reported as a success with
            // no in-use or license checks.
            if (allEntityMap.get(item.getId()).getRole().equals(item.getRole())) {
                fabricResultDto.getSuccessDevices().add(item);
                continue;
            }

            // A non-empty reason means the device is in use elsewhere and its role cannot change.
            String errorReason = CommonValidator.checkFabricDeviceUsed(gid, fabricResultDto.getType(),
                    allEntityMap.get(item.getId()));
            if (!StringUtil.isStringEmpty(errorReason)) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(item.getId(), item.getName(),
                        errorReason, null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            // 角色变换，角色发生了对调或设备被删除
            diffRoleProcess(allEntityMap.get(item.getId()), item, addIds, removeIds);
            ids.add(item.getId());
        }
        // These batch checks throw instead of adding per-device failures, so one breach rejects
        // the whole request even though fabricResultDto already holds entries.
        validateOthers(addIds, removeIds, allEntityMap);
        return ids;
    }

    private void diffRoleProcess(FabricDeviceEntity oldDev, FabricDeviceDto newDev, List<String> addIds,
            List<String> removeIds) {
        // Example: a stored VXLAN-role device requested with a non-VXLAN role goes to removeIds;
        // the reverse goes to addIds.
        if (FabricDeviceUtil.isVxlanRoleDevice(oldDev)
                && !FabricDeviceUtil.isVxlanRoleDevice(newDev)) {
            removeIds.add(newDev.getId());
        } else if (!FabricDeviceUtil.isVxlanRoleDevice(oldDev)
                && FabricDeviceUtil.isVxlanRoleDevice(newDev)) {
            addIds.add(newDev.getId());
        }

    }

    private void validateOthers(List<String> addIds, List<String> removeIds, Map<String,
            FabricDeviceEntity> allEntityMap) throws BaseException {
        // 校验删除角色vxlanOff
        List<FabricDeviceEntity> removeEntities = CommonValidator.getEntitiesByIds(removeIds, allEntityMap);
        // Devices leaving the VXLAN role must pass the license-off check, and devices entering it
        // must pass the license check.
        if (!LicenseManagerUtil.checkDeviceLicenseOff(removeEntities)) {
            throw new ValidatorException("fabricmanager.validator.vxlan.license.validate.error.0x014b001f");
        }

        // 校验添加角色vxlanOn
        List<FabricDeviceEntity> addEntities = CommonValidator.getEntitiesByIds(addIds, allEntityMap);
        if (!LicenseManagerUtil.checkDeviceLicense(addEntities)) {
            throw new ValidatorException("fabricmanager.validator.vxlan.license.validate.error.0x014b001f");
        }

        // 添加角色校验设备是否有正在删除的
        if (!CollectionUtil.isCollectionEmpty(addEntities)) {
            List<FabricDeviceEntity> allDcnEntity = allEntityMap.values().stream()
                    .filter(dev -> FabricDeviceUtil.isVxlanRoleDevice(dev)).collect(Collectors.toList());
            CommonValidator.checkDeployingExist(allDcnEntity);
        }

        // The limit applies to the sum of both lists: 60 added plus 41 removed is 101 and throws,
        // while exactly 100 passes.
        if (addIds.size() + removeIds.size() > 100) {
            throw new ValidatorException(
                    "fabricmanager.validator.border.edge.device.one.time.exceed.max.limit.0x014b0036",
                    new String[]{String.valueOf(100)});
        }
    }
}
