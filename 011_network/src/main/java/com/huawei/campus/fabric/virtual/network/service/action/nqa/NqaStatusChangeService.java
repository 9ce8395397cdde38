/*
 * Changes an NQA entry's status and pushes the new status to the device within process().
 * NqaProcess.changeNqaStatus updates the database and returns the entity, and deployNqaStatus
 * turns it into an UpdateMonitorInput. That input is wrapped in an AnyrpcInput for its NE id and
 * sent through anyrpc. Unlike the create, update and delete steps, it uses a status-specific
 * builder that takes no OperationType.
 */
package com.huawei.campus.fabric.virtual.network.service.action.nqa;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NqaEntity;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDto;
import com.huawei.campus.fabric.virtual.network.service.process.NqaProcess;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.monitor.action.rev190815.UpdateMonitorInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * nqa状态修改
 *
 */
public class NqaStatusChangeService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-nqa-status-change-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(NqaStatusChangeService.class);

    public NqaStatusChangeService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NqaDto dto = (NqaDto) getInput();
        // 1. 更新数据库，修改nqa，
        NqaEntity nqaEntity = NqaProcess.INSTANCE.changeNqaStatus(gid, dto);
        // A null entity ends the step with SUCCESS and no device request.
        if (nqaEntity == null) {
            return CommonRuleToken.SUCCESS;
        }
        // 2. nqa下发,
        UpdateMonitorInput monitorInput = NqaProcess.INSTANCE.deployNqaStatus(gid, nqaEntity);
        // monitorInput is dereferenced without a check, so deployNqaStatus has to return an
        // object.
        AnyrpcInput anyrpcInput = NqaProcess.INSTANCE.buildAnyRpcInput(monitorInput, monitorInput.getNeId(),
            this.gid, getTaskServiceId());
        // Logs the wrapped AnyrpcInput, whereas the create, update and delete steps log the inner
        // UpdateMonitorInput.
        LOGGER.info("deploy nqa anyrpc input:{}", anyrpcInput);
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc",
            anyrpcInput, (Transform) new CommonTransform(STEP_NAME), 30 * 60 * 1000L);

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Returns SUCCESS directly, because the request was sent in process().
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
