/*
 * Removes devices from a fabric in two phases that pass data through a per-task context map keyed
 * by gid and taskServiceId. checkAndBuildRemoveNode validates the request under an advisory device
 * lock. It stores the valid devices and snapshots of the fabric taken before removal in the map,
 * then turns the derived device list into DCN removal inputs. removeNodeProcess runs after DCN
 * delivery and reads the result DTO from the same map. It keeps only devices that passed the DCN
 * check, deletes their topology nodes, updates route policies, resets or flags the entities, and
 * deletes their link records.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.fabricoper;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricLinkChgMsgDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricLinkRefDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpStatusEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.RoutePolicyProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.dcnmodel.DCNDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricDelDeviceValidator;
import com.huawei.campus.fabric.fabricmanager.topo.service.process.TopoManagerProcessor;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.RemoveNodesFromFabricInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除设备的业务流程处理类
 */
public enum RemoveDeviceProcess {
    /**
     * The single constant serves as a singleton; it holds no per-call fields, so all state between
     * phases lives in the context map.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoveDeviceProcess.class);

    /**
     * 删除业务的校验以及组装DCN请求下发模型
     *
     * @param gid 全局唯一id
     * @param taskServiceId 任务业务id
     * @param input 输入参数
     * @return DCN请求下发模型列表
     * @throws BaseException 异常
     */
    public List<RemoveNodesFromFabricInput> checkAndBuildRemoveNode(String gid, String taskServiceId, FabricDto input)
            throws BaseException {
        // 前置校验
        FabricDelDeviceValidator validator = new FabricDelDeviceValidator();
        // Request-level checks run first, before the lock is taken or any device row is read.
        validator.checkDelDevice(gid, input);
        LOGGER.info("begin to remove device from fabric in buildRemoveNode." + "size={}, delList = {}",
                input.getDelDeviceList().size(), input.getDelDeviceList());

        // 1.获取设备锁
        FabricDeviceDao deviceDao = new FabricDeviceDao(gid);
        // Every call derives the lock key from the hashCode of the same constant string, so
        // concurrent removals contend for one device lock before device rows are queried.
        deviceDao.getAdvisoryLock(AdvisoryLockType.FABRIC_DEVICE.getValue(), "fabricmanager_device_lock_key"
                .hashCode());

        // 根据fabricId和设备id查询待删除设备
        FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
        inputCondition.setFabricId(input.getId());
        inputCondition.setDeviceIds(input.getDelDeviceList());
        List<FabricDeviceEntity> inputDelEntityList = deviceDao.queryFabricDevs(inputCondition);
        // Collectors.toMap throws IllegalStateException if two entities share an id. The map lets
        // later steps fetch entities by the ids that survive validation.
        Map<String, FabricDeviceEntity> inputDelMap = inputDelEntityList.stream()
                    .collect(Collectors.toMap(FabricBaseEntity::getId, deviceEntity -> deviceEntity));
        // 查询FabricManager的数据库
        FabricManagerEntity fabricManEntity = FabricDeviceProcess.INSTANCE.getFabricManagerEntity(gid, input);
        // 初始化结果集，设置成功和失败设备
        FabricDto fabricResultDto = FabricDeviceProcess.INSTANCE.initFabricResultDto(gid, taskServiceId, input,
                fabricManEntity);
        // 2.有效性校验
        List<String> validIds = validator.filterValidDelId(gid, input, inputDelMap, fabricResultDto);
        // When no id is valid, the counts come from the success and fail lists already in the
        // result DTO. Null is returned instead of an empty list, so callers must treat null as
        // nothing to send to DCN.
        if (CollectionUtil.isCollectionEmpty(validIds)) {
            fabricResultDto.setSuccessNum(fabricResultDto.getSuccessDevices().size());
            fabricResultDto.setFailNum(fabricResultDto.getFailDevices().size());
            return null;
        }
        List<FabricDeviceEntity> delEntities = FabricDeviceProcess.INSTANCE.getEntitiesByIds(validIds, inputDelMap);
        // The valid entities are stored as an array so later steps of the same task can read them
        // from the context map.
        GtMapUtil.getCtxMap(gid, taskServiceId)
                .put("fabricmanager_fabric_device_rm_valid_list", delEntities
                        .toArray(new FabricDeviceEntity[0]));
        // 全局变量组装
        globalVariable4NodeBeforeDel(gid, taskServiceId, fabricManEntity);
        // 组装DCN下发的模型数据
        List<FabricDeviceEntity> delDcnEntities = FabricDeviceProcess.INSTANCE
                .getDeviceAfterRemoveAccess(delEntities);
        // Null is also returned when the list derived from the valid entities is empty; otherwise
        // those entities become DCN removal inputs.
        return CollectionUtil.isCollectionEmpty(delDcnEntities) ? null : DCNDeviceUtil.changeDeviceEntities2RemoveNodes(
                input, delDcnEntities);
    }

    /**
     * 1. 删除下发DCN成功后处理DB，业务层处理 2. 更新fabric下其他设备的路由策略关联关系，业务层处理
     *
     * @param gid gid
     * @param taskServiceId taskServiceId
     * @param input input
     * @throws BaseException data access exception
     */
    public void removeNodeProcess(String gid, String taskServiceId, FabricDto input) throws BaseException {
        // 获取结果集
        FabricDto fabricResultDto = (FabricDto) GtMapUtil.getCtxMap(gid, taskServiceId)
                .get("fabricmanager_fabric_dto_result");
        // 校验DCN方面下发是否有故障
        List<FabricDeviceEntity> delEntities = new FabricDelDeviceValidator().dcnDelCheck(gid, taskServiceId,
                fabricResultDto);
        // dcnDelCheck must return a non-null list, because size() is read here before the
        // emptiness check.
        LOGGER.info("success del node. size={}", delEntities.size());
        // If DCN removed nothing, only the counts are updated, and no topology, policy or database
        // work follows.
        if (CollectionUtil.isCollectionEmpty(delEntities)) {
            fabricResultDto.setSuccessNum(fabricResultDto.getSuccessDevices().size());
            fabricResultDto.setFailNum(fabricResultDto.getFailDevices().size());
            return;
        }
        // 重新刷新结果
        FabricDeviceProcess.INSTANCE.refresFabricResultDto(fabricResultDto, delEntities);
        List<String> delIds = delEntities.stream().map(FabricBaseEntity::getId).collect(Collectors.toList());
        // 删除拓扑节点
        TopoManagerProcessor.deleteTopo(delIds);
        // 变量组装
        List<FabricDeviceEntity> delDcnEntities = FabricDeviceProcess.INSTANCE.getDeviceAfterRemoveAccess(delEntities);
        if (!CollectionUtil.isCollectionEmpty(delDcnEntities)) {
            // Non-access devices are read again from the database here rather than taken from the
            // first-phase snapshot. They are passed with the removed devices to the route policy
            // update.
            List<FabricDeviceEntity> oldEntityList = FabricDeviceUtil.getNoAccessDeviceInFabric(input.getId(), gid);
            // 删除设备时，对路由策略的处理
            RoutePolicyProcess.INSTANCE.removeNodeRoutePolicyDb(gid, taskServiceId, oldEntityList, delDcnEntities);
            // The license-close list is stored only when the derived device list is non-empty;
            // otherwise the key is not set in this call.
            GtMapUtil.getCtxMap(gid, taskServiceId)
                    .put("fabricmanager_fabric_close_vxlan_license_list", delDcnEntities.toArray
                            (new FabricDeviceEntity[0]));
        }
        // 处理删除设备时Fabric与设备关系
        clearFabric2DeviceEntity(gid, delIds, delEntities);
        // 设备删除DB处理
        GtMapUtil.getCtxMap(gid, taskServiceId)
                .put("fabricmanager_fabric_device_db_list", delEntities.toArray
                        (new FabricDeviceEntity[0]));
        // Link change messages and link references for the removed ids are deleted last, after the
        // entity states are settled.
        delDevLinkRefDbProcess(gid, delIds);
    }

    /**
     * 设备删除前，全局变量组装
     *
     * @param gid gid
     * @param taskServiceId taskServiceId
     * @param fabricManEntity fabricManEntity
     * @throws BaseException data access exception
     */
    private void globalVariable4NodeBeforeDel(String gid, String taskServiceId, FabricManagerEntity fabricManEntity)
            throws BaseException {
        // The BGP operation list holds one REMOVE_DEVICE_FROM_FABRIC entry and is stored as an
        // array.
        List<FabricBgpOperType> fabricBgpOperType = new ArrayList<>();
        fabricBgpOperType.add(FabricBgpOperType.REMOVE_DEVICE_FROM_FABRIC);
        GtMapUtil.getCtxMap(gid, taskServiceId)
                .put("fabricmanager_fabric_oper_bgp_type", fabricBgpOperType
                        .toArray(new FabricBgpOperType[0]));

        List<FabricManagerEntity> fabricManEntities = new ArrayList<>();
        fabricManEntities.add(fabricManEntity);
        // The single fabric manager entity is wrapped in a one-element array under the fabric DB
        // list key.
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_db_list",
                fabricManEntities.toArray(new FabricManagerEntity[0]));

        // 获取非接入设备
        List<FabricDeviceEntity> oldEntityList = FabricDeviceUtil.getNoAccessDeviceInFabric(fabricManEntity.getId(),
                gid);
        // Runs in the first phase before any device row changes, so the non-access and L3 device
        // lists stored under the before keys reflect the fabric prior to removal.
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_before_modify_device_db_list",
                oldEntityList.toArray(new FabricDeviceEntity[0]));
        List<FabricDeviceEntity> l3oldEntityList = FabricDeviceUtil.getL3DeviceInFabric(fabricManEntity.getId(), gid);
        GtMapUtil.getCtxMap(gid, taskServiceId).put(
                "fabricmanager_fabric_before_L3_modify_device_db_list", l3oldEntityList.toArray(new FabricDeviceEntity[0]));
    }

    /**
     * 处理删除设备时Fabric与设备关系
     *
     * @param gid gid
     * @param delIds 设备Ids
     * @param oldEntitys oldEntitys
     * @throws DataAccessException data access exception
     */
    private void clearFabric2DeviceEntity(String gid, List<String> delIds, List<FabricDeviceEntity> oldEntitys)
            throws DataAccessException {
        // Devices with a config-state row are only flagged for removal; the others are reset. For
        // example, with delIds A and B and a config row only for A, A gets removeFlag TRUE and B
        // is reset by initDevicePara.
        List<FabricDeviceConfigStateEntity> configs = new FabricDeviceConfigStateDao(gid).queryByDeviceId(delIds);
        // With no config rows at all, every entity is reset and none is flagged.
        if (CollectionUtil.isCollectionEmpty(configs)) {
            initFabricDevicePara(oldEntitys);
            return;
        }
        // The set holds the device ids that have config rows, so each entity needs only one
        // membership check.
        Set<String> configIds = configs.stream().map(FabricDeviceConfigStateEntity::getDeviceId)
                .collect(Collectors.toSet());
        for (FabricDeviceEntity entity : oldEntitys) {
            if (configIds.contains(entity.getId())) {
                entity.setRemoveFlag(Boolean.TRUE);
            } else {
                initDevicePara(entity);
            }
        }
    }

    /**
     * 设备列表初始化
     *
     * @param oldEntitys oldEntitys
     */
    private void initFabricDevicePara(List<FabricDeviceEntity> oldEntitys) {
        // Applies the same reset to each entity in the list; an empty list changes nothing.
        for (FabricDeviceEntity entity : oldEntitys) {
            initDevicePara(entity);
        }
    }

    /**
     * 设备初始化
     *
     * @param entity entity
     */
    private void initDevicePara(FabricDeviceEntity entity) {
        // Detaches the device from the fabric: role becomes ACCESS and the fabric id is cleared.
        // Loopback and interface number become zero, and the BGP, reflector and RP flags become
        // FALSE. BGP status becomes IDLE, and VTEP IP, mask, error code and config time are
        // cleared.
        entity.setRole(DeviceRoleEnum.ACCESS);
        entity.setFabricId(null);
        entity.setLoopback(0);
        entity.setConnectInterfaceType("LoopBack");
        entity.setConnectInterfaceNumber(0);
        entity.setRouterReflectorEnable(Boolean.FALSE);
        entity.setBgpConfigExist(Boolean.FALSE);
        entity.setRpConfigExist(Boolean.FALSE);
        entity.setVtepIp(null);
        entity.setLoopbackMask(null);
        entity.setBgpStatus(BgpStatusEnum.IDLE);
        entity.setConfigErrorCode(null);
        entity.setConfigTime(null);
        // Nearest borders are set to an empty array, not null.
        entity.setNearestBorders(new String[0]);
    }

    /**
     * 删除设备对应的链路DB处理
     *
     * @param gid gid
     * @param delIds delIds
     * @throws BaseException baseException
     */
    private void delDevLinkRefDbProcess(String gid, List<String> delIds) throws BaseException {
        // Both DAOs are built per gid and delete by the same id list.
        new FabricLinkChgMsgDao(gid).deleteByNodeIds(delIds);
        new FabricLinkRefDao(gid).delLinkRefByDevice(delIds);
    }
}
