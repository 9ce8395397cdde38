/*
 * Validates removal of devices from a fabric. checkDelDevice rejects a missing input or empty
 * delete list and then runs fabric-wide checks. filterValidDelId turns the requested ids into
 * removable ids, reporting each rejected id on the result DTO. It then drops devices that the
 * status service reports with non-success configuration, unless they are listed in
 * ignoreConfigStatus, and applies batch count and license checks. dcnDelCheck reads a device array
 * from the per-task context map and drops devices that still have fabric nodes, reporting them as
 * failures.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator.fabric;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricPolicyDomainProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.LicenseManagerUtil;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.southboundservice.nestatus.client.model.DeviceNonsuccessCountRet;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.sdn.acdcn.fabric.repository.manager.dao.fabric.FabricNodeDao;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.fabric.FabricNodeEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description Fabric删设备校验
 *
 */
public class FabricDelDeviceValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger( FabricDelDeviceValidator.class);

    /**
     * Description 校验service层传参
     *
     * @param input FabricDto
     * @throws BaseException 非法异常
     */
    public void checkDelDevice(String gid, FabricDto input) throws BaseException {
        // A null input and an empty delete list share one error code; the second case adds
        // "device" as the message parameter.
        if (null == input) {
            LOGGER.error("input is null in buildRemoveNode");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        if (CollectionUtil.isCollectionEmpty(input.getDelDeviceList())) {
            LOGGER.error("device is null in buildRemoveNode");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"device"});
        }
        // Fabric-level checks run only after both parameter checks pass, and each throws on
        // failure.
        FabricValidator.checkFabricCanOper(gid, input);
        FabricDeviceStateProcess.INSTANCE.validatorFabricConfigState(input);
        FabricPolicyDomainProcess.INSTANCE.validatorFabricConfigState(input);
    }

    /**
     * Description 过滤无效ID
     *
     * @param input 输入入參
     * @param inputDelMap 删除的设备map
     * @param fabricResultDto 错误响应体
     * @return 过滤后的ID入參
     */
    public List<String> filterValidDelId(String gid, FabricDto input, Map<String,
            FabricDeviceEntity> inputDelMap, FabricDto fabricResultDto) throws BaseException {
        // validIds keeps request order and never holds the same id twice.
        List<String> validIds = new ArrayList<>();
        for (String id : input.getDelDeviceList()) {
            // Membership is checked before repeats here, so an unknown id listed twice is reported
            // as not in the fabric both times.
            if (!inputDelMap.containsKey(id)) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(id, null,
                        "fabricmanager.validator.device.does.not.in.current.fabric.0x014b0007", null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            FabricDeviceEntity delEntity = inputDelMap.get(id);
            // Repeats are checked only against accepted ids, so an id rejected as in use and
            // listed twice is reported as in use twice.
            if (validIds.contains(id)) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(delEntity.getId(),
                        delEntity.getName(), "publicinfocode.config.info.repeat.validator.0x00c80034", null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            // A non-empty reason means the device is still used and cannot be removed.
            String errorReason = CommonValidator.checkFabricDeviceUsed(gid, fabricResultDto.getType(), delEntity);
            if (!StringUtil.isStringEmpty(errorReason)) {
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(delEntity.getId(),
                        delEntity.getName(), errorReason, null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            validIds.add(id);
        }

        // checkDeviceConfigStatus removes entries from validIds in place, so validateOthers and
        // the caller both see the list without devices whose configuration failed.
        checkDeviceConfigStatus(input, validIds, inputDelMap, fabricResultDto.getFailDevices());
        validateOthers(validIds, inputDelMap);
        return validIds;
    }

    private void validateOthers(List<String> validIds, Map<String, FabricDeviceEntity> allEntityMap)
            throws BaseException {
        // 校验设备个数
        List<FabricDeviceEntity> removeEntities = CommonValidator.getEntitiesByIds(validIds, allEntityMap);
        // Only BORDER and EDGE devices count toward the limit of 100 and the license-off check;
        // other roles pass both freely. Example: 101 border or edge devices throw, while 100 plus
        // any number of other roles pass.
        List<FabricDeviceEntity> dcnEntity = removeEntities.stream()
                .filter(i -> DeviceRoleEnum.BORDER.equals(i.getRole()) || DeviceRoleEnum.EDGE.equals(i.getRole()))
                .collect(Collectors.toList());
        if (dcnEntity.size() > 100) {
            throw new ValidatorException(
                    "fabricmanager.validator.border.edge.device.one.time.exceed.max.limit.0x014b0036",
                    new String[]{String.valueOf(100)});
        }
        // 校验license
        if (!LicenseManagerUtil.checkDeviceLicenseOff(dcnEntity)) {
            throw new ValidatorException("fabricmanager.validator.vxlan.license.validate.error.0x014b001f");
        }
    }

    /**
     * Description 校验删除设备是否被其他网络下的dcn服务占用
     *
     * @param fabricResultDto 错误响应对象
     * @return 校验后的设备数据
     * @throws BaseException 异常信息
     */
    public List<FabricDeviceEntity> dcnDelCheck(String gid, String taskServiceId, FabricDto fabricResultDto)
            throws BaseException {
        // The context entry must be a FabricDeviceEntity array; a null or empty entry yields an
        // empty list and no node lookup.
        FabricDeviceEntity[] campusValidDevs = (FabricDeviceEntity[]) GtMapUtil.getCtxMap(gid, taskServiceId)
                .get("fabricmanager_fabric_device_rm_valid_list");
        if (CollectionUtil.isArrayEmpty(campusValidDevs)) {
            return new ArrayList<>();
        }
        // A modifiable copy is needed because failed devices are removed below and Arrays.asList
        // has a fixed size.
        List<FabricDeviceEntity> validEntityList = new ArrayList<>(Arrays.asList(campusValidDevs));

        // 过滤掉需要去取消access
        List<FabricDeviceEntity> delDcnEntities =
                FabricDeviceProcess.INSTANCE.getDeviceAfterRemoveAccess(validEntityList);

        // The map is keyed by device id, and Collectors.toMap throws IllegalStateException if two
        // entries share an id.
        Map<String, FabricDeviceEntity> validDcnMap = delDcnEntities.stream().collect(
                Collectors.toMap(FabricBaseEntity::getId, dev -> dev));
        // Devices that still have fabric nodes cannot be removed; when none are found, the whole
        // copied list is returned unchanged.
        List<FabricNodeEntity> fabricNodes =
                FabricNodeDao.getInstance().queryFabricNodesByIds(gid, validDcnMap.keySet());
        if (CollectionUtil.isCollectionEmpty(fabricNodes)) {
            return validEntityList;
        }
        LOGGER.error("fail to remove from dcn:{}", fabricNodes);
        // Each device found with a node is reported with the shared cannot-delete code and removed
        // from the returned list; List.remove matches it by equals.
        for (FabricNodeEntity failNode : fabricNodes) {
            FabricDeviceEntity delFailDev = validDcnMap.get(failNode.getId());
            FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(failNode.getId(), delFailDev.getName(),
                    "publicinfocode.res.can.not.delete.0x00c8000a", null);
            fabricResultDto.getFailDevices().add(errorDto);
            validEntityList.remove(delFailDev);
        }
        return validEntityList;
    }

    /**
     * Queries non-success counts for the accepted ids not listed in ignoreConfigStatus, matches
     * the results to the ids by position, and removes failing ids from delIds.
     */
    private void checkDeviceConfigStatus(FabricDto input, List<String> delIds,
                                            Map<String, FabricDeviceEntity> entitiesMap,
                                            List<FabricDeviceDto> errorList) throws BaseException {
        List<String> checkIds = getCheckDeviceIds(input, delIds);
        LOGGER.info("Begin to queryDeviceNonSuccessCount, checkIds = {}", checkIds);
        List<Integer> results = new ArrayList<>();
        DeviceNonsuccessCountRet qryRet = NeStatusServiceSpi.queryDeviceNonSuccessCount(checkIds,
                input.getId());
        if (null != qryRet && null != qryRet.getResults()) {
            results = qryRet.getResults();
        }
        LOGGER.info("Finish to queryDeviceNonSuccessCount result={}.", results);
        // If the service returns nothing or a count that differs from the number of ids, no device
        // is dropped. Example: three ids and two results skip the check.
        if (CollectionUtil.isCollectionEmpty(results) || checkIds.size() != results.size()) {
            LOGGER.info("queryDeviceNonSuccessCount results error.");
            return;
        }

        // Results are matched by position: checkIds [A, B] with results [0, 2] removes B from
        // delIds and adds a config error for B.
        for (int i = 0; i < results.size(); i++) {
            String deviceId = checkIds.get(i);
            int count = results.get(i);
            if (count > 0) {
                // indexOf finds the single occurrence because delIds holds no repeats.
                delIds.remove(delIds.indexOf(deviceId));
                FabricDeviceDto dto = FabricDeviceUtil.buildDeviceError(deviceId,
                        entitiesMap.get(deviceId).getName(),
                        "fabricmanager.validator.device.config.error.0x014b001b", null);
                errorList.add(dto);
            }
        }
    }

    private List<String> getCheckDeviceIds(FabricDto input, List<String> delIds) {
        // An empty delIds still leads to a query with an empty id list, and any result is then
        // discarded by the size check.
        if (CollectionUtil.isCollectionEmpty(delIds)) {
            LOGGER.error("device is null in checkDeviceConfigStatus");
            return new ArrayList<>();
        }

        List<String> checkIds = new ArrayList<>();
        for (String deviceId : delIds) {
            // A null or empty ignore list means every accepted id is checked.
            if (!CollectionUtil.isCollectionEmpty(input.getIgnoreConfigStatus())
                    && input.getIgnoreConfigStatus().contains(deviceId)) {
                continue;
            }
            checkIds.add(deviceId);
        }
        return checkIds;
    }
}
