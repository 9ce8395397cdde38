/*
 * Creates the virtual network's service configuration synchronously: it takes the deploy VN from
 * the UptObjVNDeploy input and hands it with gid to VirtualNetworkProcess.createVirtualNetwork,
 * returning SUCCESS once that call completes without a BaseException.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * <pre>
 * Description: 创建VirtualNetwork服务配置Action
 * </pre>
 *
 */
public class VirtualNetworkCreateServiceAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-crt-vn-cvns-srv";

    /**
     * 构造函数
     */
    public VirtualNetworkCreateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The input must be an UptObjVNDeploy, unlike the CfgObj4VNDeploy read by the other create
        // actions here.
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy)this.getInput();
        VirtualNetWork vn = uptObjVNDeploy.getDeployVn();
        VirtualNetworkProcess.INSTANCE.createVirtualNetwork(gid, vn);
        return CommonRuleToken.SUCCESS;
    }
}
