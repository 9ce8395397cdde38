/*
 * Updates the tenant when an external gateway is deleted, as a workflow step. process first runs
 * the delete check for the gateway through ExternalGatewayProcess. It then builds a tenant update
 * input from the DTO, with false as the second argument, and callSubRule sends that input over the
 * tenant RPC service. For an exclusive VRF in connect-interface mode the input is never built, so
 * callSubRule sends nothing.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExternalGatewayProcess;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.dcnmodel.DCNExtTenantUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInput;

public class ExternalGatewayUpdateTenant extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-updt-tenant-srv";

    private UpdateTenantInput updateInput;

    public ExternalGatewayUpdateTenant() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        final ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        // The check runs before the mode test below, so it applies in every mode, including the
        // one that skips the tenant update.
        ExternalGatewayProcess.INSTANCE.checkDeleteExternalGateway(gid, input);

        // exclusive VRF in connect-interface mode: no tenant update is issued
        if (VrfType.EXCLUSIVE.equals(input.getVrfType()) && Boolean.TRUE.equals(input.getConnIfModel())) {
            return CommonRuleToken.SUCCESS;
        }

        // Reached for any VRF type other than exclusive, or for an exclusive VRF whose
        // connect-interface flag is false or null, because Boolean.TRUE.equals treats null as not
        // true.
        this.updateInput = DCNExtTenantUtil.getTenantInfo(input, false);

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != this.updateInput) {
            super.rpcRequest(
                HuaweiAcIapiSvoTenantService.class,
                this.updateInput,
                getCommonTransfrom(),
                1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
