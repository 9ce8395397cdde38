/*
 * Shared, stateless steps for fabric device operations, reached through the INSTANCE singleton.
 * getFabricManagerEntity throws a validation error when the fabric is missing. initFabricResultDto
 * builds a zeroed result and also puts it in the task context map. The list helpers narrow devices
 * by id or by role. refresFabricResultDto appends successes and recounts both lists, so it needs
 * the lists that initFabricResultDto created. removeSuccessConfigProcess separately clears
 * finished configuration states and logs database failures instead of throwing them.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDaoWithHWT;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.aspectj.lang.JoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * fabric设备操作的公共处理
 */
public enum FabricDeviceProcess {
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(FabricDeviceProcess.class);

    /**
     * 查询fabric, 不存在时抛出校验异常
     *
     * @param gid 全局唯一id
     * @param input 输入参数
     * @return fabric实体
     * @throws BaseException 异常
     */
    public FabricManagerEntity getFabricManagerEntity(String gid, FabricDto input) throws BaseException {
        // Only the input's id is used for the lookup; the tenant on the input plays no part here.
        FabricManagerEntity fabric = new FabricManagerDao(gid).queryById(input.getId());
        if (null == fabric) {
            LOGGER.error("fabric does not exist. gid={}, fabricId={}", gid, input.getId());
            // A missing fabric is reported as a ValidatorException with a fixed error key, after
            // the gid and fabric id are logged.
            throw new ValidatorException("fabricmanager.validator.fabric.not.exist.0x014b0055");
        }
        return fabric;
    }

    /**
     * 初始化返回结果, 并存入上下文供结束步骤返回
     *
     * @param gid 全局唯一id
     * @param taskServiceId 任务业务id
     * @param input 输入参数
     * @param fabric fabric实体
     * @return 结果
     */
    public FabricDto initFabricResultDto(String gid, String taskServiceId, FabricDto input,
        FabricManagerEntity fabric) {
        // Starts from a copy built from the input, then takes the name and tenant from the stored
        // fabric, so those two fields reflect stored values rather than input values.
        FabricDto result = new FabricDto(input);
        result.setName(fabric.getName());
        result.setTenantId(fabric.getTenantId());
        // Fresh empty lists and zero counts let refresFabricResultDto append and recount without
        // null checks.
        result.setSuccessDevices(new ArrayList<>());
        result.setFailDevices(new ArrayList<>());
        result.setSuccessNum(0);
        result.setFailNum(0);
        // Stored under a fixed key in the context map for this gid and task id. The map keeps this
        // same reference, so later changes to result are also seen by whoever reads it from the
        // context.
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_dto_result", result);
        return result;
    }

    /**
     * 按id顺序取出设备实体, 不在map中的id跳过
     *
     * @param ids 设备id
     * @param entityMap 设备实体
     * @return 设备实体列表
     */
    public List<FabricDeviceEntity> getEntitiesByIds(List<String> ids, Map<String, FabricDeviceEntity> entityMap) {
        List<FabricDeviceEntity> entities = new ArrayList<>();
        // Null or empty ids, or a null map, give an empty list, never null.
        if (CollectionUtil.isCollectionEmpty(ids) || null == entityMap) {
            return entities;
        }
        // Output follows the order of ids. Ids absent from the map are dropped, and a repeated id
        // adds the same entity twice: e.g. ids [a, x, a] with map {a} give [a, a].
        for (String id : ids) {
            FabricDeviceEntity entity = entityMap.get(id);
            if (null != entity) {
                entities.add(entity);
            }
        }
        return entities;
    }

    /**
     * 把设备加入成功列表并刷新成功和失败数
     *
     * @param fabricResultDto 结果
     * @param entities 成功的设备
     */
    public void refresFabricResultDto(FabricDto fabricResultDto, List<FabricDeviceEntity> entities) {
        // Null or empty entities add nothing, but both counts are still refreshed below.
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            for (FabricDeviceEntity entity : entities) {
                FabricDeviceDto dto = FabricDeviceUtil.changeEntity2Dto(entity);
                fabricResultDto.getSuccessDevices().add(dto);
            }
        }
        // Counts are recomputed from list sizes, so failures that other code added to failDevices
        // are counted too; e.g. 2 earlier successes plus 3 entities give successNum 5. Lists left
        // null, as they are without initFabricResultDto, throw NullPointerException.
        fabricResultDto.setSuccessNum(fabricResultDto.getSuccessDevices().size());
        fabricResultDto.setFailNum(fabricResultDto.getFailDevices().size());
    }

    /**
     * 去掉接入设备, 剩下下发DCN的设备
     *
     * @param entities 设备
     * @return 非接入设备
     */
    public List<FabricDeviceEntity> getDeviceAfterRemoveAccess(List<FabricDeviceEntity> entities) {
        if (CollectionUtil.isCollectionEmpty(entities)) {
            return new ArrayList<>();
        }
        // Keeps every device whose role is not ACCESS, including devices with a null role.
        return entities.stream().filter(entity -> DeviceRoleEnum.ACCESS != entity.getRole())
            .collect(Collectors.toList());
    }

    /**
     * 设备id到设备实体的map
     *
     * @param entityList 设备
     * @return map
     */
    public Map<String, FabricDeviceEntity> getDeviceHashsByEntityList(List<FabricDeviceEntity> entityList) {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return new HashMap<>();
        }
        // Keyed by getId; Collectors.toMap throws IllegalStateException when two entities share an
        // id, and a null element throws NullPointerException.
        return entityList.stream().collect(Collectors.toMap(FabricBaseEntity::getId, entity -> entity));
    }

    /**
     * 取出id在列表中的设备
     *
     * @param entityList 设备
     * @param deviceIds 设备id
     * @return 设备
     */
    public List<FabricDeviceEntity> getFabricDeviceEntityByDeviceID(List<FabricDeviceEntity> entityList,
        List<String> deviceIds) {
        if (CollectionUtil.isCollectionEmpty(entityList) || CollectionUtil.isCollectionEmpty(deviceIds)) {
            return new ArrayList<>();
        }
        // Keeps the order of entityList, not of deviceIds, unlike getEntitiesByIds; List.contains
        // makes each check linear in the number of ids.
        return entityList.stream().filter(entity -> deviceIds.contains(entity.getId())).collect(Collectors.toList());
    }

    /**
     * 清理下发成功的删除配置状态, 以及已删除设备的成功状态
     *
     * @param gid 全局唯一id
     */
    public void removeSuccessConfigProcess(String gid) {
        new FabricDeviceProcess$AjcClosure1(new Object[] {this, gid, null}).run(new Object[0]);
    }

    /**
     * Cleanup in two steps. First the DAO's removeSuccessfulConfigState runs. Then, among all
     * remove-device states (queried with a null argument), those in SUCCESS or NOTICE are deleted
     * in one batch call.
     */
    static void removeSuccessConfigProcess_aroundBody0(FabricDeviceProcess process, String gid,
        JoinPoint joinPoint) {
        FabricDeviceConfigStateDaoWithHWT dao = new FabricDeviceConfigStateDaoWithHWT();
        try {
            dao.removeSuccessfulConfigState();
            // States in any other config state, such as FAIL or CONFIGURING, are kept.
            List<FabricDeviceConfigStateEntity> removed = dao.queryAllRemoveDeviceStates(null).stream()
                .filter(state -> FabricCommonStateEnum.SUCCESS == state.getConfigState()
                    || FabricCommonStateEnum.NOTICE == state.getConfigState())
                .collect(Collectors.toList());
            // The delete call is skipped when nothing matched.
            if (!removed.isEmpty()) {
                dao.delete(removed);
            }
        } catch (DataAccessException e) {
            // A DataAccessException from either step is logged with the gid and swallowed, so the
            // second step is skipped when the first fails and the caller sees no error; other
            // exceptions propagate.
            LOGGER.error("gid:{}, remove success config state failed.", gid, e);
        }
    }
}
