/*
 * Asynchronous workflow step that pushes changed authentication profile settings to the managing
 * service. process casts the step input to a profile change model, builds the RPC input from it
 * and keeps that input in a field. callSubRule then sends the stored input over
 * NetSecurityAccessMgrService, with a transform bound to this step, gid and task service id.
 * Because the input is held between the two calls, process must run before callSubRule.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.action.updateportal;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ProfilesChangeModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.SecuAccDmqProcess;
import com.huawei.campus.fabric.security.access.service.mgrorch.transform.SecuAccCommonTransform;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.NetSecurityAccessMgrService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述：MgrOrchUpdatePortal
 * 步骤控制
 */
public class MgrOrchUpdatePortal extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchUpdatePortal.class);

    private static final String STEP_NAME = "step-security-access-mgrorch-update-portal";

    /**
     * Written only by process and read only by callSubRule, so it stays null until process has
     * run.
     */
    private MgrOrchUpdateProfileServerInput updateInput;

    public MgrOrchUpdatePortal() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        LOGGER.info("Start update portal.");
        ProfilesChangeModel portalModifyModel = (ProfilesChangeModel) getInput();
        updateInput = SecuAccDmqProcess.INSTANCE.buildUpdateAllProfile(portalModifyModel);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        LOGGER.info("UpdatePortal enter callSubRule.");
        super.rpcRequest(NetSecurityAccessMgrService.class, updateInput,
                new SecuAccCommonTransform(getStep(), getGid(), getTaskServiceId()), 600000L);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "security-access";
    }
}
