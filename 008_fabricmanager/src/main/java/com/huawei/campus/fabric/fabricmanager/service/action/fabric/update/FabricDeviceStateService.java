/*
 * Brings the terminal-identity configuration of a fabric's switches up to date as one synchronous
 * step. It loads the stored fabric and stops early when terminal identity is off or the task
 * context holds no devices. Otherwise it records the fabric's config state and hands every
 * non-TRANS device to FabricDeviceStateProcess.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.update;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceStateProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置终端身份交换机状态
 *
 */
public class FabricDeviceStateService extends CommonSyncAction {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-fabric-device-state-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(FabricDeviceStateService.class);


    /**
     * 构造函数
     */
    public FabricDeviceStateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDto input = (FabricDto) getInput();

        FabricManagerDao fabricManagerDao = new FabricManagerDao(getGid());
        FabricManagerEntity fabricManagerEntity = fabricManagerDao.queryById(input.getId());

        // When terminal identity is disabled, the step ends with SUCCESS before the context is
        // read, so nothing is recorded.
        if (!fabricManagerEntity.isTerminalIdentity()) {
            LOGGER.info("no need to config fabric terminal identity");
            return CommonRuleToken.SUCCESS;
        }

        // The device array comes from the context map shared by this gid and task service id,
        // under the fabricmanager_fabric_device_db_list key. An empty array ends the step with
        // SUCCESS.
        FabricDeviceEntity[] entities = (FabricDeviceEntity[]) GtMapUtil.getCtxMap(gid, getTaskServiceId()).get("fabricmanager_fabric_device_db_list");
        if (CollectionUtil.isArrayEmpty(entities)) {
            LOGGER.info("no fabric to list in ProcessBgpConfigService.");
            return CommonRuleToken.SUCCESS;
        }

        // The fabric's config state is recorded before the device entities are updated, and only
        // once devices are known to exist.
        FabricDeviceStateProcess.INSTANCE.recordConfigState(getGid(), input.getTenantId(), input.getId());

        // Devices whose role is TRANS are dropped. For example, roles [EDGE, TRANS, BORDER] leave
        // EDGE and BORDER to be updated.
        List<FabricDeviceEntity> entityList = Arrays
                .stream(entities)
                .filter(fabricDeviceEntity -> fabricDeviceEntity.getRole() != DeviceRoleEnum.TRANS)
                .collect(Collectors.toList());

        FabricDeviceStateProcess.INSTANCE.updateTerminalIdentityEntity(gid, entityList);

        return CommonRuleToken.SUCCESS;
    }
}
