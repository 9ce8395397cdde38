/*
 * Workflow step that creates a fabric through the fabric RPC service and records the result to
 * return to the front end. process builds the create request from the FabricDto input. It stores a
 * new FabricDto built from that input in the context map under the result key, where the DTO
 * finish step and the device step's rollback later read it. callSubRule sends the request if one
 * was built. rollback reverses the tenant resource-pool reference using the stored DTO.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.create;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.CreateFabricInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.HuaweiAcIapiFabricRpcService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricCreateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-fabricmanager-crt-fabric-srv";
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricCreateService.class);
    /**
     * Request built in process; if the builder returns null, callSubRule sends nothing.
     */
    private CreateFabricInput createInput;

    public FabricCreateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDto input = (FabricDto) getInput();
        this.createInput = FabricProcess.INSTANCE.buildCreateFabric(gid, input);

        // Stored per gid and task service id so later steps in the same workflow share the same
        // object and can set counts on it.
        FabricDto returnDto = new FabricDto(input);
        //构造返回前端数据
        GtMapUtil.getCtxMap(gid, getTaskServiceId()).put(
                "fabricmanager_fabric_dto_result",
                returnDto);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != createInput) {
            // The timeout is 600000 ms, which is ten minutes.
            super.rpcRequest(
                    HuaweiAcIapiFabricRpcService.class,
                    createInput,
                    new CommonTransform(getStep()),
                    600000L);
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
        // No stored DTO means process never reached the put, so there is no tenant reference to
        // undo.
        if (null == fabricDto) {
            LOGGER.info("gid:{},step:{},rollback: fabricDto is null, no need rollback on FabricCreateService", gid,
                    STEP_NAME);
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        LOGGER.info("gid:{},step:{},rollback:fabricDto={}", gid, STEP_NAME, fabricDto);

        //租户资源池状态回滚
        FabricProcess.INSTANCE.rollbackBaseServiceTenantRef(fabricDto, false);

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }
}
