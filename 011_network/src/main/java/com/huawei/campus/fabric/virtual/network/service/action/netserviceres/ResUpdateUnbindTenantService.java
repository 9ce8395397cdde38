/*
 * Unbinds a tenant as part of a resource update, in two phases on one instance. process() asks
 * DCNDhcpGroupProcess to build an UpdateTenantInput from the NetServiceResDto input and the
 * inherited gid, and callSubRule() sends it over HuaweiAcIapiSvoTenantService. The updateInput
 * field carries the request between the two phases, so process() has to run first on the same
 * instance.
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
 * ResUpdateUnbindTenantService
 * 资源修改-解绑租户
 *
 */
public class ResUpdateUnbindTenantService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-res-update-unbind-tenant-srv";

    /**
     * Stays null when the builder returned nothing or process() has not run, and callSubRule()
     * then sends nothing.
     */
    private UpdateTenantInput updateInput;

    public ResUpdateUnbindTenantService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NetServiceResDto dto = (NetServiceResDto) getInput();
        updateInput = DCNDhcpGroupProcess.INSTANCE.resUpdateUnbindTenant(gid, dto, getTaskServiceId());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // A null input means there is no tenant change to send, so the step still reports SUCCESS
        // without making an RPC.
        if (null != updateInput) {
            super.rpcRequest(HuaweiAcIapiSvoTenantService.class, updateInput,
                getCommonTransfrom(), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
