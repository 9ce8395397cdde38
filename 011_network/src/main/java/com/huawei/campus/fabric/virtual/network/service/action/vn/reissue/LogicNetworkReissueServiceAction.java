/*
 * Runs one synchronous reissue step for a logical network. It reads the step input as a
 * CfgObj4VNDeploy and passes the inherited gid, the stored network entity and every segment of the
 * deploy object to LogicNetworkProcess.INSTANCE.reissue. A BaseException from that call leaves
 * process() without a token; otherwise the step reports SUCCESS.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.reissue;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.LogicNetworkProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public class LogicNetworkReissueServiceAction extends CommonSyncAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-reissue-logic-network-srv";

    /**
     * Action for reissuing logical network.<br/>
     */
    public LogicNetworkReissueServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        CfgObj4VNDeploy vn = (CfgObj4VNDeploy) getInput();

        LogicNetworkProcess.INSTANCE.reissue(gid, vn.getVn(), vn.getAllSegments());
        return CommonRuleToken.SUCCESS;
    }

}
