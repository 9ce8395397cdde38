/*
 * Prepares and sends the delete request for an external gateway as a workflow step. process asks
 * the shared ExternalGatewayProcess instance for the delete input, passing the gid and task
 * service id along with the gateway DTO. For a shared VRF on an L3 network, it also clears the
 * gateway's external configuration state. callSubRule then sends the stored input over the
 * external-gateway RPC service, and sends nothing if process left it null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExternalGatewayProcess;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.DeleteExternalGatewayInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.HuaweiAcIapiSvoExternalGatewayService;

public class ExternalGatewayDeleteService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-del-ext-gw-srv";

    /**
     * Null until process assigns it; callSubRule tests it before sending.
     */
    private DeleteExternalGatewayInput deleteInput;

    public ExternalGatewayDeleteService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        final ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        deleteInput = ExternalGatewayProcess.INSTANCE.deleteExternalGateway(gid, getTaskServiceId(), input);

        // Both conditions must hold: an exclusive VRF, or a shared VRF on a network that is not
        // L3, keeps its external configuration state here.
        if (VrfType.SHARED.equals(input.getVrfType()) && NetworkTypeUtil.isL3Network(input.getNetworkType())) {
            ExternalGatewayUtil.deleteExtConfigState(input.getId(), gid);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != deleteInput) {
            super.rpcRequest(
                HuaweiAcIapiSvoExternalGatewayService.class,
                deleteInput,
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
