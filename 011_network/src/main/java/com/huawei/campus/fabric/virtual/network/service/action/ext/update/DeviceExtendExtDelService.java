/*
 * Deletes the external gateway through the SVO external-gateway RPC when the gateway's extension
 * mode has changed. process only builds the delete input, and callSubRule sends it, so the request
 * goes out only if process has run first on the same instance and stored the input.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Objects;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.DeleteExternalGatewayInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.DeleteExternalGatewayInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.HuaweiAcIapiSvoExternalGatewayService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;

/**
 * 网关扩展模式删除接口
 *
 */
public class DeviceExtendExtDelService extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-updt-ext-del-srv";

    /**
     * Stays null unless a mode change was detected; callSubRule uses that null to decide to send
     * nothing.
     */
    private DeleteExternalGatewayInput deleteGwInput;

    public DeviceExtendExtDelService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        // Boolean.TRUE.equals treats a null flag the same as false, so a missing flag skips the
        // deletion.
        if (!Boolean.TRUE.equals(input.getIsExtModeChange())) {
            return CommonRuleToken.SUCCESS;
        }
        DeleteExternalGatewayInputBuilder builder = new DeleteExternalGatewayInputBuilder();
        // The gateway's own id becomes the Uuid of the gateway to delete.
        builder.setId(new Uuid(input.getId()));
        deleteGwInput = builder.build();
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (!Objects.isNull(deleteGwInput)) {
            super.rpcRequest(HuaweiAcIapiSvoExternalGatewayService.class, deleteGwInput,
                getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
