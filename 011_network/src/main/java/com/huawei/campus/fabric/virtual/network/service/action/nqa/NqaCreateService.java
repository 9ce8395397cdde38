/*
 * Creates an NQA entry and pushes it to the device in a single process() call. NqaProcess first
 * stores the NqaDto as an NqaEntity, then builds an UpdateMonitorInput for OperationType.Create
 * from that stored entity and wraps it in an AnyrpcInput addressed to the monitor input's NE id.
 * The wrapped input is sent through the generic anyrpc operation of HuaweiAcIapiAocEcsService, so
 * callSubRule() has nothing left to do.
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
 * 创建nqa，nqa下发
 *
 */
public class NqaCreateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-nqa-create-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(NqaCreateService.class);

    public NqaCreateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NqaDto dto = (NqaDto) getInput();
        // 1. 更新数据库，创建nqa，
        NqaEntity nqaEntity = NqaProcess.INSTANCE.createNqa(gid, dto);

        // 2. nqa下发,
        UpdateMonitorInput monitorInput = NqaProcess.INSTANCE.deployNqa(gid, nqaEntity, OperationType.Create);
        // No null check is made on monitorInput, so this step depends on deployNqa returning an
        // object before getNeId() is called below.
        LOGGER.info("deploy nqa anyrpc input:{}.", monitorInput);
        AnyrpcInput anyrpcInput = NqaProcess.INSTANCE.buildAnyRpcInput(monitorInput, monitorInput.getNeId(),
            this.gid, getTaskServiceId());
        // The operation is named by the string "anyrpc", and a fresh CommonTransform bound to this
        // step's name is used instead of getCommonTransfrom(). The timeout 30 * 60 * 1000 =
        // 1,800,000 is thirty minutes when read as milliseconds.
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc",
            anyrpcInput, (Transform) new CommonTransform(STEP_NAME), 30 * 60 * 1000L);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Returns SUCCESS at once because the request was already sent in process().
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
