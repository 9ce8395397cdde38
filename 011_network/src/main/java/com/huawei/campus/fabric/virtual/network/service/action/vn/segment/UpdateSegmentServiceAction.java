/*
 * Asynchronous workflow step that hands the deploy and deployed virtual networks from its
 * UptObjVNDeploy input to LogicNetworkSubProcess.update, together with the gid and task service
 * id. Its sub-rule phase sends no RPC and returns success at once.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.segment;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.LogicNetworkSubProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public class UpdateSegmentServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    public UpdateSegmentServiceAction() {
        // The step name is the fully qualified class name, not a step-name constant like the
        // synchronous steps use.
        super(UpdateSegmentServiceAction.class.getName());
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();

        // The deploy VN is passed before the deployed VN, and swapping them would swap what update
        // receives.
        LogicNetworkSubProcess.INSTANCE.update(this.gid, uptObjVNDeploy.getDeployVn(), uptObjVNDeploy.getDeployedVn(),
            getTaskServiceId());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
