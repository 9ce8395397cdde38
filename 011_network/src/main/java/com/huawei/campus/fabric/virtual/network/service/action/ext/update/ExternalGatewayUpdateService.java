/*
 * Updates an external gateway in two steps. process lets ExternalGatewayProcess turn the
 * ExternalGatewayDto input into an UpdateExternalGatewayInput and keeps it in a field. callSubRule
 * then sends that input to the external gateway service. callSubRule reads only the field that
 * process sets, so process must run first on the same instance.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExternalGatewayProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.HuaweiAcIapiSvoExternalGatewayService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.UpdateExternalGatewayInput;

/**
 * 更新外部Gateway服务执行动作.
 */
public class ExternalGatewayUpdateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-updt-ext-gw-srv";
    /**
     * When this is null, callSubRule sends no request and still reports success.
     */
    private UpdateExternalGatewayInput updateInput;

    public ExternalGatewayUpdateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ExternalGatewayDto input = (ExternalGatewayDto) super.getInput();
        updateInput = ExternalGatewayProcess.INSTANCE.updateExternalGateway(super.gid, super.getTaskServiceId(), input);
        // SUCCESS is returned whatever update input was produced; errors surface only as a thrown
        // BaseException.
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != updateInput) {
            super.rpcRequest(HuaweiAcIapiSvoExternalGatewayService.class, updateInput, getCommonTransfrom(),
                1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
