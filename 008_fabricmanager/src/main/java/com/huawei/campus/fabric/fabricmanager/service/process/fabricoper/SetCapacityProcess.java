/*
 * Handles a request to change the roles of devices already in a fabric. It validates the input,
 * applies the new roles to the in-memory device entities, compares them with freshly queried
 * stored rows, sorts each device into transition lists, and publishes those lists into the task
 * context map for later steps. buildAddNode4SetCapacity is the only public entry, and the private
 * helpers run in a fixed order inside it. Terminal identity config-state rows are created or
 * deleted along the way. The method returns add-node inputs only for devices that gained a VXLAN
 * role.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.fabricoper;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpStatusEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.common.FabricDeviceOperInfo;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.dcnmodel.DCNDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricCapacityValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.AddNodesToFabricInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton through a single enum constant; it holds no per-call state, so all data moves through
 * parameters and the task context map.
 */
public enum SetCapacityProcess {
    /**
     * 单例
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(SetCapacityProcess.class);

    /**
     * A device entering the TRANS role is recorded as a trans addition, and one leaving it as a
     * trans removal; a device that keeps TRANS, or never has it, records nothing. Both entities
     * must be non-null because getRole is called on each.
     */
    private static void checkTrans(FabricDeviceEntity oldEntity, FabricDeviceEntity newEntity,
                                   FabricDeviceOperInfo fabricDeviceOperInfo) {
        if (!DeviceRoleEnum.TRANS.equals(oldEntity.getRole()) && DeviceRoleEnum.TRANS.equals(newEntity.getRole())) {
            fabricDeviceOperInfo.addOneItem4Trans(newEntity);
        }

        if (DeviceRoleEnum.TRANS.equals(oldEntity.getRole()) && !DeviceRoleEnum.TRANS.equals(newEntity.getRole())) {
            fabricDeviceOperInfo.removeOneItem4Trans(newEntity);
        }
    }

    /**
     * Leaving ACCESS counts as an L3 addition and entering ACCESS counts as an L3 removal. For
     * example, ACCESS to EDGE records an add and EDGE to ACCESS records a remove.
     */
    private static void checkL3Device(FabricDeviceEntity oldEntity, FabricDeviceEntity newEntity,
                                      FabricDeviceOperInfo fabricDeviceOperInfo) {
        if (DeviceRoleEnum.ACCESS.equals(oldEntity.getRole()) && !DeviceRoleEnum.ACCESS.equals(
            newEntity.getRole()
        )) {
            fabricDeviceOperInfo.addOneItem4L3Add(newEntity);
        }

        if (!DeviceRoleEnum.ACCESS.equals(oldEntity.getRole()) && DeviceRoleEnum.ACCESS.equals(
            newEntity.getRole()
        )) {
            fabricDeviceOperInfo.addOneItem4L3Remove(newEntity);
        }
    }

    /**
     * The branches are exclusive. Gaining VXLAN-role status records an add and losing it records a
     * remove. An EDGE/BORDER swap is recorded only when neither of those applies, that is, when
     * VXLAN-role status is the same before and after.
     */
    private static void checkVxlanRoleDevice(FabricDeviceEntity oldEntity, FabricDeviceEntity newEntity,
                                             FabricDeviceOperInfo fabricDeviceOperInfo) {
        DeviceRoleEnum newRole = newEntity.getRole();
        DeviceRoleEnum oldRole = oldEntity.getRole();
        if (!FabricDeviceUtil.isVxlanRoleDevice(oldEntity)
            && FabricDeviceUtil.isVxlanRoleDevice(newEntity)) {
            fabricDeviceOperInfo.addOneItem4Add(newEntity);
        } else if (FabricDeviceUtil.isVxlanRoleDevice(oldEntity)
            && !FabricDeviceUtil.isVxlanRoleDevice(newEntity)) {
            fabricDeviceOperInfo.addOneItem4Remove(newEntity);
        } else if (DeviceRoleEnum.EDGE == oldRole && DeviceRoleEnum.BORDER == newRole) {
            // 设备角色由edge修改为border
            fabricDeviceOperInfo.addOneItem4BorderEdgeSwitch(newEntity);
        } else if (DeviceRoleEnum.BORDER == oldRole && DeviceRoleEnum.EDGE == newRole) {
            // 设备角色由border修改为edge
            fabricDeviceOperInfo.addOneItem4BorderEdgeSwitch(newEntity);
        }
    }

    /**
     * 构造添加节点的对象
     *
     * @param gid            租户ID
     * @param taskServiceId  taskServiceId
     * @param input          入参
     * @return 添加节点的入参列表，没有新增vxlan设备时为null
     * @throws BaseException BaseException
     */
    public List<AddNodesToFabricInput> buildAddNode4SetCapacity(String gid, String taskServiceId,
                                                                FabricDto input)
        throws BaseException {
        LOGGER.info("enter buildAddNode4SetCapacity.fabricDto={}", input);

        /* 1.1 参数校验 */
        FabricCapacityValidator validator = new FabricCapacityValidator();
        // Input validation may throw here, before any device is read.
        validator.checkSetCapacityInput(gid, input);

        /* 1.2 获取fabric下所有设备 */
        FabricDeviceDao deviceDao = new FabricDeviceDao(gid);
        List<FabricDeviceEntity> allEntityList = deviceDao.queryByFabricId(input.getId());
        // toMap throws IllegalStateException if two devices share an id. The map holds the same
        // objects as allEntityList, so role edits made through the map are also seen by the list.
        Map<String, FabricDeviceEntity> allEntityMap = allEntityList.stream().collect(
            Collectors.toMap(FabricBaseEntity::getId, deviceEntity -> deviceEntity));

        /* 2.1 设备的合法性校验，更新结果 */
        FabricManagerEntity fabricManEntity = FabricDeviceProcess.INSTANCE.getFabricManagerEntity(gid, input);
        FabricDto fabricResultDto = FabricDeviceProcess.INSTANCE.initFabricResultDto(gid, taskServiceId, input,
            fabricManEntity);
        // Returns the ids that passed the checks; rejected devices are recorded on
        // fabricResultDto.
        List<String> validIds = validator.filterValidSetCapacity(gid, input, allEntityMap, fabricResultDto);
        // With no valid device, only the success and fail counts are set and null is returned, so
        // no context variables or terminal identity rows are written.
        if (CollectionUtil.isCollectionEmpty(validIds)) { // 或没有成功的设备。
            fabricResultDto.setFailNum(fabricResultDto.getFailDevices().size());
            fabricResultDto.setSuccessNum(fabricResultDto.getSuccessDevices().size());
            return null;
        }

        /* 2.2 .fabric各种限制的校验。 */
        List<FabricDeviceDto> modifyDtos = input.getModifyDevices();
        // Keyed by device id; duplicate ids in the modify list make toMap throw.
        Map<String, FabricDeviceDto> modifyDtoMap = modifyDtos.stream().collect(
            Collectors.toMap(FabricDeviceDto::getId, deviceDto -> deviceDto));
        // After this call the shared entities carry their new roles, so checkFabricLimit judges
        // the fabric as it would look after the change.
        refreshCapacityEntity(validIds, modifyDtoMap, allEntityMap);
        validator.checkFabricLimit(allEntityList, fabricManEntity);

        List<FabricDeviceEntity> modifyEntities = FabricDeviceProcess.INSTANCE.getEntitiesByIds(validIds, allEntityMap);

        /* 2.3 两份数据区分出新增的交换机，删除的交换机，边界交换机变化的交换机 */
        FabricDeviceOperInfo fabricDeviceOperInfo = new FabricDeviceOperInfo();
        // The new side is the entities mutated above. The old side comes from a fresh queryByIds
        // call, whose rows still hold the stored roles, and that difference is what the
        // classification compares.
        classifyDiffOperDevInfo(validIds, modifyEntities, deviceDao.queryByIds(validIds), fabricDeviceOperInfo);

        // May throw ValidatorException when terminal identity configuration is in progress; no
        // context variables have been written at that point.
        updateTerminalIdentityEntityByOpeInfo(gid, fabricManEntity, fabricDeviceOperInfo);

        /* 3. 给全局变量赋值。 */
        buildGlobalVariable(gid, taskServiceId, fabricDeviceOperInfo);
        globalVariable4Capacity(gid, taskServiceId, fabricManEntity, modifyEntities);
        globalVariable4L3Device(gid, taskServiceId, fabricDeviceOperInfo.getAddL3EntityList(),
            fabricDeviceOperInfo.getRemoveL3EntityList());

        /* 4. 设备数据Dto转换,返回结果。 */
        FabricDeviceProcess.INSTANCE.refresFabricResultDto(fabricResultDto, modifyEntities);
        // Returns null when no device gained a VXLAN role, even if removals, L3 changes or
        // border/edge swaps were recorded.
        return CollectionUtil.isCollectionEmpty(fabricDeviceOperInfo.getAddVxlanEntityList()) ? null
            : DCNDeviceUtil.changeDeviceEntities2AddNodes(input, fabricDeviceOperInfo.getAddVxlanEntityList());
    }

    /**
     * The removal branch runs first and the add branch second. When both apply, the add branch
     * overwrites the BGP operation key, leaving SET_DEVICE_ROLE_TO_NOT_EXTEND_IN_FABRIC. A
     * border/edge swap alone also calls globalVariable4Add with an empty add list, which then
     * writes only the BGP type.
     */
    private void buildGlobalVariable(String gid, String taskServiceId,
                                     FabricDeviceOperInfo fabricDeviceOperInfo) {
        if (!CollectionUtil.isCollectionEmpty(fabricDeviceOperInfo.getRemoveVxlanEntityList())) {
            globalVariable4Remove(gid, taskServiceId, fabricDeviceOperInfo.getRemoveVxlanEntityList());
        }
        if (!CollectionUtil.isCollectionEmpty(
            fabricDeviceOperInfo.getAddVxlanEntityList()) || !CollectionUtil.isCollectionEmpty(
            fabricDeviceOperInfo.getBorderEdgeSwitchList())) {
            globalVariable4Add(gid, taskServiceId, fabricDeviceOperInfo.getAddVxlanEntityList());
        }
    }

    /**
     * Acts only when the fabric has terminal identity enabled. Devices leaving TRANS get a new
     * config-state row, and devices entering TRANS have theirs deleted.
     */
    private void updateTerminalIdentityEntityByOpeInfo(String gid,
                                                       FabricManagerEntity fabricManEntity,
                                                       FabricDeviceOperInfo fabricDeviceOperInfo) throws BaseException {
        if (!fabricManEntity.isTerminalIdentity()) {
            return;
        }

        // Creation runs before deletion, so an exception from the add step means no deletion
        // happens.
        addTerminalIdentityEntity(gid, fabricDeviceOperInfo.getRemoveTransEntityList());
        deleteTerminalIdentityEntity(gid, fabricDeviceOperInfo.getAddTransEntityList());
    }

    private void deleteTerminalIdentityEntity(String gid, List<FabricDeviceEntity> entityList)
        throws BaseException {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return;
        }
        Set<String> deleteDevIds = entityList.stream()
            .map(FabricBaseEntity::getId)
            .collect(Collectors.toSet());

        FabricDeviceConfigStateDao dao = new FabricDeviceConfigStateDao(gid);
        // The returned rows are discarded; the call is made for its check, which throws if any
        // matching row is CONFIGURING or IDLE, before anything is deleted.
        getTerminalState(dao, deleteDevIds);
        dao.deleteConfigByDevIds(new ArrayList<>(deleteDevIds), FabricBusinessType.TERMINALIDENTITY,
            false);
    }

    private void addTerminalIdentityEntity(String gid, List<FabricDeviceEntity> entityList)
        throws BaseException {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return;
        }
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao(gid);
        Set<String> addDevIds = entityList.stream().map(FabricBaseEntity::getId).collect(Collectors.toSet());
        // Also throws when any existing CREATE row is CONFIGURING or IDLE; rows in other states
        // pass and are used to skip duplicates.
        List<FabricDeviceConfigStateEntity> terminalStates  =
            getTerminalState(fabricDeviceConfigStateDao, addDevIds);
        List<FabricDeviceConfigStateEntity> addDeviceConfigState = new ArrayList<>();
        Set<String> existDevIds = getExistIds(terminalStates);
        for (FabricDeviceEntity addItem : entityList) {
            // Skips devices with no fabric id and devices that already have a CREATE row. For
            // example, three devices where one already has a row produce two new rows.
            if (null != addItem.getFabricId() && !existDevIds.contains(addItem.getId())) {
                FabricDeviceConfigStateEntity terminalItem = new FabricDeviceConfigStateEntity();
                terminalItem.setId(UUID.randomUUID().toString());
                terminalItem.setDeviceId(addItem.getId());
                terminalItem.setFabricId(addItem.getFabricId());
                terminalItem.setConfigOperation(FabricCommonOperEnum.CREATE);
                terminalItem.setConfigState(FabricCommonStateEnum.IDLE);
                // Stored as epoch milliseconds.
                terminalItem.setConfigTime(new Date().getTime());
                terminalItem.setFabricBusinessType(FabricBusinessType.TERMINALIDENTITY);
                addDeviceConfigState.add(terminalItem);
            }
        }
        // Saving is skipped when every device was filtered out.
        if (!CollectionUtil.isCollectionEmpty(addDeviceConfigState)) {
            fabricDeviceConfigStateDao.save(addDeviceConfigState);
        }
        // Runs even when nothing was saved, using the tenant and fabric of the first entity; the
        // empty-list guard above keeps get(0) valid.
        FabricDeviceStateProcess.INSTANCE.recordConfigState(gid,
            entityList.get(0).getTenantId(), entityList.get(0).getFabricId());
    }

    /**
     * Queries TERMINALIDENTITY rows with CREATE operation for the given device ids. It rejects the
     * whole request if any of them is CONFIGURING or IDLE, and otherwise returns the rows as the
     * DAO gave them.
     */
    private List<FabricDeviceConfigStateEntity> getTerminalState(FabricDeviceConfigStateDao dao,
                                                                 Set<String> deviceIds)
        throws BaseException {
        List<FabricDeviceConfigStateEntity> terminalStates = dao.queryByDeviceIdAndBusinessTypeAndOperationType(
            deviceIds, FabricBusinessType.TERMINALIDENTITY, FabricCommonOperEnum.CREATE);
        if (!CollectionUtil.isCollectionEmpty(terminalStates)
            && terminalStates.stream().anyMatch(entity -> entity.getConfigState().equals(
                FabricCommonStateEnum.CONFIGURING) || entity.getConfigState().equals(FabricCommonStateEnum.IDLE))) {
            throw new ValidatorException("fabricmanager.validator.ti.configuring.0x014b0030");
        }
        return terminalStates;
    }

    /**
     * An empty or null input gives an empty set, so callers can call contains without a null
     * check.
     */
    private Set<String> getExistIds(List<FabricDeviceConfigStateEntity> fabricDeviceConfigStateEntities) {
        Set<String> existDevIds = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(fabricDeviceConfigStateEntities)) {
            existDevIds = fabricDeviceConfigStateEntities.stream()
                .map(FabricDeviceConfigStateEntity::getDeviceId).collect(Collectors.toSet());
        }
        return existDevIds;
    }

    /**
     * Each valid id is expected in both lists, since the three check helpers dereference both
     * entities. toMap throws on duplicate ids. The checks are independent, so one device can land
     * in several lists, for example both the L3-add and the VXLAN-add lists.
     */
    private void classifyDiffOperDevInfo(List<String> validIds, List<FabricDeviceEntity> newList,
                                         List<FabricDeviceEntity> oldList,
                                         FabricDeviceOperInfo fabricDeviceOperInfo) {
        Map<String, FabricDeviceEntity> newMap = newList.stream().collect(
            Collectors.toMap(FabricBaseEntity::getId, deviceEntity -> deviceEntity));
        Map<String, FabricDeviceEntity> oldMap = oldList.stream().collect(
            Collectors.toMap(FabricBaseEntity::getId, deviceEntity -> deviceEntity));

        for (String item : validIds) {
            FabricDeviceEntity oldEntity = oldMap.get(item);
            FabricDeviceEntity newEntity = newMap.get(item);

            checkTrans(oldEntity, newEntity, fabricDeviceOperInfo);

            checkL3Device(oldEntity, newEntity, fabricDeviceOperInfo);

            checkVxlanRoleDevice(oldEntity, newEntity, fabricDeviceOperInfo);

        }
    }

    /**
     * 赋值全局变量 fabric的变化记录
     *
     * @param gid           gid
     * @param taskServiceId taskServiceId
     */
    private void globalVariable4Capacity(String gid, String taskServiceId,
                                         FabricManagerEntity fabricManEntity,
                                         List<FabricDeviceEntity> modifyEntities) throws BaseException {

        // Reads the fabric's devices from storage through getNoAccessDeviceInFabric and stores
        // them under the before-modify key. This method has saved no device changes, so storage
        // still holds the old roles.
        List<FabricDeviceEntity> oldEntityList = FabricDeviceUtil.getNoAccessDeviceInFabric(fabricManEntity.getId(),
            gid);
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_before_modify_device_db_list",
            oldEntityList.toArray(new FabricDeviceEntity[0]));

        List<FabricManagerEntity> fabricManEntities = new ArrayList<>();
        fabricManEntities.add(fabricManEntity);
        // The single fabric entity is stored as a one-element array.
        GtMapUtil.getCtxMap(gid, taskServiceId).put(
            "fabricmanager_fabric_db_list", fabricManEntities.toArray(new FabricManagerEntity[0]));

        // The after-change entities, carrying their new roles, are stored under this key.
        GtMapUtil.getCtxMap(gid, taskServiceId).put(
            "fabricmanager_fabric_device_db_list", modifyEntities.toArray(new FabricDeviceEntity[0]));
    }

    /**
     * The license list is written only when devices were added, but the BGP operation type is
     * written on every call.
     */
    private void globalVariable4Add(String gid, String taskServiceId, List<FabricDeviceEntity> addNodeList) {
        if (!CollectionUtil.isCollectionEmpty(addNodeList)) {
            GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_open_vxlan_license_list",
                addNodeList.toArray(new FabricDeviceEntity[0]));
        }
        /* 10-14 BGP的变化记录LIST */
        List<FabricBgpOperType> fabricBgpOperType = new ArrayList<>();
        fabricBgpOperType.add(FabricBgpOperType.SET_DEVICE_ROLE_TO_NOT_EXTEND_IN_FABRIC);
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_oper_bgp_type",
            fabricBgpOperType.toArray(new FabricBgpOperType[0]));
    }

    /**
     * Each key is written only when its list is non-empty, so a run with no L3 changes leaves both
     * keys untouched.
     */
    private void globalVariable4L3Device(String gid, String taskServiceId, List<FabricDeviceEntity> addlist,
                                         List<FabricDeviceEntity> removeList) {
        if (!CollectionUtil.isCollectionEmpty(addlist)) {
            GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_add_l3_device_db_list",
                addlist.toArray(new FabricDeviceEntity[0]));
        }
        if (!CollectionUtil.isCollectionEmpty(removeList)) {
            GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_del_l3_device_db_list",
                removeList.toArray(new FabricDeviceEntity[0]));
        }
    }

    /**
     * The same device array is stored under both the close-license key and the remove-node key.
     * This is called only with a non-empty list.
     */
    private void globalVariable4Remove(String gid, String taskServiceId, List<FabricDeviceEntity> removeNodeList) {
        /* 10-14 BGP的变化记录LIST */
        List<FabricBgpOperType> fabricBgpOperType = new ArrayList<>();
        fabricBgpOperType.add(FabricBgpOperType.SET_DEVICE_ROLE_TO_EXTEND_IN_FABRIC);
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_oper_bgp_type",
            fabricBgpOperType.toArray(new FabricBgpOperType[0]));

        /* 10-15 关闭vxlan license的设备LIST */
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_close_vxlan_license_list",
            removeNodeList.toArray(new FabricDeviceEntity[0]));

        /* 10-16 移除节点的设备LIST */
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_remove_node_list",
            removeNodeList.toArray(new FabricDeviceEntity[0]));
    }

    // 设置修改角色后的新角色
    private void refreshCapacityEntity(List<String> ids, Map<String, FabricDeviceDto> modifyDtoMap,
                                       Map<String, FabricDeviceEntity> allEntityMap) {
        // For each id, both the stored entity and its DTO must be present. A device losing
        // VXLAN-role status gets its BGP and RP settings fully cleared. Otherwise, a device
        // leaving EDGE gets only its nearest borders and RP flag cleared.
        for (String item : ids) {
            FabricDeviceEntity entity = allEntityMap.get(item);
            DeviceRoleEnum oldRole = entity.getRole();
            DeviceRoleEnum newRole = modifyDtoMap.get(item).getRole();
            LOGGER.info("in buildAddNode4SetCapacity.old={},new={}", oldRole, newRole);
            // isVxlanRoleDevice is applied to the DTO here, so the new role is judged from the
            // request rather than from the entity.
            if (FabricDeviceUtil.isVxlanRoleDevice(entity)
                && !FabricDeviceUtil.isVxlanRoleDevice(modifyDtoMap.get(item))) {
                clearDeviceBgpConfig(entity);
            } else if (DeviceRoleEnum.EDGE.equals(oldRole) && !DeviceRoleEnum.EDGE.equals(newRole)) {
                entity.setNearestBorders(new String[0]);
                entity.setRpConfigExist(Boolean.FALSE);
            }
            // The role is set last so that the checks above still read the old role from the
            // entity.
            entity.setRole(newRole);
        }
    }

    // 变成非vxlan角色设备，清空相关的bgpoverlay，bgpunderlay配置，清空rp相关配置
    // Clear bgp underlay, bgp overlay, and rp configurations of the devices whose roles
    // are changed from a VXLAN role to a non-VXLAN role.
    private void clearDeviceBgpConfig(FabricDeviceEntity entity) {
        entity.setBgpStatus(BgpStatusEnum.IDLE);
        entity.setConfigErrorCode(null);
        entity.setConfigErrorParams(null);
        entity.setBgpConfigExist(Boolean.FALSE);
        entity.setRpConfigExist(Boolean.FALSE);
        entity.setConfigTime(null);
        entity.setRouterReflectorEnable(Boolean.FALSE);
        entity.setLoopback(0);
        entity.setVtepIp(null);
        entity.setLoopbackMask(null);
        entity.setNearestBorders(new String[0]);
        entity.setRpConfigExist(Boolean.FALSE);
    }
}
