/*
 * Removes the security-access service of a virtual network as one asynchronous workflow step.
 * process() reads the VNEntity input and puts its id into a SecAccDeploy. It then has
 * SecuAccSvcOrchProcess build the removal input and keeps it in a field. callSubRule() reads that
 * field and sends the request to the security-access service, so it sends nothing unless process()
 * has stored an input first.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.SecAccDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.SecuAccSvcOrchProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.HuaweiAcCampusFabricSecuaccCmptService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.RemoveSecuAccServiceInput;

/**
 * SecuAccDelete Service层 删除secuAcc的Action实现
 *
 */
public class SecurityAccessDeleteServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    /**
     * 删除secuAcc的ActionID
     */
    private static final String STEP_NAME = "step-del-secu-acc-srv";

    /**
     * Written by process() and read by callSubRule(). It stays null if the builder returns null,
     * and then no request is sent.
     */
    private RemoveSecuAccServiceInput input;

    /**
     * constructor function
     */
    public SecurityAccessDeleteServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        VNEntity vNEntity = (VNEntity) getInput();

        SecAccDeploy secAccDeploy = new SecAccDeploy();
        secAccDeploy.setVnId(vNEntity.getId());
        // 业务编排
        input = (new SecuAccSvcOrchProcess()).buildSecuAccRemovingInput(secAccDeploy);
        return CommonRuleToken.SUCCESS;
    }


    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // A null input skips the call, but the step still reports success, so the workflow goes
        // on.
        if (null != input) {
            super.rpcRequest(HuaweiAcCampusFabricSecuaccCmptService.class, input, getCommonTransfrom(),
                1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
