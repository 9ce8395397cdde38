/*
 * Updates an NQA entry and redeploys it from process(). NqaProcess.updateNqa writes the change to
 * the database and returns the stored entity. deployNqa turns that entity into an
 * UpdateMonitorInput, which is wrapped in an AnyrpcInput for its NE id and sent through anyrpc
 * with a 1,800,000 timeout. callSubRule() has no work left.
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
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.monitor.action.rev190815.UpdateMonitorInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NqaUpdate
 *
 */
public class NqaUpdateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-nqa-update-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(NqaUpdateService.class);

    public NqaUpdateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NqaDto dto = (NqaDto) getInput();
        // 1. 更新数据库，修改nqa，
        NqaEntity nqaEntity = NqaProcess.INSTANCE.updateNqa(gid, dto);
        // A null result from updateNqa ends the step with SUCCESS and sends nothing to the device.
        if (nqaEntity == null) {
            return CommonRuleToken.SUCCESS;
        }
        // 2. nqa下发,
        UpdateMonitorInput monitorInput = NqaProcess.INSTANCE.deployNqa(gid, nqaEntity,
            OperationType.Create);
        LOGGER.info("deploy nqa anyrpc input:{}.", monitorInput);
        // The input being wrapped was built with OperationType.Create, as in the create step, so
        // the device request is built the same way as for a new entry and only the database call
        // differs.
        AnyrpcInput anyrpcInput = NqaProcess.INSTANCE.buildAnyRpcInput(monitorInput, monitorInput.getNeId(),
            this.gid, getTaskServiceId());
        // Sent from process() rather than callSubRule(), so a BaseException here fails this phase
        // after the database update has already run.
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc",
            anyrpcInput, (Transform) new CommonTransform(STEP_NAME), 30 * 60 * 1000L);

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Returns SUCCESS at once, since nothing is deferred to this phase.
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
