/*
 * Fabric workflow step that sets the nearest-border route policy. process() forwards the gid, the
 * task service id and the FabricDto input to RoutePolicyProcess.INSTANCE.setNearestBorder and
 * returns SUCCESS unless that call throws.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.RoutePolicyProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public class FabricSetNearestBorderService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-fabricmanager-set-nearestborder-service-srv";

    public FabricSetNearestBorderService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDto input = (FabricDto) getInput();
        // A BaseException thrown by setNearestBorder propagates and fails the step.
        RoutePolicyProcess.INSTANCE.setNearestBorder(getGid(), getTaskServiceId(), input);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Does nothing further, because all the work happens in process().
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }
}
