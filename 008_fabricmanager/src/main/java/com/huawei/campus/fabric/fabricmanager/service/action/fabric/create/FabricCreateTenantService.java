/*
 * Workflow step that creates a tenant through the tenant RPC service as part of fabric creation.
 * process builds the create-tenant request from the FabricDto input. When one is built, it also
 * puts the request into the context map under the tenant info key for later steps. callSubRule
 * sends that same request with a ten-minute timeout.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.DcnTenantProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.CreateTenantInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;

/**
 * 创建租户任务
 */
public class FabricCreateTenantService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-fabricmanage-crt-fabric-crt-tenant-srv";
    /**
     * Null when the builder returns none; both the context entry and the RPC are then skipped.
     */
    private CreateTenantInput createInput;

    public FabricCreateTenantService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDto input = (FabricDto) getInput();
        this.createInput = DcnTenantProcess.INSTANCE.buildCreateTenant(gid, input);
        // Only a non-null request is stored, so readers of the tenant info key find no entry when
        // no tenant is created.
        if (null != createInput) {
            // 保存到ctxMap
            GtMapUtil.getCtxMap(gid, getTaskServiceId()).put(
                    "fabricmanager_fabric_tenant_info",
                    createInput);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != createInput) {
            super.rpcRequest(
                    HuaweiAcIapiSvoTenantService.class,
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
}
