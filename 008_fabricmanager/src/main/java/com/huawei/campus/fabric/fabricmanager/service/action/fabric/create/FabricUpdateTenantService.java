/*
 * Workflow step that updates a tenant through the tenant RPC service during fabric creation.
 * process builds the update request from the FabricDto input together with the gid and task
 * service id. callSubRule sends it only when the builder returned one, using a 600000 ms timeout.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.DcnTenantProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInput;

/**
 * 变更租户任务
 */
public class FabricUpdateTenantService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-fabricmanage-crt-fabric-update-tenant-srv";
    /**
     * Kept between process and callSubRule; a null value means no update RPC is sent.
     */
    private UpdateTenantInput updateInput;

    public FabricUpdateTenantService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDto input = (FabricDto) getInput();
        updateInput = DcnTenantProcess.INSTANCE.buildUpdateTenant(gid, getTaskServiceId(), input, true);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // The step returns SUCCESS whether or not a request was sent.
        if (null != updateInput) {
            super.rpcRequest(
                    HuaweiAcIapiSvoTenantService.class,
                    updateInput,
                    new CommonTransform(getStep()),
                    600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }
}
