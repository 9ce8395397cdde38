/*
 * Deletes a fabric through the fabric RPC service as an asynchronous step. process reads the
 * fabric DTO from the task's context map under fabricmanager_fabric_dto_result and turns it into a
 * delete request held in deleteInput. callSubRule then sends that request, so it depends on
 * process having run first on the same instance. rollback reads the same context entry and, when
 * the entry is present, asks FabricProcess to roll back the base-service tenant reference.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.delete;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricProcess;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.DeleteFabricByIdInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.HuaweiAcIapiFabricRpcService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricDeleteService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-fabricmanage-delete-fabric-srv";
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricDeleteService.class);

    /**
     * Set by process and read by callSubRule; while it is null, no RPC is sent.
     */
    private DeleteFabricByIdInput deleteInput;

    public FabricDeleteService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDto input =
                (FabricDto) GtMapUtil.getCtxMap(gid, getTaskServiceId()).get("fabricmanager_fabric_dto_result");

        deleteInput = FabricProcess.INSTANCE.buildDeleteFabric(gid, input);

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != deleteInput) {
            super.rpcRequest(HuaweiAcIapiFabricRpcService.class, deleteInput,
                    (Transform) new CommonTransform(getStep()), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }

    @Override
    public synchronized ActionRet<CommonRuleToken> rollback() throws BaseException {
        FabricDto fabricDto =
                (FabricDto) GtMapUtil.getCtxMap(gid, getTaskServiceId()).get("fabricmanager_fabric_dto_result");

        // A missing DTO means there is nothing to undo, so rollback reports success without
        // touching tenant references.
        if (null == fabricDto) {
            LOGGER.info("gid:{},step:{},rollback: fabricDto is null, no need rollback on FabricDeleteService", gid,
                    STEP_NAME);
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        LOGGER.info("gid:{},step:{},rollback:", gid, STEP_NAME);

        // Both branches return a SUCCESS token, so rollback never reports failure through its
        // token; only an exception thrown from this call can signal one.
        FabricProcess.INSTANCE.rollbackBaseServiceTenantRef(fabricDto, true);

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }
}
