/*
 * Sets the BGP source interface on chosen non-access devices in one fabric: the loopback, the
 * connect interface type and the connect interface number. setDeviceLoopback validates the
 * request, loads the fabric, builds the result DTO and filters the requested ids against the
 * fabric's devices. It copies the request values onto the matching entities and stores the
 * before-modify devices, the fabric and the operation type in the task context map. It then
 * refreshes the result DTO and writes the devices under an advisory lock. The modify list is
 * turned into a map with Collectors.toMap, which throws IllegalStateException if two entries share
 * a device id.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.fabricoper;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricSourceIntValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设置BGP源接口 SetSourceIfProcess
 *
 */
public enum SetSourceIfProcess {
    /**
     * SetSourceIfProcess
     */
    INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(SetSourceIfProcess.class);

    /**
     * 设置设备源接口
     *
     * @param gid gid
     * @param serviceId serviceId
     * @param inputDto inputDto
     * @throws BaseException BaseException
     */
    public void setDeviceLoopback(String gid, String serviceId, FabricDto inputDto)
        throws BaseException {
        // 入参校验
        FabricSourceIntValidator validator = new FabricSourceIntValidator();
        // Validation runs before the input is logged, so a request that fails validation is never
        // logged here.
        validator.checkSetSourceInt(gid, inputDto);

        LOGGER.info("enter setDeviceLoopback.input={}", inputDto);

        // 获取Fabric
        FabricManagerEntity fabricManEntity = FabricDeviceProcess.INSTANCE.getFabricManagerEntity(gid, inputDto);

        // 构建返回FabricDto fabricResultDto
        FabricDto fabricResultDto =
            FabricDeviceProcess.INSTANCE.initFabricResultDto(gid, serviceId, inputDto, fabricManEntity);

        // 获取fabric下所有非接入设备
        List<FabricDeviceEntity> allFabricDevicesList =
            FabricDeviceUtil.getNoAccessDeviceInFabric(inputDto.getId(), gid);
        Map<String, FabricDeviceEntity> allDeviceMap =
            FabricDeviceProcess.INSTANCE.getDeviceHashsByEntityList(allFabricDevicesList);

        // 过滤无效设备，得到有效设备id
        List<String> validIds = validator.filterValidSetSourceIntId(gid, inputDto, allDeviceMap, fabricResultDto);

        // When the validator accepts no id, the success and fail counts come from the lists it
        // filled. The method returns without writing anything or taking the lock.
        if (CollectionUtil.isCollectionEmpty(validIds)) {
            fabricResultDto.setFailNum(fabricResultDto.getFailDevices().size());
            fabricResultDto.setSuccessNum(fabricResultDto.getSuccessDevices().size());
            return;
        }

        // 将入参的value转为Mapkey 为deviceid
        Map<String, FabricDeviceDto> modifyDtoMap =
            inputDto.getModifyDevices().stream().collect(Collectors.toMap(FabricDeviceDto::getId, deviceDto -> deviceDto));

        // The entities to change are looked up from the fabric device map by the accepted ids, not
        // by every id in the request.
        List<FabricDeviceEntity> modifyEntities =
            FabricDeviceProcess.INSTANCE.getEntitiesByIds(validIds, allDeviceMap);

        // 将入参数据存数据库实体
        refreshSourceIntEntity(modifyDtoMap, modifyEntities);

        // This list is read after the entities were changed in memory but before updateDeviceList
        // runs. It is stored as the before-modify device list.
        List<FabricDeviceEntity> oldEntityList = FabricDeviceUtil.getNoAccessDeviceInFabric(inputDto.getId(), gid);
        // 6.1 全局变量存东西
        globalVariable4SourceInt(gid, serviceId, fabricManEntity, oldEntityList);

        // 6.2更新fabricResultDto模型
        FabricDeviceProcess.INSTANCE.refresFabricResultDto(fabricResultDto, modifyEntities);

        // 6.3 上锁设备表更新
        FabricDeviceDao deviceDao = new FabricDeviceDao(gid);
        // This uses the same lock type and key hash as SetReflectorProcess, so device updates from
        // both processes are serialized on one lock.
        deviceDao.getAdvisoryLock(AdvisoryLockType.FABRIC_DEVICE.getValue(),
            "fabricmanager_device_lock_key".hashCode());
        deviceDao.updateDeviceList(modifyEntities);
    }

    /**
     * Fills the same three context-map keys as SetReflectorProcess. Here the operation type is
     * SET_BGP_SOURCE_INTERFACE_IN_FABRIC, so readers of the map can tell the two operations apart.
     */
    private void globalVariable4SourceInt(String gid, String serviceId, FabricManagerEntity fabricManEntity,
        List<FabricDeviceEntity> oldEntityList) {
        GtMapUtil.getCtxMap(gid, serviceId)
            .put("fabricmanager_fabric_before_modify_device_db_list",
                oldEntityList.toArray(new FabricDeviceEntity[0]));

        List<FabricManagerEntity> fabricManEntities = new ArrayList<>();
        fabricManEntities.add(fabricManEntity);
        GtMapUtil.getCtxMap(gid, serviceId)
            .put("fabricmanager_fabric_db_list", fabricManEntities.toArray(new FabricManagerEntity[0]));

        List<FabricBgpOperType> fabricBgpOperType = new ArrayList<>();
        fabricBgpOperType.add(FabricBgpOperType.SET_BGP_SOURCE_INTERFACE_IN_FABRIC);
        GtMapUtil.getCtxMap(gid, serviceId)
            .put("fabricmanager_fabric_oper_bgp_type", fabricBgpOperType.toArray(new FabricBgpOperType[0]));
    }

    /**
     * Finds each entity's request DTO by device id and copies the loopback and the connect
     * interface type and number onto the entity.
     */
    private void refreshSourceIntEntity(Map<String, FabricDeviceDto> modifyDtoMap,
        List<FabricDeviceEntity> modifyEntities) {
        for (FabricDeviceEntity item : modifyEntities) {
            FabricDeviceDto fabricDeviceDto = modifyDtoMap.get(item.getId());
            item.setLoopback(fabricDeviceDto.getLoopback());
            item.setConnectInterfaceType(fabricDeviceDto.getConnectInterfaceType());
            item.setConnectInterfaceNumber(fabricDeviceDto.getConnectInterfaceNumber());
            // The VTEP IP and loopback mask are set to null on every changed entity, so the saved
            // rows no longer carry their earlier values.
            item.setVtepIp(null);
            item.setLoopbackMask(null);
        }
    }
}
