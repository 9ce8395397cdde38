/*
 * Turns the route-reflector role on or off for chosen non-access devices in one fabric and saves
 * the change. setRouterReflector validates the request, loads the fabric and builds the result
 * DTO, then keeps only the requested ids the validator accepts. It inverts the reflector flag on
 * those devices and checks the fabric limits. It then stores the device list read before the
 * write, the fabric and the BGP operation type in the task context map for this gid and
 * taskServiceId. Last, it refreshes the result DTO and writes the devices under an advisory lock.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.fabricoper;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricReflectorValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设置路由反射器
 *
 */
public enum SetReflectorProcess {
    /**
     * 单例
     */
    INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(SetReflectorProcess.class);

    /**
     * setRouterReflector
     *
     * @param gid gid
     * @param taskServiceId taskServiceId
     * @param inputDto  fabricDto
     * @throws BaseException BaseException
     */
    public void setRouterReflector(String gid, String taskServiceId, FabricDto inputDto)
        throws BaseException {
        LOGGER.info("enter SetRouterReflector.input={}", inputDto);
        FabricReflectorValidator validator = new FabricReflectorValidator();
        // 1 入参校验
        validator.checkReflector(gid, inputDto);

        // 2.获取Fabric
        FabricManagerEntity fabricManEntity = FabricDeviceProcess.INSTANCE.getFabricManagerEntity(gid, inputDto);

        // 3构建返回FabricDto fabricResultDto
        FabricDto fabricResultDto =
            FabricDeviceProcess.INSTANCE.initFabricResultDto(gid, taskServiceId, inputDto, fabricManEntity);

        // 3 获取fabric下所有非接入设备
        List<FabricDeviceEntity> allFabricDevicesList = FabricDeviceUtil.getNoAccessDeviceInFabric(inputDto.getId(), gid);
        Map<String, FabricDeviceEntity> allDeviceMap =
            FabricDeviceProcess.INSTANCE.getDeviceHashsByEntityList(allFabricDevicesList);

        // 4过滤无效设备，得到有效设备id
        List<String> validIds = validator.filterValidSetReflector(inputDto, allDeviceMap, fabricResultDto);

        // When no requested device passes filtering, the counts come from the lists the validator
        // filled, and the method returns. Nothing is written to the context map or the database,
        // and no lock is taken.
        if (CollectionUtil.isCollectionEmpty(validIds)) {
            fabricResultDto.setFailNum(fabricResultDto.getFailDevices().size());
            fabricResultDto.setSuccessNum(fabricResultDto.getSuccessDevices().size());
            return;
        }

        List<FabricDeviceEntity> modifyEntities =
            FabricDeviceProcess.INSTANCE.getFabricDeviceEntityByDeviceID(allFabricDevicesList, validIds);
        // 4将设备实体列表根据id 切换取反
        for (FabricDeviceEntity item : modifyEntities) {
            // The flag is inverted rather than set to true. A device that is already a reflector
            // is therefore switched off when it is requested.
            item.setRouterReflectorEnable(!item.getRouterReflectorEnable());
        }

        // 5.修改后检查fabric限制
        validator.checkFabricLimit(allFabricDevicesList, fabricManEntity);

        // This list is read again after the in-memory flip but before updateDeviceList runs. It is
        // stored as the before-modify device list for later steps of the task.
        List<FabricDeviceEntity> oldEntityList = FabricDeviceUtil.getNoAccessDeviceInFabric(inputDto.getId(), gid);

        // 6.1 全局变量存东西
        globalVariable4Reflector(gid, taskServiceId, fabricManEntity, oldEntityList);

        // 6.2更新fabricResultDto模型
        FabricDeviceProcess.INSTANCE.refresFabricResultDto(fabricResultDto, modifyEntities);

        // 6.3 上锁设备表更新
        FabricDeviceDao deviceDao = new FabricDeviceDao(gid);
        // The lock key is the fabric-device lock type plus the hash of a fixed string, which
        // SetSourceIfProcess uses as well. Device-table updates from both processes therefore
        // contend for the same lock, and it is taken only just before the write.
        deviceDao.getAdvisoryLock(AdvisoryLockType.FABRIC_DEVICE.getValue(),
            "fabricmanager_device_lock_key".hashCode());
        deviceDao.updateDeviceList(modifyEntities);
    }

    /**
     * Puts three arrays into the task context map under keys shared with SetSourceIfProcess: the
     * before-modify devices, a one-element fabric array and a one-element operation-type array.
     * The operation type SET_ROUTER_REFLECT_IN_FABRIC is what tells later readers which operation
     * filled the shared keys.
     */
    private void globalVariable4Reflector(String gid, String taskServiceId, FabricManagerEntity fabricManEntity,
        List<FabricDeviceEntity> oldEntityList) {
        GtMapUtil.getCtxMap(gid, taskServiceId)
            .put("fabricmanager_fabric_before_modify_device_db_list",
                oldEntityList.toArray(new FabricDeviceEntity[0]));

        List<FabricManagerEntity> fabricManEntities = new ArrayList<>();
        fabricManEntities.add(fabricManEntity);
        GtMapUtil.getCtxMap(gid, taskServiceId)
            .put("fabricmanager_fabric_db_list", fabricManEntities.toArray(new FabricManagerEntity[0]));

        List<FabricBgpOperType> fabricBgpOperType = new ArrayList<>();
        fabricBgpOperType.add(FabricBgpOperType.SET_ROUTER_REFLECT_IN_FABRIC);
        GtMapUtil.getCtxMap(gid, taskServiceId)
            .put("fabricmanager_fabric_oper_bgp_type", fabricBgpOperType.toArray(new FabricBgpOperType[0]));
    }
}
