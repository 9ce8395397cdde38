/*
 * Builds and sends a logic-router create request. process() skips a null VN or any network type
 * that NetworkTypeUtil.isL2Network accepts. Otherwise it builds the request from the VN, all of
 * its segments and the passthrough value of the CfgObj4VNDeploy input. callSubRule() sends the
 * request to the logic-routers service when one was built. Unlike the logic-network step, this
 * builder is not given gid.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.LogicNetworkSubProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.CreateLogicRouterInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.HuaweiAcIapiSvoLogicRoutersService;

/**
 * Action for creating Logic Routers
 *
 */
public class LogicRouterCreateServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-crt-logic-router-srv";

    /**
     * Set only by process() and read by callSubRule(), which skips the RPC when the value is null.
     */
    private CreateLogicRouterInput createInput;

    /**
     * Constructor
     */
    public LogicRouterCreateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        /* init from rule input obj */
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        final VNEntity vn = input.getVn();
        // Router creation is skipped when the input has no VN and for every type that isL2Network
        // accepts.
        if (null == vn || NetworkTypeUtil.isL2Network(vn.getNetworkType())) { // 二层网络不需要创建逻辑路由器
            return CommonRuleToken.SUCCESS;
        }
        // Passthrough comes from the same deploy input as the segments, so the request content
        // depends on both values.
        this.createInput = LogicNetworkSubProcess.INSTANCE.createLogicRouter(vn, input.getAllSegments(),
            input.getPassthrough());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != this.createInput) {
            super.rpcRequest(HuaweiAcIapiSvoLogicRoutersService.class, this.createInput, this.getCommonTransfrom(),
                    1800000L);
        }
        // SUCCESS is returned even when no router request was sent.
        return CommonRuleToken.SUCCESS;
    }
}
