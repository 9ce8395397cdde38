/*
 * Builds and sends the tenant-creation RPC as a two-phase asynchronous step. process casts the
 * step input to TenantInfo and asks CloudTenantManagerProcess to build a CreateTenantInput from
 * the tenant id, keeping it in createInput. callSubRule then sends that input to the tenant
 * service. The field carries state between the two calls, so process has to run first.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.tenant;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.fabricmanager.service.dmq.model.TenantInfo;
import com.huawei.campus.fabric.fabricmanager.service.process.CloudTenantManagerProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.CreateTenantInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;

/**
 * 创建租户的服务
 **/
public class CloudTenantCreateStep extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-sync-create-tenant-srv";

    /**
     * Filled by process; when it is null, callSubRule sends nothing but still reports SUCCESS.
     */
    private CreateTenantInput createInput;

    public CloudTenantCreateStep() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // 获取service中存储的参数
        TenantInfo input = (TenantInfo) this.getInput();
        createInput = CloudTenantManagerProcess.INSTANCE.buildTenantParam4Create(input.getId());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != createInput) {
            super.rpcRequest(HuaweiAcIapiSvoTenantService.class, createInput, this.getCommonTransfrom(), 600000L);
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }

}
