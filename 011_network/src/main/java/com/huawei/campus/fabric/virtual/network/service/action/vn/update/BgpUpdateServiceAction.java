/*
 * Asynchronous workflow step that builds a dynamic routing request for the virtual network being
 * deployed and later sends it as an RPC. process skips L2 networks; otherwise it asks
 * ExterNetProcess.updateBgp for the request and keeps it in a field. callSubRule reads that field
 * and sends it to NetFabricDynamicRoutingIapiService only when it is non-null, so it depends on
 * process having run first on the same instance.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.customvn.ExterNetProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.NetFabricDynamicRoutingIapiService;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BgpUpdateServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-upt-end-bgp-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(BgpUpdateServiceAction.class);

    /**
     * process sets this and callSubRule reads it. It stays null for L2 networks or when updateBgp
     * returns null, and in either case no RPC is sent.
     */
    private DataObject deployDynamicRoutingInput;

    public BgpUpdateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();

        VirtualNetWork vn = uptObjVNDeploy.getDeployVn();

        // 控制l2network不入库边界信息
        if (NetworkTypeUtil.isL2Network(vn.getNetworkType())) {
            // Returning here leaves deployDynamicRoutingInput null, so callSubRule only logs and
            // reports success.
            return CommonRuleToken.SUCCESS;
        }

        this.deployDynamicRoutingInput =
            ExterNetProcess.INSTANCE.updateBgp(this.gid, getTaskServiceId(), vn);

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        LOGGER.info("Deploy end bgp, input = {}", this.deployDynamicRoutingInput);
        if (null != this.deployDynamicRoutingInput) {
            // The timeout argument of 1800000 ms equals 30 minutes.
            super.rpcRequest(NetFabricDynamicRoutingIapiService.class, this.deployDynamicRoutingInput,
                this.getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
