/*
 * Validates requests that add nodes to a fabric. checkAddNode runs the request-level checks from
 * DeviceValidator and then the device-state and policy-domain state validators. filterValidAddId
 * splits the requested ids into accepted ids and error entries that it appends to the result DTO's
 * fail list, and then checks deployment in progress. checkFabricLimit applies the CommonValidator
 * count and route-reflector limits to old and new devices together. validateLicense caps border
 * and edge additions per request and checks their license. The instance methods read no fields, so
 * one instance may serve many calls.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator.fabric;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.StackDeviceType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricPolicyDomainProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.LicenseManagerUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 添加节点校验类
 * Description:
 *
 */
public class FabricAddNodeValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(FabricAddNodeValidator.class);

    /**
     * 检查要添加的设备是否都存在于当前租户
     *
     * @param dto fabric dto
     * @throws DataAccessException DataAccessException
     * @throws ValidatorException ValidatorException
     */
    public static void checkDevicesInTenant(FabricDto dto) throws DataAccessException, ValidatorException {
        if (CollectionUtil.isCollectionEmpty(dto.getSiteList())) {
            return;
        }

        List<String> devices = new ArrayList<>();
        dto.getSiteList().stream().forEach(site -> devices.addAll(site.getAddList()));
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return;
        }

        // Unlike DeviceValidator.checkDevicesInTenant, this check goes through queryFabricDevs
        // with only tenant and device ids set. No fabric id or role filter is applied.
        FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
        inputCondition.setTenantId(dto.getTenantId());
        inputCondition.setDeviceIds(devices);
        List<FabricDeviceEntity> devs = new FabricDeviceDao().queryFabricDevs(inputCondition);
        if (CollectionUtil.isCollectionEmpty(devs)) {
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }

        // Duplicated ids in the request are collapsed before comparing, so only ids missing from
        // the tenant cause a failure.
        if (devices.stream().distinct().count() > devs.size()) {
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }
    }

    /**
     * check add node
     *
     * @param input InputFabricInfo
     * @throws BaseException BaseException
     */
    public void checkAddNode(FabricDto input) throws BaseException {
        // 检查OSPF是否应用到其他Fabric，修改连接关系不需要查询DB
        DeviceValidator.checkOspfInOtherFabric(input);

        // Check that devices to add are not in a node without a site.
        DeviceValidator.checkDeviceInNoSite(input);

        // 校验fabric设备配置状态
        FabricDeviceStateProcess.INSTANCE.validatorFabricConfigState(input);

        // 校验策略域配置状态
        FabricPolicyDomainProcess.INSTANCE.validatorFabricConfigState(input);
    }

    /**
     * 过滤可添加到fabric的设备ID
     *
     * @param addIds             add ids
     * @param allEntityMap       entity物理设备map
     * @param deviceDao          设备dao
     * @param fabricResultDto    fabric result dto
     * @param oldEntityList      已添加的设备实体
     * @return List String
     * @throws BaseException BaseException
     */
    public List<String> filterValidAddId(List<String> addIds, Map<String, FabricDeviceEntity> allEntityMap,
                                         FabricDeviceDao deviceDao, FabricDto fabricResultDto,
                                         List<FabricDeviceEntity> oldEntityList) throws BaseException {
        // Each id goes through the checks in order: unknown device, repeat in this request,
        // already in a fabric, then type. Only LSW devices that are not memberless stack devices
        // are kept. Example: [a, a, b] where a is a free LSW and b is unknown gives b "does not
        // exist", the second a "repeat", and returns [a].
        List<String> validIds = new ArrayList<>();
        for (String id : addIds) {
            if (!allEntityMap.containsKey(id)) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(id, null,
                        "publicinfocode.device.does.not.exist.validator.0x00c8003c", null);

                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }

            FabricDeviceEntity deviceEntity = allEntityMap.get(id);
            // 设备已经在本次添加，需要提示用户
            if (validIds.contains(id)) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(deviceEntity.getId(),
                        deviceEntity.getName(), "publicinfocode.config.info.repeat.validator.0x00c80034", null);

                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }

            if (!StringUtil.isStringEmpty(deviceEntity.getFabricId())) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(id,
                        deviceEntity.getName(), "fabricmanager.validator.device.already.in.fabric.0x014b0002",
                        null);

                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }

            // The type must equal "LSW" exactly. An empty type or any other value falls through to
            // the "not supported" error at the end of the loop.
            if (!StringUtil.isStringEmpty(deviceEntity.getType())
                    && deviceEntity.getType().equals("LSW")) {

                // A stack device is accepted only if the tenant's device query by this stack id
                // returns at least one record. Otherwise it is reported as not supported.
                if (deviceEntity.getStackType() != null
                        && deviceEntity.getStackType().intValue() == StackDeviceType.STACKDEVICE.getIntValue()) {
                    FabricDeviceQueryDto queryDto = new FabricDeviceQueryDto();
                    queryDto.setTenantId(fabricResultDto.getTenantId());
                    queryDto.setPageIndex(-1);
                    queryDto.setStackId(id);
                    if (deviceDao.queryDevices(queryDto).getTotalRecords() < 1) {
                        FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(id,
                                deviceEntity.getName(), "fabricmanager.validator.device.does.not.support.in.fabric.0x014b0003",
                                null);

                        fabricResultDto.getFailDevices().add(errorDto);
                        continue;
                    }
                }

                validIds.add(id);
                continue;
            }

            // Reached by every device whose type is not LSW.
            FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(id, deviceEntity.getName(),
                    "fabricmanager.validator.device.does.not.support.in.fabric.0x014b0003", null);
            fabricResultDto.getFailDevices().add(errorDto);
        }

        LOGGER.info("after checkDevicesAddToFabric errorList={}", fabricResultDto.getFailDevices());

        // If validateOthers throws, no ids are returned, although the fail list has already been
        // filled.
        this.validateOthers(validIds, allEntityMap, oldEntityList);

        return validIds;
    }

    /**
     * 检查Fabric限制
     *
     * @param gid gid
     * @param oldEntities 修改前的设备
     * @param newAllEntities 修改后的fabric信息
     * @param fabricManEntity fabricManEntity
     * @throws BaseException BaseException
     */
    public void checkFabricLimit(String gid, List<FabricDeviceEntity> oldEntities,
                                 List<FabricDeviceEntity> newAllEntities,
                                 FabricManagerEntity fabricManEntity) throws BaseException {
        // The limits are checked on old and new devices together. Entities are not de-duplicated,
        // so one that appears in both lists counts twice.
        List<FabricDeviceEntity> allEntityList = new ArrayList<>();
        allEntityList.addAll(oldEntities);
        allEntityList.addAll(newAllEntities);

        CommonValidator.checkBorderDeviceNum(allEntityList, fabricManEntity);

        CommonValidator.checkEdgeDeviceNum(allEntityList, fabricManEntity);

        CommonValidator.checkRRLocation(allEntityList, fabricManEntity);

        // The route reflector count found here decides what checkClusterIdIsExist requires of the
        // fabric.
        int rrNum = CommonValidator.checkRouterReflectorDeviceNum(allEntityList);

        CommonValidator.checkClusterIdIsExist(fabricManEntity, rrNum);

        // Only the newly supplied entities, not the combined list, are passed to the device-number
        // check.
        CommonValidator.checkDeviceNum(gid, fabricManEntity.getId(), newAllEntities);
    }

    private void validateOthers(List<String> validIds, Map<String, FabricDeviceEntity> allEntityMap,
                                List<FabricDeviceEntity> oldEntityList) throws BaseException {
        // Resolves the accepted ids back to entities.
        List<FabricDeviceEntity> addEntities = CommonValidator.getEntitiesByIds(validIds, allEntityMap);

        // The deploying check runs only when the fabric already holds devices and at least one
        // device is really being added.
        if (!CollectionUtil.isCollectionEmpty(oldEntityList) && !CollectionUtil.isCollectionEmpty(addEntities)) {
            // 校验fabric内是否存在部署中的设备，存在则不可成功进行添加
            CommonValidator.checkDeployingExist(oldEntityList);
        }
    }

    /**
     * 校验license
     *
     * @param addEntityList 新增设备实体列表
     * @throws BaseException License校验异常
     */
    public void validateLicense(List<FabricDeviceEntity> addEntityList) throws BaseException {
        // 获取edge/border的设备
        List<FabricDeviceEntity> vxlanDevice = addEntityList.stream()
                .filter(
                        dev -> DeviceRoleEnum.BORDER.equals(dev.getRole()) || DeviceRoleEnum.EDGE
                                .equals(dev.getRole()))
                .collect(Collectors.toList());

        LOGGER.info("add device entity {}", vxlanDevice);

        // The cap counts only border and edge devices. Example: 101 edge devices fail, while 100
        // edge devices plus any number of other roles pass on to the license check.
        if (vxlanDevice.size() > 100) {
            //当EDGE/BORDER设备个数一次添加超过100个，报请个数在100以内
            throw new ValidatorException(
                    "fabricmanager.validator.border.edge.device.one.time.exceed.max.limit.0x014b0036",
                    new String[]{
                            String.valueOf(
                                    100)});
        }

        // Only the border and edge subset is checked against the license, even when it is empty.
        if (!LicenseManagerUtil.checkDeviceLicense(vxlanDevice)) {
            throw new ValidatorException("fabricmanager.validator.vxlan.license.validate.error.0x014b001f");
        }
    }
}
