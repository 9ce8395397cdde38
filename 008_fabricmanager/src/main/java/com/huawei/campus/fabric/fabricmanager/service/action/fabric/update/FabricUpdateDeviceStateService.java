/*
 * Refreshes per-device terminal-identity config-state rows when a fabric update flips its terminal
 * identity switch. process compares the stored flag with the requested one, then loads the
 * fabric's BORDER, EDGE and ACCESS devices and their existing TERMINALIDENTITY rows. It marks
 * every device with CREATE when the switch turns on or CLOSE when it turns off. A device that has
 * a row gets it reset in place and updated; a device without one gets a new IDLE row. The fabric's
 * config state is recorded before the rows are saved and updated.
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
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceStateProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 更新终端身份开关时刷新交换机配置状态
 *
 */
public class FabricUpdateDeviceStateService extends CommonSyncAction {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-fabric-udpate-device-state-srv";

    /**
     * 构造函数
     */
    public FabricUpdateDeviceStateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDto input = (FabricDto) getInput();

        FabricManagerDao fabricManagerDao = new FabricManagerDao();
        FabricManagerEntity fabricManagerEntity = fabricManagerDao.queryById(input.getId());
        // XOR is true only when the stored and requested flags differ. Stored true and requested
        // false gives true and goes on, while true and true gives false and returns. A missing
        // fabric also returns SUCCESS with no change.
        if (null == fabricManagerEntity || !(fabricManagerEntity.isTerminalIdentity() ^ input.isTerminalIdentity())) {
            return CommonRuleToken.SUCCESS;
        }

        FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
        inputCondition.setFabricId(input.getId());
        // Only BORDER, EDGE and ACCESS devices are queried, so other roles such as TRANS get no
        // row here.
        inputCondition.setNodeTypeList(Arrays.asList(DeviceRoleEnum.BORDER, DeviceRoleEnum.EDGE,
                DeviceRoleEnum.ACCESS));
        List<FabricDeviceEntity> fabricDeviceEntities = new FabricDeviceDao()
                .queryFabricDevs(inputCondition);
        if (CollectionUtil.isCollectionEmpty(fabricDeviceEntities)) {
            return CommonRuleToken.SUCCESS;
        }

        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao(gid);
        // A null result from the DAO becomes an empty list, so the stream below always has a list
        // to read.
        List<FabricDeviceConfigStateEntity> fabricDeviceConfigs =
            getFabricDeviceConfigEntities(input.getId(), fabricDeviceConfigStateDao);

        // Rows are keyed by device id. If two rows share a device id, the merge function keeps the
        // later one in query order, so only that one row per device is reset.
        Map<String, FabricDeviceConfigStateEntity> existDevConfigs = fabricDeviceConfigs.stream()
                .collect(Collectors.toMap(FabricDeviceConfigStateEntity::getDeviceId,
                        Function.identity(), (oldV, newV) -> newV));

        List<FabricDeviceConfigStateEntity> newFabricDeviceConfig = new ArrayList<>();
        List<FabricDeviceConfigStateEntity> updateFabricDeviceConfig = new ArrayList<>();

        Set<String> existFaricDevice = existDevConfigs.keySet();
        // input carries the new flag value, which by the check above differs from the stored one.
        if (input.isTerminalIdentity()) {
            tiSwitchFromOff2On(fabricDeviceEntities, newFabricDeviceConfig, updateFabricDeviceConfig,
                    existFaricDevice, existDevConfigs);
        } else {
            tiSwitchFromOn2Off(fabricDeviceEntities, newFabricDeviceConfig, updateFabricDeviceConfig,
                    existFaricDevice, existDevConfigs);
        }

        if (CollectionUtil.isCollectionEmpty(newFabricDeviceConfig)
                && CollectionUtil.isCollectionEmpty(updateFabricDeviceConfig)) {
            return CommonRuleToken.SUCCESS;
        }
        // The fabric's config state is recorded only when at least one row will be saved or
        // updated, and before either DAO write.
        FabricDeviceStateProcess.INSTANCE.recordConfigState(getGid(), input.getTenantId(), input.getId());

        // New rows are saved and existing rows updated through the same DAO, and each write is
        // skipped when its list is empty.
        if (!CollectionUtil.isCollectionEmpty(newFabricDeviceConfig)) {
            fabricDeviceConfigStateDao.save(newFabricDeviceConfig);
        }
        if (!CollectionUtil.isCollectionEmpty(updateFabricDeviceConfig)) {
            fabricDeviceConfigStateDao.update(updateFabricDeviceConfig);
        }

        return CommonRuleToken.SUCCESS;
    }

    /**
     * Returns the fabric's config-state rows of type TERMINALIDENTITY and never returns null.
     */
    private List<FabricDeviceConfigStateEntity> getFabricDeviceConfigEntities(String id,
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao) throws DataAccessException {
        List<FabricDeviceConfigStateEntity> fabricDeviceConfigStateEntities = fabricDeviceConfigStateDao
                .queryByFabricIdAndBusinessType(
                        id, FabricBusinessType.TERMINALIDENTITY);

        // Collections.emptyList() is immutable, which is enough here since the caller only streams
        // the result.
        if (null == fabricDeviceConfigStateEntities) {
            fabricDeviceConfigStateEntities = Collections.emptyList();
        }
        return fabricDeviceConfigStateEntities;
    }

    /**
     * When the switch turns on, every device is queued with CREATE. Its existing row is updated
     * when existFaricDevice, the map's key set, holds its id; otherwise a new row is created.
     */
    private void tiSwitchFromOff2On(List<FabricDeviceEntity> fabricDeviceEntities,
            List<FabricDeviceConfigStateEntity> newFabricDeviceConfig,
            List<FabricDeviceConfigStateEntity> updateFabricDeviceConfig,
            Set<String> existFaricDevice,
            Map<String, FabricDeviceConfigStateEntity> existDevConfigs) {
        for (FabricDeviceEntity fabricDev : fabricDeviceEntities) {
            if (existFaricDevice.contains(fabricDev.getId())) {
                FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = existDevConfigs.get(fabricDev.getId());

                updateDeviceConfigState(updateFabricDeviceConfig, fabricDeviceConfigStateEntity,
                        FabricCommonOperEnum.CREATE);
            } else {
                createDeviceConfigState(newFabricDeviceConfig, fabricDev, FabricCommonOperEnum.CREATE);
            }
        }
    }

    /**
     * Same walk as tiSwitchFromOff2On but with CLOSE. For example, devices d1 (has a row) and d2
     * (no row) yield one updated row for d1 and one new row for d2, both CLOSE.
     */
    private void tiSwitchFromOn2Off(List<FabricDeviceEntity> fabricDeviceEntities,
            List<FabricDeviceConfigStateEntity> newFabricDeviceConfig,
            List<FabricDeviceConfigStateEntity> updateFabricDeviceConfig,
            Set<String> existFaricDevice,
            Map<String, FabricDeviceConfigStateEntity> existDevConfigs) {
        for (FabricDeviceEntity fabricDev : fabricDeviceEntities) {
            if (existFaricDevice.contains(fabricDev.getId())) {
                FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = existDevConfigs.get(fabricDev.getId());

                updateDeviceConfigState(updateFabricDeviceConfig, fabricDeviceConfigStateEntity,
                        FabricCommonOperEnum.CLOSE);
            } else {
                createDeviceConfigState(newFabricDeviceConfig, fabricDev, FabricCommonOperEnum.CLOSE);
            }
        }
    }

    /**
     * Builds an unsaved row for the device and only appends it to the list; process persists it
     * later. The fabric id comes from the device entity, not from the input.
     */
    private void createDeviceConfigState(List<FabricDeviceConfigStateEntity> newFabricDeviceConfig,
            FabricDeviceEntity fabricDev, FabricCommonOperEnum oper) {
        FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity;
        fabricDeviceConfigStateEntity = new FabricDeviceConfigStateEntity();
        fabricDeviceConfigStateEntity.setId(UUID.randomUUID().toString());
        fabricDeviceConfigStateEntity.setDeviceId(fabricDev.getId());
        fabricDeviceConfigStateEntity.setFabricId(fabricDev.getFabricId());
        fabricDeviceConfigStateEntity.setConfigOperation(oper);
        fabricDeviceConfigStateEntity.setConfigState(
                FabricCommonStateEnum.IDLE);
        fabricDeviceConfigStateEntity.setConfigTime(new Date().getTime());
        fabricDeviceConfigStateEntity.setFabricBusinessType(FabricBusinessType.TERMINALIDENTITY);
        newFabricDeviceConfig.add(fabricDeviceConfigStateEntity);
    }

    /**
     * Mutates the loaded row in place, keeping its id, device and fabric, and queues it for the
     * DAO update in process.
     */
    private void updateDeviceConfigState(List<FabricDeviceConfigStateEntity> updateFabricDeviceConfig,
            FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity, FabricCommonOperEnum oper) {
        // The state goes back to IDLE whatever it was before, and the time is reset to now in
        // epoch milliseconds.
        fabricDeviceConfigStateEntity.setConfigState(FabricCommonStateEnum.IDLE);
        fabricDeviceConfigStateEntity.setConfigOperation(oper);
        fabricDeviceConfigStateEntity.setConfigTime(new Date().getTime());
        updateFabricDeviceConfig.add(fabricDeviceConfigStateEntity);
    }
}
