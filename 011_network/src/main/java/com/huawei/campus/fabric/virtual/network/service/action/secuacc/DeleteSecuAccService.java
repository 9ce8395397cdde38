/*
 * Asynchronous step that removes the security access service of one virtual network. process wraps
 * the VN ID taken from the step input into a RemoveSecuAccServiceInput and stores it in a field.
 * callSubRule then sends it to the secure-access component by RPC, so process must run first.
 */
package com.huawei.campus.fabric.virtual.network.service.action.secuacc;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.HuaweiAcCampusFabricSecuaccCmptService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.RemoveSecuAccServiceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.RemoveSecuAccServiceInputBuilder;

/**
 * 删除安全接入执行服务
 */
public class DeleteSecuAccService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-remove-secu-acc";

    /**
     * Set only by process; callSubRule sends nothing while it is null.
     */
    private RemoveSecuAccServiceInput removeInput;

    public DeleteSecuAccService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The step input is expected to be the VN ID as a plain String; any other type fails this
        // cast.
        String vnId = (String) getInput();
        RemoveSecuAccServiceInputBuilder builder = new RemoveSecuAccServiceInputBuilder();
        builder.setVnId(vnId);
        this.removeInput = builder.build();
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // After process succeeds removeInput is always non-null, so this check matters only when
        // callSubRule runs without a prior process.
        if (null != removeInput) {
            // 超时时间30分钟
            super.rpcRequest(HuaweiAcCampusFabricSecuaccCmptService.class, removeInput,
                    getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
