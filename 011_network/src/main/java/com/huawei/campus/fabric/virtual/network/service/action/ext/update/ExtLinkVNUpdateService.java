/*
 * Updates VN static routes after an external gateway update. Unlike the other steps here, it
 * ignores getInput and takes the updated gateway from the task's shared context map.
 * ExportRouteProcess turns that gateway into a list of route-update inputs in process, and
 * callSubRule sends one RPC for each of them.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.process.ExportRouteProcess;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.UpdateVnStaticRoutesInput;

/**
 * 更新VN静态路由
 *
 */
public class ExtLinkVNUpdateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-updt-ext-vlannet-srv";

    private List<UpdateVnStaticRoutesInput> updateInputs;

    public ExtLinkVNUpdateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The collection must be stored for this gid and task service id under this key before
        // this step runs.
        Collection<ExternalGatewayDto> externalGatewayGt = GtMapUtil
            .getValue(getGid(), getTaskServiceId(), "update_external_gateway_result");
        // Only the first gateway in the collection is used. If the collection is empty,
        // updateInputs stays null and callSubRule returns at once.
        if (externalGatewayGt.iterator().hasNext()) {
            updateInputs = ExportRouteProcess.INSTANCE.updateExVlanNet(gid, externalGatewayGt.iterator().next());
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (CollectionUtil.isCollectionEmpty(updateInputs)) {
            return CommonRuleToken.SUCCESS;
        }
        // A single transform instance handles the replies to every request in the loop.
        Transform<CommonRuleToken> commonTransfrom = getCommonTransfrom();
        for (UpdateVnStaticRoutesInput updateInput : updateInputs) {
            super.rpcRequest(NetFabricVnetIapiService.class, updateInput, commonTransfrom,
                1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
