/*
 * An asynchronous workflow step that casts its input to a FabricDto and checks the fabric's
 * configuration state through the policy-domain process singleton. It then reconfigures the policy
 * domain under the current gid. Validation comes first, so an exception from it stops the step
 * before any reconfiguration happens. callSubRule only returns success, and the step reports under
 * the fabric-manager component.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.device;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricPolicyDomainProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * 策略域预配置
 */
public class FabricPolicyDomainReconfigService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-fabri-policy-domain-reconfig-srv";

    /**
     * 构造函数
     */
    public FabricPolicyDomainReconfigService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDto fabricDto = (FabricDto) getInput();
        FabricPolicyDomainProcess.INSTANCE.validatorFabricConfigState(fabricDto);
        FabricPolicyDomainProcess.INSTANCE.reconfig(getGid(), fabricDto);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }
}
