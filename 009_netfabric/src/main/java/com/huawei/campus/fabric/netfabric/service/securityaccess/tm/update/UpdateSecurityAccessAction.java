/*
 * Runs the update step of a security access workflow. process looks up the orchestration service
 * bean, casts the step input to SecurityAccessParam and hands it to updateSecurityAccess together
 * with the gid and task service id, then reports SUCCESS. callSubRule does no further work and
 * also returns SUCCESS.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.tm.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.securityaccess.api.ISecurityAccessOrchService;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessParam;

/**
 * 更新接入点
 */
public class UpdateSecurityAccessAction extends CommonAsynAction implements INetFabricConstants {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "update-netsecurityaccess";

    public UpdateSecurityAccessAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ISecurityAccessOrchService service = SpringBeanFactory.getBean(ISecurityAccessOrchService.class);
        // The step input must be a SecurityAccessParam; any other type fails here with a
        // ClassCastException.
        SecurityAccessParam param = (SecurityAccessParam) getInput();
        // A BaseException from the service propagates out of process, so SUCCESS is returned only
        // when the update completes normally.
        service.updateSecurityAccess(param, getGid(), getTaskServiceId());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }
}
