/*
 * Reconciles the per-device policy-support-domain config records of a fabric when that fabric's
 * policy-support-domain flag changes. process loads the stored fabric and continues only if the
 * stored flag is null or differs from the requested one. It then loads the fabric's border and
 * edge devices, the edge upstream ports and the existing config records of this business type. It
 * sorts those records into new, update and delete lists through processNoLinkCase,
 * pdSwitchFromOff2On or pdSwitchFromOn2Off, which fill the caller's lists in place. processDbData
 * then writes the three lists and records the fabric's config state when any written record is
 * IDLE.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.update;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricPolicyDomainProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricUpdatePolicyDomainService extends CommonSyncAction {
    private static final Logger log = LoggerFactory.getLogger(FabricUpdatePolicyDomainService.class);

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-fabric-update-policy-domain-update-srv";

    /**
     * constructor.
     */
    public FabricUpdatePolicyDomainService() {
        super(FabricUpdatePolicyDomainService.STEP_NAME);
    }


    @Override
    protected CommonRuleToken process() throws BaseException {
        // The step input must be a FabricDto; any other type fails here with a ClassCastException.
        FabricDto input = (FabricDto) getInput();
        FabricManagerDao fabricManagerDao = new FabricManagerDao();
        FabricManagerEntity fabricManagerEntity = fabricManagerDao.queryById(input.getId());


        // A missing fabric or an unchanged flag leaves every record untouched. A stored null flag
        // counts as a change, so the first explicit value always triggers reconciliation.
        if (null != fabricManagerEntity
            && (null == fabricManagerEntity.getPolicySupportDomain()
            || !fabricManagerEntity.getPolicySupportDomain().equals(input.getPolicySupportDomain()))) {
            // Both roles are queried so that the emptiness check below covers border and edge
            // devices together, even though only edge devices get records later.
            List<DeviceRoleEnum> roles = new ArrayList<>();
            roles.add(DeviceRoleEnum.BORDER);
            roles.add(DeviceRoleEnum.EDGE);
            FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
            inputCondition.setFabricId(input.getId());
            inputCondition.setNodeTypeList(roles);
            List<FabricDeviceEntity> fabricDeviceEntities
                = new FabricDeviceDao(getGid()).queryFabricDevs(inputCondition);
            // A fabric with no border or edge devices has nothing to configure, so the step
            // succeeds without reading or writing records.
            if (CollectionUtil.isCollectionEmpty(fabricDeviceEntities)) {
                return CommonRuleToken.SUCCESS;
            }

            // 获取该fabric下edge设备的上行端口信息
            Map<String, List<String>> edgeUpPortMap
                = FabricPolicyDomainProcess.INSTANCE.getEdgeUpStreamPort(input.getId(), getGid());
            // Never null, because the helper turns a null query result into an empty list.
            List<FabricDeviceConfigStateEntity> fabricDeviceConfigs = getFabricDeviceConfigEntities(input.getId());
            List<FabricDeviceConfigStateEntity> newFabricDeviceConfig = new ArrayList<>();
            List<FabricDeviceConfigStateEntity> updateFabricDeviceConfig = new ArrayList<>();
            List<FabricDeviceConfigStateEntity> deleteFabricDeviceConfig = new ArrayList<>();
            // Turning the flag off when no edge device has upstream ports uses a record-only
            // cleanup over all existing records, without matching them to devices. For example,
            // with records in NOTICE, FAIL and SUCCESS, the first two are deleted and the third is
            // reset to IDLE with CLOSE.
            if (!input.getPolicySupportDomain() && CollectionUtil.isMapEmpty(edgeUpPortMap)) {
                if (CollectionUtil.isCollectionEmpty(fabricDeviceConfigs)) {
                    return CommonRuleToken.SUCCESS;
                }
                processNoLinkCase(fabricDeviceConfigs, updateFabricDeviceConfig, deleteFabricDeviceConfig);
            } else {
                // Records are indexed by device id. If two records share a device id, the merge
                // function keeps the one that comes later in the query result.
                Map<String, FabricDeviceConfigStateEntity> existDevConfigs
                    = fabricDeviceConfigs.stream().collect(Collectors.toMap(FabricDeviceConfigStateEntity::getDeviceId,
                    Function.identity(), (oldV, newV) -> newV));
                // Border devices matter only for the emptiness check above. From here on, only
                // edge devices get records created, updated or deleted.
                fabricDeviceEntities.removeIf(entity -> entity.getRole().equals(DeviceRoleEnum.BORDER));
                if (input.getPolicySupportDomain()) {
                    pdSwitchFromOff2On(fabricDeviceEntities, newFabricDeviceConfig, updateFabricDeviceConfig,
                        existDevConfigs, edgeUpPortMap);
                } else {
                    pdSwitchFromOn2Off(fabricDeviceEntities, updateFabricDeviceConfig, existDevConfigs,
                        deleteFabricDeviceConfig);
                }
                // When no edge device needed a change, the database write and the config-state
                // recording are both skipped.
                if (CollectionUtil.isCollectionEmpty(newFabricDeviceConfig)
                    && CollectionUtil.isCollectionEmpty(updateFabricDeviceConfig)
                    && CollectionUtil.isCollectionEmpty(deleteFabricDeviceConfig)) {
                    return CommonRuleToken.SUCCESS;
                }
            }
            // Reached from both branches. In the no-link branch, update or delete may still be
            // empty, for example when every record is already IDLE, and processDbData skips empty
            // lists.
            processDbData(input, newFabricDeviceConfig, updateFabricDeviceConfig, deleteFabricDeviceConfig);
            return CommonRuleToken.SUCCESS;
        }
        return CommonRuleToken.SUCCESS;
    }

    /**
     * NOTICE and FAIL records are deleted, and SUCCESS records are reset to IDLE with CLOSE.
     * Records in any other state, such as IDLE, are left alone and written nowhere.
     */
    private void processNoLinkCase(List<FabricDeviceConfigStateEntity> fabricDeviceConfigs,
        List<FabricDeviceConfigStateEntity> updateFabricDeviceConfig,
        List<FabricDeviceConfigStateEntity> deleteFabricDeviceConfig) {
        fabricDeviceConfigs.stream().filter(
            device -> device.getConfigState().equals(FabricCommonStateEnum.NOTICE)
                || device.getConfigState().equals(FabricCommonStateEnum.FAIL))
            .forEach(deleteFabricDeviceConfig::add);
        fabricDeviceConfigs.stream().filter(
            device -> device.getConfigState().equals(FabricCommonStateEnum.SUCCESS)).forEach(
            deviceEntity -> updateDeviceConfigState(updateFabricDeviceConfig, deviceEntity,
                FabricCommonOperEnum.CLOSE));
    }

    /**
     * Saves, updates and deletes in that order, skipping each empty list, then counts IDLE records
     * among the new and updated ones. Every updated record is IDLE, so any update triggers
     * recording. For example, switching on with two new edges where only one has upstream ports
     * gives one IDLE and one NOTICE, so the count is 1 and recordConfigState runs. With
     * NOTICE-only new records and no updates, the count is 0 and nothing is recorded.
     */
    private void processDbData(FabricDto input, List<FabricDeviceConfigStateEntity> newFabricDeviceConfig,
        List<FabricDeviceConfigStateEntity> updateFabricDeviceConfig,
        List<FabricDeviceConfigStateEntity> deleteFabricDeviceConfig)
        throws BaseException {

        // 入库操作
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao(gid);
        if (!CollectionUtil.isCollectionEmpty(newFabricDeviceConfig)) {
            fabricDeviceConfigStateDao.save(newFabricDeviceConfig);
        }
        if (!CollectionUtil.isCollectionEmpty(updateFabricDeviceConfig)) {
            fabricDeviceConfigStateDao.update(updateFabricDeviceConfig);
        }
        if (!CollectionUtil.isCollectionEmpty(deleteFabricDeviceConfig)) {
            fabricDeviceConfigStateDao.delete(deleteFabricDeviceConfig);
        }
        // This appends into the caller's new list, so that list holds updated records too once
        // this method returns.
        newFabricDeviceConfig.addAll(updateFabricDeviceConfig);
        long result
            = newFabricDeviceConfig.stream().filter(entity -> entity.getConfigState().equals(FabricCommonStateEnum.IDLE))
            .count();
        log.info("The IDLE entity result is :{}", result);

        if (result > 0) {
            FabricPolicyDomainProcess.INSTANCE.recordConfigState(getGid(), input);
        }
    }

    /**
     * Returns only this fabric's records of the policy-support-domain business type. A null DAO
     * result becomes an immutable empty list, which callers only stream over.
     */
    private List<FabricDeviceConfigStateEntity> getFabricDeviceConfigEntities(String id)
        throws DataAccessException {
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao(gid);
        List<FabricDeviceConfigStateEntity> fabricDeviceConfigStateEntities
            = fabricDeviceConfigStateDao.queryByFabricIdAndBusinessType(id, FabricBusinessType.POLICYSUPPORTDOMAIN);
        if (null == fabricDeviceConfigStateEntities) {
            fabricDeviceConfigStateEntities = Collections.emptyList();
        }
        return fabricDeviceConfigStateEntities;
    }

    /**
     * Each edge device with an existing record has that record reset to IDLE with CREATE, keeping
     * its stored upstream port and error fields. Each edge device without a record gets a new one
     * built from the upstream-port map.
     */
    private void pdSwitchFromOff2On(List<FabricDeviceEntity> fabricDeviceEntities,
        List<FabricDeviceConfigStateEntity> newFabricDeviceConfig,
        List<FabricDeviceConfigStateEntity> updateFabricDeviceConfig,
        Map<String, FabricDeviceConfigStateEntity> existDevConfigs,
        Map<String, List<String>> allEdgeUpstreamPort) {
        Set<String> existFaricDevice = existDevConfigs.keySet();
        for (FabricDeviceEntity fabricDev : fabricDeviceEntities) {
            // 已存在
            if (existFaricDevice.contains(fabricDev.getId())) {
                FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = existDevConfigs.get(fabricDev.getId());
                updateDeviceConfigState(updateFabricDeviceConfig, fabricDeviceConfigStateEntity,
                    FabricCommonOperEnum.CREATE);

            }
            // 不存在
            else {
                createDeviceConfigState(newFabricDeviceConfig, fabricDev, allEdgeUpstreamPort);
            }
        }
    }

    /**
     * Edge devices with no record are skipped. A NOTICE record is deleted, and every other state,
     * FAIL included, is reset to IDLE with CLOSE. In the no-link path, by contrast, FAIL records
     * are deleted.
     */
    private void pdSwitchFromOn2Off(List<FabricDeviceEntity> fabricDeviceEntities,
        List<FabricDeviceConfigStateEntity> updateFabricDeviceConfig,
        Map<String, FabricDeviceConfigStateEntity> existDevConfigs,
        List<FabricDeviceConfigStateEntity> deleteFabricDeviceConfig) {

        for (FabricDeviceEntity fabricDev : fabricDeviceEntities) {
            // 已存在配置
            if (existDevConfigs.containsKey(fabricDev.getId())) {
                FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = existDevConfigs.get(fabricDev.getId());
                // 如果是NOTICE状态直接删除
                if (fabricDeviceConfigStateEntity.getConfigState().equals(FabricCommonStateEnum.NOTICE)) {
                    deleteFabricDeviceConfig.add(fabricDeviceConfigStateEntity);
                } else {
                    updateDeviceConfigState(updateFabricDeviceConfig, fabricDeviceConfigStateEntity,
                        FabricCommonOperEnum.CLOSE);
                }
            }
        }
    }

    /**
     * Builds a fresh record with a random UUID id, the CREATE operation and the current time in
     * epoch milliseconds, then appends it to the new list.
     */
    private void createDeviceConfigState(List<FabricDeviceConfigStateEntity> newFabricDeviceConfig,
        FabricDeviceEntity fabricDev, Map<String, List<String>> allEdgeUpstreamPort) {
        FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = new FabricDeviceConfigStateEntity();
        fabricDeviceConfigStateEntity.setId(UUID.randomUUID().toString());
        fabricDeviceConfigStateEntity.setDeviceId(fabricDev.getId());
        fabricDeviceConfigStateEntity.setFabricId(fabricDev.getFabricId());
        fabricDeviceConfigStateEntity.setConfigOperation(FabricCommonOperEnum.CREATE);
        fabricDeviceConfigStateEntity.setConfigTime(new Date().getTime());
        fabricDeviceConfigStateEntity.setFabricBusinessType(FabricBusinessType.POLICYSUPPORTDOMAIN);
        // 判断其是否存在上行端口
        if (allEdgeUpstreamPort.containsKey(fabricDev.getId())) {
            fabricDeviceConfigStateEntity.setConfigState(FabricCommonStateEnum.IDLE);
            fabricDeviceConfigStateEntity.setUpstreamPort(allEdgeUpstreamPort.get(fabricDev.getId()));
        } else {
            fabricDeviceConfigStateEntity.setConfigState(FabricCommonStateEnum.NOTICE);
            fabricDeviceConfigStateEntity.setErrorMassage(
                "fabricmanager.validator.policy.support.domain.link.doesnot.exist.0x014b004a");
        }
        newFabricDeviceConfig.add(fabricDeviceConfigStateEntity);
    }

    /**
     * Mutates the record object in place, the same instance held in the device-id map, and marks
     * it IDLE so processDbData counts it.
     */
    private void updateDeviceConfigState(List<FabricDeviceConfigStateEntity> updateFabricDeviceConfig,
        FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity, FabricCommonOperEnum operEnum) {
        fabricDeviceConfigStateEntity.setConfigState(FabricCommonStateEnum.IDLE);
        fabricDeviceConfigStateEntity.setConfigOperation(operEnum);
        fabricDeviceConfigStateEntity.setConfigTime(new Date().getTime());
        updateFabricDeviceConfig.add(fabricDeviceConfigStateEntity);
    }


}
