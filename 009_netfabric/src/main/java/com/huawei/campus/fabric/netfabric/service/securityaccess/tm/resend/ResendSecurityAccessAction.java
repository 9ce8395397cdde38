/*
 * Workflow step that asks the orchestration service to resend a security access. The step input is
 * cast to SecurityAccessParam and passed, with the global id and task service id, to
 * reSendSecurityAccess. The AOC phases of the resend are handled by ResendSecurityAccessAocAction.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.tm.resend;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.securityaccess.api.ISecurityAccessOrchService;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessParam;

/**
 * resend security access entry
 */
public class ResendSecurityAccessAction extends CommonAsynAction implements INetFabricConstants {
    private static final long serialVersionUID = 1L;

    /**
     * .ctor
     */
    public ResendSecurityAccessAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The bean is fetched from the Spring bean factory each run. A BaseException from the
        // resend propagates; otherwise SUCCESS is returned.
        ISecurityAccessOrchService service = SpringBeanFactory.getBean(ISecurityAccessOrchService.class);
        SecurityAccessParam links = (SecurityAccessParam) getInput();
        service.reSendSecurityAccess(links, getGid(), getTaskServiceId());
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Nothing follows as a sub-rule, so this reports SUCCESS.
     */
    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

    private static final String STEP_NAME = "resend-netsecurityaccess";
}
