/*
 * Applies a VN update to the stored controller data by handing the deploy VN, the deployed VN and
 * the task service id to LogicNetworkSubProcess.updateVN. All of the work happens in process;
 * callSubRule issues no RPC and just reports SUCCESS.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.LogicNetworkSubProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * 更新VN在控制器内的数据
 */
public class VNSubUpdateServiceAction extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    /**
     * 构造函数
     * 
     */
    public VNSubUpdateServiceAction() {
        super(VNSubUpdateServiceAction.class.getName());
    }

    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy)getInput();
        // Any BaseException thrown by updateVN propagates out of process instead of being turned
        // into a failure token.
        LogicNetworkSubProcess.INSTANCE.updateVN(gid, uptObjVNDeploy.getDeployVn(), uptObjVNDeploy.getDeployedVn(),
            getTaskServiceId());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    protected String getComponentName() {
        return "virtual-network";
    }

}
