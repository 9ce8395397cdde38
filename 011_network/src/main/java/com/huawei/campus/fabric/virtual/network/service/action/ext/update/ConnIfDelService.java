/*
 * Deletes the logic interfaces of the connect interfaces removed during an external-gateway
 * update, as a workflow step. process reads the removed device entities from the task's context
 * map under UpdateIssueProcessor's delete tag. Together with the virtual network ID, it turns them
 * into a list of delete inputs. callSubRule then sends each input as its own call over the
 * logic-interface RPC service, in list order. Unlike the add and update steps, this step keeps a
 * list of inputs rather than a single request.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.DeleteLogicInterfaceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.HuaweiAcIapiSvoLogicInterfacesService;

public class ConnIfDelService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-conn-int-del-srv";

    /**
     * Filled by process and read by callSubRule; created once per instance, so it stays empty and
     * nothing is sent when no removed entities are found.
     */
    private final List<DeleteLogicInterfaceInput> delInput = new ArrayList<>();

    public ConnIfDelService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        final ExternalGatewayDto input = (ExternalGatewayDto) getInput();

        ExternalGatewayDeviceEntity[] delArray = (ExternalGatewayDeviceEntity[]) GtMapUtil.getCtxMap(
            getGid(),
            getTaskServiceId()).get(UpdateIssueProcessor.getDelConnectInterfaceTag());
        // An empty array maps to null rather than to an empty list, and only a non-empty list
        // reaches the delete builder.
        List<ExternalGatewayDeviceEntity> delConnIntEntity = CollectionUtil.isArrayEmpty(delArray) ? null
            : Arrays.asList(delArray);
        if (!CollectionUtil.isCollectionEmpty(delConnIntEntity)) {
            delInput.addAll(
                LogicModelUtil.buildInput4IntefaceDelete(input.getVirtualNetWork().getVnId(), delConnIntEntity));
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(delInput)) {
            // One RPC per delete input, sent one after another in the order the builder returned
            // them.
            for (DeleteLogicInterfaceInput item : delInput) {
                super.rpcRequest(
                    HuaweiAcIapiSvoLogicInterfacesService.class,
                    item,
                    getCommonTransfrom(),
                    1800000L);
            }
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
