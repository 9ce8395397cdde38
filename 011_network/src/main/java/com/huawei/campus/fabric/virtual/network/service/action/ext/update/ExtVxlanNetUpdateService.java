/*
 * Builds the logic-router update requests needed when an external gateway changes and parks them
 * in the task's context map for later deployment. process asks ExportRouteProcess for the route
 * updates of the virtual networks tied to the gateway. It stores a copy of that list under the
 * step name, which getInputKey also returns. callSubRule for a single object then sends one such
 * request to the logic-router service, through a FabricTransform built on this action.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.update;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.gt.FabricBatchAsyncAction;
import com.huawei.campus.fabric.common.util.gt.FabricTransform;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.process.ExportRouteProcess;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.HuaweiAcIapiSvoLogicRoutersService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Module name is virtual network,EVN路由发布.
 * Current module is ExtVxlanNetUpdateService.
 */
public class ExtVxlanNetUpdateService extends FabricBatchAsyncAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-updt-ext-vxlan-net";

    @Override
    public String getInputKey() {
        return STEP_NAME;
    }

    @Override
    protected void process() throws BaseException {
        // The workflow input is expected to be an ExternalGatewayDto; any other type fails this
        // cast.
        ExternalGatewayDto input = (ExternalGatewayDto) super.getInput();

        // 更新所关联的vxLANNet网络路由 当前EVN(或者之前EVN)
        List<UpdateLogicRouterInput> updateInputs = ExportRouteProcess.INSTANCE
            .updateRelatedVnRoutes(super.gid, super.getTaskServiceId(), input);

        // With a null or empty result nothing is stored, so this task has no entry under the step
        // key.
        if (CollectionUtil.isCollectionEmpty(updateInputs)) {
            return;
        }
        // A new ArrayList is stored, so later changes to the list returned by ExportRouteProcess
        // do not alter the stored list.
        List<UpdateLogicRouterInput> toDeploylist = new ArrayList<>(updateInputs);
        GtMapUtil.getCtxMap(super.gid, super.getTaskServiceId()).put(getInputKey(), toDeploylist);
    }

    @Override
    protected void callSubRule(List<DataObject> input) throws BaseException {
        // 批量执行规则，暂不支持
    }

    @Override
    protected void callSubRule(DataObject input) throws BaseException {
        // A null object is skipped without sending any request.
        if (null == input) {
            return;
        }
        Transform<CommonRuleToken> commonTransfrom = (Transform) new FabricTransform(this);
        super.rpcRequest(HuaweiAcIapiSvoLogicRoutersService.class, input, commonTransfrom, 1800000L);
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }
}
