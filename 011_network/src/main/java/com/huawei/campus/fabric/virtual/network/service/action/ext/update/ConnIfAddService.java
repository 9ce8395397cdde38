/*
 * Creates logic interfaces for the connect interfaces added during an external-gateway update, as
 * a workflow step. process reads the added device entities that an earlier step stored in the
 * task's context map under UpdateIssueProcessor's add tag. From the DTO's virtual network, subnet
 * and fabric IDs it builds one multi-interface create request. The interface access type decides
 * where the entities go: for VBDIF they are the last argument, for any other type the one before
 * it, with null in the other slot. callSubRule sends the request over the logic-interface RPC
 * service only if process built one.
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

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.CreateMultiLogicInterfacesInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.HuaweiAcIapiSvoLogicInterfacesService;

public class ConnIfAddService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-conn-int-add-srv";

    /**
     * Stays null when the context map holds no added entities, so callSubRule sends nothing.
     */
    private CreateMultiLogicInterfacesInput createInput;

    public ConnIfAddService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The value is cast to an array, so whatever stored it under this tag must have stored an
        // ExternalGatewayDeviceEntity[]; any other type fails here with ClassCastException.
        ExternalGatewayDeviceEntity[] addArray = (ExternalGatewayDeviceEntity[]) GtMapUtil.getCtxMap(
            getGid(),
            getTaskServiceId()).get(UpdateIssueProcessor.getAddConnectInterfaceTag());
        // An empty array ends the step with success and no request.
        if (CollectionUtil.isArrayEmpty(addArray)) {
            return CommonRuleToken.SUCCESS;
        }

        final ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        // Arrays.asList gives a fixed-size list view over the stored array, not a copy.
        List<ExternalGatewayDeviceEntity> addConnIntEntity = Arrays.asList(addArray);
        if (!CollectionUtil.isCollectionEmpty(addConnIntEntity)) {
            // Comparing from the constant side means a null access type takes the non-VBDIF
            // branch.
            if (InterfaceAccessType.VBDIF.equals(input.getInterfaceAccessType())) {
                this.createInput = LogicModelUtil.buildInput4MultiIntefaceCreate(
                    input.getVirtualNetWork().getVnId(),
                    input.getVirtualNetWork().getSubnet().getId(),
                    input.getVirtualNetWork().getFabric().getFabricId(),
                    null,
                    addConnIntEntity);
            } else {
                this.createInput = LogicModelUtil.buildInput4MultiIntefaceCreate(
                    input.getVirtualNetWork().getVnId(),
                    input.getVirtualNetWork().getSubnet().getId(),
                    input.getVirtualNetWork().getFabric().getFabricId(),
                    addConnIntEntity,
                    null);
            }
        }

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
