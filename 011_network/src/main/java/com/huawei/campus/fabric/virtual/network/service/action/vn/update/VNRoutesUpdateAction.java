/*
 * Refreshes the static routes of a VN's logical router during an update. process skips layer-2 and
 * L3_VLAN networks and otherwise builds an update-logic-router input from the VN; callSubRule
 * sends that input to the logic-routers service when one was built. The step name handed to the
 * parent constructor is this class's fully qualified name rather than a fixed string.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.LogicNetworkSubProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.HuaweiAcIapiSvoLogicRoutersService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;

/**
 * vn-static-routes静态路由更新的service action
 */

public class VNRoutesUpdateAction extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null for skipped network types, which turns callSubRule into a no-op that still
     * returns SUCCESS.
     */
    private UpdateLogicRouterInput updateInput;


    public VNRoutesUpdateAction() {
        super(VNRoutesUpdateAction.class.getName());
    }

    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy)getInput();
        VirtualNetWork vn = uptObjVNDeploy.getDeployVn();
        // L2、L3 vlan的场景，不下发静态路由
        if (NetworkTypeUtil.isL2Network(vn.getNetworkType()) || NetworkType.L3_VLAN.equals(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }
        // Reached only for layer-3 types other than L3_VLAN; whatever this returns, null included,
        // decides whether callSubRule makes a call.
        updateInput = LogicNetworkSubProcess.INSTANCE.updateStaticRoutes(gid, vn);
        return CommonRuleToken.SUCCESS;
    }


    protected CommonRuleToken callSubRule() throws BaseException {
        Transform<CommonRuleToken> commonTransfrom = getCommonTransfrom();
        if (null != updateInput) {
            // 1800000 is the timeout argument, the same figure the VN connection update passes.
            super.rpcRequest(HuaweiAcIapiSvoLogicRoutersService.class, updateInput, commonTransfrom,
                1800000L);
        }

        return CommonRuleToken.SUCCESS;
    }

    protected String getComponentName() {
        return "virtual-network";
    }

}
