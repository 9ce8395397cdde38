/*
 * Deletes NQA entries and withdraws them from the devices inside process(). NqaProcess.deleteNqa
 * updates the database and returns the affected entities. For each entity the step builds an
 * UpdateMonitorInput with OperationType.Delete, wraps it in an AnyrpcInput for that entity's NE
 * id, and sends it through anyrpc. One request goes out per entity, so deleting three entries
 * sends three RPCs, and callSubRule() only reports SUCCESS.
 */
package com.huawei.campus.fabric.virtual.network.service.action.nqa;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NqaEntity;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDeleteDto;
import com.huawei.campus.fabric.virtual.network.service.process.NqaProcess;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.monitor.action.rev190815.UpdateMonitorInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * nqa删除
 *
 */
public class NqaDeleteService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-nqa-delete-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(NqaDeleteService.class);


    public NqaDeleteService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NqaDeleteDto dto = (NqaDeleteDto) getInput();
        // 1. 更新数据库，删除nqa，
        Set<NqaEntity> nqaEntities = NqaProcess.INSTANCE.deleteNqa(gid, dto);
        // No returned entities means there is nothing to withdraw, so no device request is built.
        if (CollectionUtil.isCollectionEmpty(nqaEntities)) {
            return CommonRuleToken.SUCCESS;
        }
        // 2. nqa下发,
        for (NqaEntity nqaEntity : nqaEntities) {
            // Each entity gets its own request and its own NE id. A BaseException on one entity
            // stops the loop, and later entities are not sent.
            UpdateMonitorInput monitorInput = NqaProcess.INSTANCE.deployNqa(gid, nqaEntity, OperationType.Delete);
            LOGGER.info("deploy nqa anyrpc input:{}", monitorInput);
            AnyrpcInput anyrpcInput = NqaProcess.INSTANCE.buildAnyRpcInput(monitorInput, monitorInput.getNeId(),
                this.gid, getTaskServiceId());
            // Same pattern as the create step: a new CommonTransform for each request and a
            // 1,800,000 timeout, which is thirty minutes in milliseconds.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc",
                anyrpcInput, (Transform) new CommonTransform(STEP_NAME), 30 * 60 * 1000L);
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Nothing is deferred to this phase, because all requests were sent in process().
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
