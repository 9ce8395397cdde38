/*
 * Updates part of a fabric's VN connections during a virtual-network update. process passes the
 * gid and both the deploy and the deployed network to VNConnectionProcess.updateFabricPartialVNCs.
 * Any exception from that call propagates out of process. callSubRule sends no RPC of its own.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.vnconn.VNConnectionProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * 更新fabric部分VN连接
 *
 */
public class UpdatePartialVNConnectionAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    /**
     * 构造函数
     */
    public UpdatePartialVNConnectionAction() {
        super(UpdatePartialVNConnectionAction.class.getName());
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy)getInput();
        VNConnectionProcess.INSTANCE.updateFabricPartialVNCs(gid,
            uptObjVNDeploy.getDeployVn(), uptObjVNDeploy.getDeployedVn());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
