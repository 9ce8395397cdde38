/*
 * Validates that the fabric in the step input may be deleted, builds a tenant update request, and
 * publishes a trimmed fabric DTO for later steps, all as an asynchronous action. process fills
 * deleteInput and the context entry fabricmanager_fabric_dto_result. callSubRule sends deleteInput
 * to the tenant service only when process has built it.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.DcnTenantProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricProcess;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricDeleteTelantService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-fabricmanage-delete-fabric-delete-tenant-srv";
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricDeleteTelantService.class);

    /**
     * Null until process builds it, and it stays null on the repeated-delete path.
     */
    private UpdateTenantInput deleteInput;

    public FabricDeleteTelantService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDto input = (FabricDto) getInput();
        try {
            FabricProcess.INSTANCE.checkDeleteFabric(gid, input);
        } catch (BaseException e) {
            // The not-exist error code is treated as a repeated delete. The step succeeds but
            // leaves deleteInput null and writes no context entry, so no tenant RPC is sent. Any
            // other error is rethrown unchanged.
            if (e.getErrorCode().equals("publicinfocode.specified.record.not.exist.0x00c8003f")) {
                // 删除重复处理
                LOGGER.info("fabric already be deleted");
                return CommonRuleToken.SUCCESS;
            } else {
                throw e;
            }
        }

        deleteInput = DcnTenantProcess.INSTANCE.buildUpdateTenant(gid, getTaskServiceId(), input, false);

        // Only id, tenantId and userId are copied into a fresh DTO, so later steps that read this
        // context entry see none of the original input's other fields.
        FabricDto newInput = new FabricDto();
        newInput.setId(input.getId());
        newInput.setTenantId(input.getTenantId());
        newInput.setUserId(input.getUserId());

        GtMapUtil.getCtxMap(gid, getTaskServiceId()).put("fabricmanager_fabric_dto_result", newInput);

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != deleteInput) {
            super.rpcRequest(HuaweiAcIapiSvoTenantService.class, deleteInput,
                    (Transform) new CommonTransform(getStep()), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }
}
