/*
 * Updates the logic interfaces of the connect interfaces changed during an external-gateway
 * update, as a workflow step. process reads the changed device entities from the task's context
 * map under UpdateIssueProcessor's update tag. From the subnet and fabric IDs it builds one
 * multi-interface update request; unlike the add step, it passes no virtual network ID. The
 * interface access type selects the slot: for VBDIF the entities are the last argument, for other
 * types the third, with null in the other. callSubRule sends the request over the logic-interface
 * RPC service only when process built one.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.HuaweiAcIapiSvoLogicInterfacesService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.UpdateMultiLogicInterfacesInput;

public class ConnIfUptService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-conn-int-upt-srv";

    /**
     * Null unless process found changed entities; callSubRule checks it before sending.
     */
    private UpdateMultiLogicInterfacesInput updateInput;

    public ConnIfUptService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // Read from the same context map the add and delete steps use, keyed by gid and task
        // service id, but under the update tag; a value of any other type fails the cast.
        ExternalGatewayDeviceEntity[] uptArray = (ExternalGatewayDeviceEntity[]) GtMapUtil.getCtxMap(
            getGid(),
            getTaskServiceId()).get(UpdateIssueProcessor.getUptConnectInterfaceTag());
        if (CollectionUtil.isArrayEmpty(uptArray)) {
            return CommonRuleToken.SUCCESS;
        }

        // The list is a fixed-size view over the stored array.
        List<ExternalGatewayDeviceEntity> uptConnIntEntity = Arrays.asList(uptArray);
        final ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        if (!CollectionUtil.isCollectionEmpty(uptConnIntEntity)) {
            // Comparing from the constant side means a null access type selects the non-VBDIF
            // branch.
            if (InterfaceAccessType.VBDIF.equals(input.getInterfaceAccessType())) {
                this.updateInput = LogicModelUtil.buildInput4MultiIntefaceUpdate(
                    input.getVirtualNetWork().getSubnet().getId(),
                    input.getVirtualNetWork().getFabric().getFabricId(),
                    null,
                    uptConnIntEntity);
            } else {
                this.updateInput = LogicModelUtil.buildInput4MultiIntefaceUpdate(
                    input.getVirtualNetWork().getSubnet().getId(),
                    input.getVirtualNetWork().getFabric().getFabricId(),
                    uptConnIntEntity,
                    null);
            }
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != this.updateInput) {
            super.rpcRequest(
                HuaweiAcIapiSvoLogicInterfacesService.class,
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
