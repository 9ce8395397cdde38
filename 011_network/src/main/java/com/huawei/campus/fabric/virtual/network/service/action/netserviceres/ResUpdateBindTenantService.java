/*
 * Rebuilds and sends the tenant binding after a network service resource has been edited. process
 * casts the input to NetServiceResDto and stores the result of resUpdateBindTenant, called with
 * gid and the task service id, in updateInput. callSubRule sends that input to the tenant RPC only
 * when it is non-null. It uses the same tenant RPC as NetServiceResUnbindTenantService but runs no
 * delete check.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.service.process.netres.DCNDhcpGroupProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInput;

/**
 * Function description：编辑网络服务后更新Tenant绑定
 */
public class ResUpdateBindTenantService extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-res-update-bind-tenant-srv";

    /**
     * Tenant update built in process; null means there is no binding change to send.
     */
    private UpdateTenantInput updateInput;

    public ResUpdateBindTenantService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NetServiceResDto input = (NetServiceResDto) getInput();
        // 组装租户更新入参
        updateInput = DCNDhcpGroupProcess.INSTANCE.resUpdateBindTenant(gid, input, getTaskServiceId());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != updateInput) {
            // Sent to HuaweiAcIapiSvoTenantService with the same 600000L last argument as the
            // unbind step.
            super.rpcRequest(HuaweiAcIapiSvoTenantService.class, updateInput, getCommonTransfrom(), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
