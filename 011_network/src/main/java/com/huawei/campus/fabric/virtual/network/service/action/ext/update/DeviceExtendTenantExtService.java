/*
 * Updates the tenant through the SVO tenant RPC when the external gateway's extension mode has
 * changed. process derives the update input from the gateway via DCNExtTenantUtil and keeps it in
 * a field, and callSubRule sends it only if that field is set.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.dcnmodel.DCNExtTenantUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Objects;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInput;

/**
 * 模式变更时更新租户信息
 *
 */
public class DeviceExtendTenantExtService extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-updt-tenant-ext-srv";

    private UpdateTenantInput updateInput;

    public DeviceExtendTenantExtService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        // A null mode-change flag counts as no change, like false.
        if (!Boolean.TRUE.equals(input.getIsExtModeChange())) {
            return CommonRuleToken.SUCCESS;
        }
        // Whatever getTenantInfo returns is stored as is; a null result means callSubRule skips
        // the RPC.
        updateInput = DCNExtTenantUtil.getTenantInfo(input, false);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (!Objects.isNull(updateInput)) {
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
