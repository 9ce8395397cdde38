/*
 * Checks that a network service resource may be deleted, then sends the tenant update that removes
 * its binding. process casts the step input to NetServiceResDto, runs the delete check and stores
 * the update built by DCNDhcpGroupProcess in updateInput. callSubRule sends that stored input over
 * the tenant RPC. The field is the only state shared by the two methods, so callSubRule sends
 * anything only if process has already run and filled it.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.service.process.netres.DCNDhcpGroupProcess;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetServiceResProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInput;

/**
 * Function description：AC 解绑 Tenant service
 */
public class NetServiceResUnbindTenantService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-net-res-unbind-tenant-srv";

    /**
     * Holds the tenant update that process builds; while it is null, callSubRule makes no RPC
     * call.
     */
    private UpdateTenantInput updateInput;

    public NetServiceResUnbindTenantService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The cast expects the workflow to give this step a NetServiceResDto; any other input type
        // throws ClassCastException before any check runs.
        NetServiceResDto input = (NetServiceResDto) getInput();
        // 删除前校验网络服务资源
        NetServiceResProcess.INSTANCE.checkDeleteNetServiceRes(gid, input);
        // 组装租户更新入参
        updateInput = DCNDhcpGroupProcess.INSTANCE.buildTenantInfo4DhcpDelete(input);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != updateInput) {
            // Passes the stored input, the transform from getCommonTransfrom and 600000L as the
            // last rpcRequest argument, the same value most RPC steps here use.
            super.rpcRequest(HuaweiAcIapiSvoTenantService.class, updateInput, getCommonTransfrom(), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
