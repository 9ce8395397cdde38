/*
 * A synchronous step that deletes the logic network of the VN whose id is the step input, through
 * LogicNetworkProcess with the task gid, and reports success unless that call throws.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.service.process.LogicNetworkProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * 删除逻辑网络
 *
 */
public class LogicNetworkDeleteServiceAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-del-logic-network-srv";

    public LogicNetworkDeleteServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        //删除逻辑网络
        String vnId = (String) getInput();
        LogicNetworkProcess.INSTANCE.delete(gid, vnId);
        return CommonRuleToken.SUCCESS;
    }
}
