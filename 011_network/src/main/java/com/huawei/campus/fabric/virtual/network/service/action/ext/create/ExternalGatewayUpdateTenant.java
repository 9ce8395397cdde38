/*
 * Prepares and sends a tenant update for a shared-VRF external gateway. process builds the request
 * and keeps it in updateInput, and callSubRule sends it to the tenant service.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.dcnmodel.DCNExtTenantUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInput;

public class ExternalGatewayUpdateTenant extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-updt-tenant-srv";

    /**
     * Stays null for exclusive VRFs, which makes callSubRule skip the RPC.
     */
    private UpdateTenantInput updateInput;

    public ExternalGatewayUpdateTenant() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        // Exclusive-VRF gateways need no tenant update, so the step succeeds without building a
        // request.
        if (VrfType.EXCLUSIVE.equals(input.getVrfType())) {
            return CommonRuleToken.SUCCESS;
        }
        // DCNExtTenantUtil derives the tenant request from the gateway input.
        updateInput = DCNExtTenantUtil.getTenantInfo(input, true);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != updateInput) {
            super.rpcRequest(HuaweiAcIapiSvoTenantService.class, updateInput,
                    getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
