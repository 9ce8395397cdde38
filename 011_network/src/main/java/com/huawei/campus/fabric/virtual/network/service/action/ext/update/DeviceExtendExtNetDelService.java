/*
 * Deletes the external network that links a gateway to its VN when the gateway's extension mode
 * changes. process builds the delete request through ExtDCNProcess from the tenant id, the VN id
 * and the gateway id, and stores it in a field. callSubRule sends that field as an RPC, so nothing
 * is sent unless process has stored an input first.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExtDCNProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Objects;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.DeleteExternalNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.HuaweiAcIapiSvoExternalNetworkService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模式变更时删除直通网络
 *
 */
public class DeviceExtendExtNetDelService extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceExtendExtNetDelService.class);

    private static final String STEP_NAME = "step-updt-extnet-del-srv";

    private DeleteExternalNetworkInput deleteExternalNetworkInput;

    public DeviceExtendExtNetDelService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        // A null or false mode-change flag leaves the field null, and no deletion follows.
        if (!Boolean.TRUE.equals(input.getIsExtModeChange())) {
            return CommonRuleToken.SUCCESS;
        }
        // Even when the mode changes, a gateway with no attached VN has no network to delete, so
        // the field stays null and callSubRule sends nothing.
        if (!Objects.isNull(input.getVirtualNetWork())) {
            LOGGER.info("exclusive model change:gwId={}, vn={}", input.getId(),
                input.getVirtualNetWork().getVnId());
            deleteExternalNetworkInput = ExtDCNProcess.INSTANCE
                .getDeleteExternalNetWork(input.getTenantId(), input.getVirtualNetWork().getVnId(),
                    input.getId());
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (!Objects.isNull(deleteExternalNetworkInput)) {
            super.rpcRequest(HuaweiAcIapiSvoExternalNetworkService.class,
                deleteExternalNetworkInput, getCommonTransfrom(),
                1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
