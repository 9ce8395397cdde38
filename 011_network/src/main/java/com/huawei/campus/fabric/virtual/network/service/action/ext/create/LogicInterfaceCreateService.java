/*
 * Builds a logic-interface creation request for an external gateway and sends it as a workflow
 * step. process turns the gateway DTO into device entities and derives the create request from the
 * DTO and those entities. It then publishes the entities in the task's context map under
 * "create_logic_interface", so that later steps with the same gid and task service id can read
 * them. callSubRule sends the stored request over the logic-interface RPC service and depends on
 * the field that process sets.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayDeviceUtil;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.dcnmodel.DCNInterfaceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.CreateMultiLogicInterfacesInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.HuaweiAcIapiSvoLogicInterfacesService;

public class LogicInterfaceCreateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-crt-logic-int-srv";

    /**
     * Request built by process; if process has not assigned it, it stays null and callSubRule
     * sends nothing.
     */
    private CreateMultiLogicInterfacesInput createInput;

    public LogicInterfaceCreateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        final ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        final List<ExternalGatewayDeviceEntity> deviceList = ExternalGatewayDeviceUtil.changeParam2DeviceEntity(input);

        this.createInput = DCNInterfaceUtil.createLogicInterfaces(input, deviceList);
        // The entities are stored as a typed array, so a reader must cast the value back to
        // ExternalGatewayDeviceEntity[], as the update steps do for their own keys.
        GtMapUtil.getCtxMap(gid, getTaskServiceId()).put(
            "create_logic_interface",
            deviceList.toArray(new ExternalGatewayDeviceEntity[0]));
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != this.createInput) {
            super.rpcRequest(
                HuaweiAcIapiSvoLogicInterfacesService.class,
                this.createInput,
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
