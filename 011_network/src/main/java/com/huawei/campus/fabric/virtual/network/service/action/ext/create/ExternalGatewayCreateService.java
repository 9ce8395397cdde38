/*
 * Creates an external gateway as one asynchronous workflow step. process gets the create request
 * from ExternalGatewayProcess, then reads the gateway and its devices back from the database and
 * stores them in the task's GT map under the result key. BgpUpdateService and
 * ExternalGatewayCommonFinish read that key later. callSubRule sends the create request to the
 * external gateway service.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExternalGatewayProcess;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.CreateExternalGatewayInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.HuaweiAcIapiSvoExternalGatewayService;

public class ExternalGatewayCreateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-crt-ext-gw-srv";

    /**
     * Set by process and sent by callSubRule, so process must run first.
     */
    private CreateExternalGatewayInput createInput;

    public ExternalGatewayCreateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        createInput = ExternalGatewayProcess.INSTANCE.createExternalGateway(gid, getTaskServiceId(), input);

        ExternalGatewayDao gatewayDao = new ExternalGatewayDao(gid);
        ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao(gid);
        // The gateway and its devices are read back after createExternalGateway returns and stored
        // as one converted parameter under the shared result key, giving later steps the gateway's
        // fabric and VRF name.
        GtMapUtil.putValue(gid, getTaskServiceId(), "update_external_gateway_result",
                ExternalGatewayUtil.changeEntity2Param(gid, gatewayDao.queryById(input.getId(), input.getTenantId()),
                        deviceDao.queryByGatewayId(input.getId())));
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Nothing is sent when process produced no request.
        if (null != createInput) {
            super.rpcRequest(HuaweiAcIapiSvoExternalGatewayService.class, createInput,
                    getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
